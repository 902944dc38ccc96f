/*
 * Renders a Baidu native ad held as an XAdNativeResponse into an inflated layout: it fills icon,
 * logos and title, shows either the video or the image material, registers the clickable views
 * with the response, and forwards exposure, click and close events to the holder's listener.
 * Download-window show and close events are reported through AdViewUtil under the platform name,
 * and both logos hand their clicks back to the response.
 */
package ad.tt.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.R;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import ad.holder.AdHolder;
import ad.stats.AdViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance renders once, from the constructor, and keeps no state beyond the fields inherited
 * from AdNativeView.
 */
public class BaiduNativeView
        extends AdNativeView {
    public BaiduNativeView(@NonNull Context context, AdHolder adData, Bundle params) {
        super(context, adData, params);
    }

    // 绑定百度广告到视图上
    @Override
    public void render() {
        // 获取广告数据
        Object tag = adData.getTag();
        // 如果广告数据不是 XAdNativeResponse，则直接返回
        if (!(tag instanceof XAdNativeResponse)) {
            // Any other tag leaves this view empty, with no children and no listeners.
            return;
        }
        // The inflate below attaches the layout to this view and returns this view, so root is
        // this view itself; getLayoutId may take the layout from params.
        XAdNativeResponse response = (XAdNativeResponse) tag;
        // 加载广告布局
        View root = View.inflate(context, getLayoutId(), this);

        // 不感兴趣按钮
        View dislikeView = root.findViewById(R.id.iv_ad_dislike);

        // 设置点击事件
        if (dislikeView != null) {
            // Closing removes the whole ad view from its parent before telling the listener, and
            // nothing adds it back.
            dislikeView.setOnClickListener((v) -> {
                // 从父容器中移除该视图
                AdViewUtil.removeFromParent(root);
                // 如果listener不为空，则调用onAdClose()方法
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        }

        // 使用AQuery进行操作
        AQuery aQuery = new AQuery(root);
        // 获取ico图片
        aQuery.id(R.id.native_icon_image).image(response.getIconUrl(), false, true);
        // 广告标识
        aQuery.id(R.id.native_adlogo).image(response.getAdLogoUrl(), false, true);
        // 百度标识
        aQuery.id(R.id.native_baidulogo).image(response.getBaiduLogoUrl(), false, true);
        // 获取描述标题
        BDMarketingTextView titleView = root.findViewById(R.id.native_title);
        // 设置字体大小
        titleView.setTextFontSizeSp(16);
        // 设置最大行数
        titleView.setTextMaxLines(2);
        // 设置省略号
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 设置广告数据
        titleView.setAdData(response, response.getTitle());
        // 如果营销图标URL和营销描述都不为空
        if (!TextUtils.isEmpty(response.getMarketingICONUrl()) && !TextUtils.isEmpty(response.getMarketingDesc())) {
            // 设置标签可见
            titleView.setLabelVisibility(View.VISIBLE);
        } else {
            // 设置标签不可见
            titleView.setLabelVisibility(View.GONE);
        }
        // 行动按钮
        BDRefinedActButton buttonView = root.findViewById(R.id.bt_action);
        // 如果行动按钮不为空
        if (null != buttonView) {
            // 设置广告数据
            buttonView.setAdData(response);
        }

        // 获取容器
        View container = root.findViewById(R.id.container); //  容器
        // 获取视频视图
        XNativeView xNativeView = root.findViewById(R.id.videoview);//视频
        // 获取主图ImageView
        View mainImageView = root.findViewById(R.id.native_main_image);//主图

        // 如果素材类型为视频
        String materialType = response.getAdMaterialType();
        // Only video material binds and renders the XNativeView; for any other type the video view
        // is detached from its parent so it takes no space in the layout.
        if (NativeResponse.MaterialType.VIDEO.getValue().equals(materialType)) {
            // 如果视频视图不为空
            if (null != xNativeView) {
                // 设置广告数据
                xNativeView.setNativeItem(response);
                // 渲染视频
                xNativeView.render();
            }
        } else {
            // 如果视频视图不为空
            if (null != xNativeView) {
                // 获取父容器
                ViewParent viewParent = xNativeView.getParent();
                // 如果父容器是ViewGroup类型
                if (viewParent instanceof ViewGroup) {
                    // 移除该视频
                    ((ViewGroup) viewParent).removeView(xNativeView);
                }
            }
        }
        // 如果素材类型为图片
        if (NativeResponse.MaterialType.NORMAL.getValue().equals(materialType)) {
            // For image material a single main image wins; the three-image group is used only when
            // the main URL is empty.
            String imgUrl = response.getImageUrl();
            // When the URL is empty the group is filled only if the list has more than two
            // entries; with two URLs nothing is loaded, and any beyond the third are ignored.
            if (!TextUtils.isEmpty(imgUrl)) {
                // 如果主图ImageView不为空
                if (null != mainImageView) {
                    // 设置广告数据
                    aQuery.id(R.id.native_main_image).image(imgUrl, false, true);
                }
            } else {
                // 如果容器不为空
                if (null != container) {
                    // 获取多图
                    List<String> listUrls = response.getMultiPicUrls();
                    // 如果图片数量大于2
                    if (null != listUrls && listUrls.size() > 2) {
                        // 设置广告数据
                        aQuery.id(R.id.iv_main1).image(listUrls.get(0));
                        // 设置广告数据
                        aQuery.id(R.id.iv_main2).image(listUrls.get(1));
                        // 设置广告数据
                        aQuery.id(R.id.iv_main3).image(listUrls.get(2));
                    }
                }
            }
        }

        // 可点击的View
        List<View> clickViews = new ArrayList<>();
        // 创意View
        List<View> creativeViews = new ArrayList<>();
        // 设置图标
        clickViews.add(root.findViewById(R.id.native_icon_image));
        // 主标题
        clickViews.add(root.findViewById(R.id.native_title));
        // 品牌名
        clickViews.add(root.findViewById(R.id.native_brand_name));
        // Every candidate view is offered as clickable, whichever material was shown;
        // creativeViews stays empty.
        clickViews.add(root.findViewById(R.id.native_main_image));
        // 视频
        clickViews.add(root.findViewById(R.id.videoview));
        //大图
        clickViews.add(root.findViewById(R.id.iv_main1));
        //大图
        clickViews.add(root.findViewById(R.id.iv_main2));
        //大图
        clickViews.add(root.findViewById(R.id.iv_main3));
        // 查看详情
        clickViews.add(root.findViewById(R.id.tv_look));

        // 注册视图
        response.registerViewForInteraction(root, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            // 广告曝光时调用
            @Override
            public void onADExposed() {
                // Exposure is the only impression signal forwarded; exposure failures, union
                // clicks and status changes are not passed on.
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            // 广告曝光失败时调用
            @Override
            public void onADExposureFailed(int i) {

            }

            // 联盟标识点击时调用
            @Override
            public void onAdUnionClick() {

            }

            // AD状态发生变化时调用
            @Override
            public void onADStatusChanged() {

            }

            // AD点击时调用
            @Override
            public void onAdClick() {
                // Clicks on any registered view reach the listener here.
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });

        // 下载弹窗监听
        response.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            // 当下载弹窗展示时触发
            @Override
            public void adDownloadWindowShow() {
                // The payload is one field, "download" set to "show"; a caught JSONException is
                // only printed, and the event is reported either way.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("download", "show");
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
                AdViewUtil.reportAdEvent(getPlatformName(), jsonObject);
            }

            // 当下载弹窗关闭的触发
            @Override
            public void adDownloadWindowClose() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("download", "close");
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
                // Close is reported the same way with "close", so a show and its close share the
                // "baidu_ad" tag.
                AdViewUtil.reportAdEvent(getPlatformName(), jsonObject);
            }

            // 当权限弹窗展示时触发
            @Override
            public void onADPermissionShow() {
            }
            // 当权限弹窗关闭时触发
            @Override
            public void onADPermissionClose() {
            }

            // 当隐私点击时触发
            @Override
            public void onADPrivacyClick() {
            }
        });

        // 百度logo点击事件
        View bdLogo = root.findViewById(R.id.native_baidulogo);
        // Both the Baidu logo and the ad logo call unionLogoClick, so either logo triggers the
        // same response action.
        bdLogo.setOnClickListener((v) -> {
            // 调用unionLogoClick()方法
            response.unionLogoClick();
        });
        // 广告logo点击事件
        View adLogo = root.findViewById(R.id.native_adlogo);
        adLogo.setOnClickListener((v) -> {
            // 调用unionLogoClick()方法
            response.unionLogoClick();
        });
    }




    @Override
    public int getDefaultLayoutId() {
        // Used when params give no override under "baidu_ad".
        return R.layout.layout_baidu_native;
    }

    @Override
    public String getPlatformName() {
        // This name is both the params key read by getLayoutId and the tag on reported download
        // events.
        return "baidu_ad";
    }
}

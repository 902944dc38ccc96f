/*
 * Renders a GMNativeAd into an inflated layout: render collects the layout's views into a
 * ViewHolder, builds a GMViewBinder with the same ids, shows the image, three-image or media area
 * by the ad's image mode, and hands everything to bindAdView. bindAdView wires the dislike button,
 * registers clickable and creative views with the ad, and sets title, icon and a call-to-action
 * label chosen by interaction type.
 */
package ad.tt.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import ad.holder.AdHolder;
import ad.stats.AdViewUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TtCombNativeView
        extends AdNativeView {
    public TtCombNativeView(@NonNull Context context, @NonNull AdHolder adData, @Nullable Bundle params) {
        super(context, adData, params);
    }

    @Override
    public void render() {
        // 获取广告数据
        Object tag = adData.getTag();
        // 如果广告数据不是GMNativeAd类型，则直接返回
        if (!(tag instanceof GMNativeAd)) {
            // Other tag types leave the view empty.
            return;
        }

        // 获取广告数据
        GMNativeAd data = (GMNativeAd) tag;
        // 设置广告数据
        try {
            // 从布局中获取视图
            View root = View.inflate(context, getLayoutId(), this);

            // 视图持有者
            ViewHolder holder = new ViewHolder();

            ViewGroup vpLayout = root.findViewById(R.id.fl_main);

            // The layout must provide every one of these ids, since most are used below without a
            // null check; iconImage alone is checked before loading.
            holder.mainImage = root.findViewById(R.id.iv_main);
            holder.mediaView = root.findViewById(R.id.fl_video);
            holder.groupContainer = root.findViewById(R.id.ll_group);
            holder.group1Image = root.findViewById(R.id.iv_group_0);
            holder.group2Image = root.findViewById(R.id.iv_group_1);
            holder.group3Image = root.findViewById(R.id.iv_group_2);
            holder.iconImage = root.findViewById(R.id.iv_ad_icon);
            holder.dislikeButton = root.findViewById(R.id.iv_ad_dislike);
            holder.titleView = root.findViewById(R.id.tv_ad_title);
            holder.actionButton = root.findViewById(R.id.bt_creative);

            // 绑定
            GMViewBinder binder = new GMViewBinder.Builder(getDefaultLayoutId())
                    .titleId(R.id.tv_ad_title)
                    .mainImageId(R.id.iv_main)
                    .callToActionId(R.id.bt_creative)
                    .logoLayoutId(R.id.iv_ad_logo)
                    .iconImageId(R.id.iv_ad_icon)
                    .groupImage1Id(R.id.iv_group_0)
                    .groupImage2Id(R.id.iv_group_1)
                    .groupImage3Id(R.id.iv_group_2)
                    .mediaViewIdId(R.id.fl_video)
                    .build();

            // 根据素材的不同设置对应的View
            int imageMode = data.getAdImageMode();
            // The binder above names the default layout even when params choose another, so an
            // override layout must reuse the same view ids. Modes 2, 3 and 16 show the main image
            // and load getImageUrl into it with Glide; 5 and 15 only reveal the media view; any
            // other mode leaves every media area as the layout declared it.
            switch (imageMode) {
                // 大图/竖版大图
                case 3:
                case 16:
                    // 主视图
                    holder.mainImage.setVisibility(View.VISIBLE);
                    // 加载图片
                    Glide.with(context)
                            .load(data.getImageUrl())
                            .into(holder.mainImage);
                    break;
                // The group is made visible before the list check, so with fewer than three URLs
                // it shows empty; each URL is null-checked on its own, so one null leaves only its
                // slot blank.
                case 4:
                    // 三图
                    holder.groupContainer.setVisibility(View.VISIBLE);
                    // 判断容器是否有值
                    if (data.getImageList() != null
                            && data.getImageList().size() >= 3) {
                        // 获取
                        String img1 = data.getImageList().get(0);
                        // 获取
                        String img2 = data.getImageList().get(1);
                        // 获取
                        String img3 = data.getImageList().get(2);
                        // 判断
                        if (img1 != null) {
                            // 加载图片
                            Glide.with(context)
                                    .load(img1)
                                    .into(holder.group1Image);
                        }
                        // 判断
                        if (img2 != null) {
                            // 加载图片
                            Glide.with(context)
                                    .load(img2)
                                    .into(holder.group2Image);
                        }

                        // 判断
                        if (img3 != null) {
                            // 加载图片
                            Glide.with(context)
                                    .load(img3)
                                    .into(holder.group3Image);
                        }
                    }
                    break;
                // 视频
                case 5:
                case 15:
                    // 媒体图
                    holder.mediaView.setVisibility(View.VISIBLE);
                    break;
                // 单图
                case 2:
                    // 单图
                    holder.mainImage.setVisibility(View.VISIBLE);
                    // 加载图片
                    Glide.with(context)
                            .load(data.getImageUrl())
                            .into(holder.mainImage);
                    break;
            }

            // 绑定广告数据
            bindAdView((TTNativeAdView) (((ViewGroup) root).getChildAt(0)), holder, data, binder);
        } catch (Exception e) {
            // Any exception from inflating, the casts or a missing view is only printed, leaving
            // whatever was built so far attached to this view.
            e.printStackTrace();
        }
    }

    /**
     * Expects root to be the layout's TTNativeAdView, since render passes the first child of this
     * view, and getContext to be an Activity, as registerView receives it cast.
     */
    public final void bindAdView(View root, ViewHolder holder, GMNativeAd data, GMViewBinder binder) {
        // 点击关闭按钮
        holder.dislikeButton.setOnClickListener((v) -> {
            // Dislike removes the whole ad view and tells the listener; unlike the GDT view it
            // does not destroy the ad.
            AdViewUtil.removeFromParent(TtCombNativeView.this);
            if (listener != null) {
                listener.onAdClose();
            }
        });

        // 可点击的视图
        List<View> clickViewList = new ArrayList<>();
        // The ad root itself is clickable as well as title, icon and every media view, whichever
        // is visible; only the action button counts as creative.
        clickViewList.add(root);
        clickViewList.add(holder.titleView);
        clickViewList.add(holder.iconImage);
        clickViewList.add(holder.mainImage);
        clickViewList.add(holder.mediaView);
        clickViewList.add(holder.group1Image);
        clickViewList.add(holder.group2Image);
        clickViewList.add(holder.group3Image);

        // 创意视图
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.actionButton);

        // 注册视图
        data.registerView((Activity) getContext(), (ViewGroup) root, clickViewList, creativeViewList, binder);

        // 设置标题
        holder.titleView.setText(data.getTitle());
        // 设置广告数据
        if (data.getIconUrl() != null && holder.iconImage != null) {
            // 加载图片
            Glide.with(context)
                    .load(data.getIconUrl())
                    .into(holder.iconImage);
        }

        // 按钮
        Button ctaButton = holder.actionButton;

        // 查看详情/立即下载...
        switch (data.getInteractionType()) {
            // Type 4 shows the action text or a fixed download label, 5 a fixed call label, 2 and
            // 3 the action text or a fixed details label; any other type hides the button.
            case 4:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText(TextUtils.isEmpty(data.getActionText())
                        ? "立即下载" : data.getActionText());
                break;
            case 5:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText(TextUtils.isEmpty(data.getActionText())
                        ? "查看详情" : data.getActionText());
                break;
            default:
                ctaButton.setVisibility(View.GONE);
                break;
        }

    }




    @Override
    public int getDefaultLayoutId() {
        // Default layout when params hold no "tt_comb" entry; it is also the layout id given to
        // the binder.
        return R.layout.layout_growmore_native;
    }

    @Override
    public String getPlatformName() {
        // Key for the params layout override.
        return "tt_comb";
    }

    /**
     * 所有view的载体
     */
    public static class ViewHolder {
        /**
         * Plain container for the views render looks up, passed to bindAdView so both work on the
         * same references.
         */
        public ImageView mainImage;
        public TTMediaView mediaView;
        public ViewGroup groupContainer;
        public ImageView group1Image;
        public ImageView group2Image;
        public ImageView group3Image;
        public ImageView iconImage;
        public ImageView dislikeButton;
        public Button actionButton;
        public TextView titleView;
    }
}

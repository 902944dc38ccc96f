/*
 * Renders a GDT NativeUnifiedADData into an inflated layout, choosing poster, three-image group or
 * media view by the ad's pattern type, binding clickable, image, video and call-to-action views to
 * the ad data, and wiring a close button that detaches the view, notifies the listener and
 * destroys the ad. bindAdToView receives the clickable list, so every view meant to be clickable
 * must be added before that call.
 */
package ad.tt.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.R;

import com.androidquery.AQuery;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import ad.holder.AdHolder;
import ad.stats.AdViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通广告布局展示类
 *
 */
public class GdtNativeView
        extends AdNativeView {
    public GdtNativeView(@NonNull Context context, AdHolder adData, Bundle params) {
        super(context, adData, params);
    }

    @Override
    public void render() {
        // 获取广告数据
        Object tag = adData.getTag();
        // 如果广告数据不是NativeUnifiedADData类型，则直接返回
        if (!(tag instanceof NativeUnifiedADData)) {
            // Other tag types leave the view empty.
            return;
        }

        // 获取广告数据
        NativeUnifiedADData ad = (NativeUnifiedADData) tag;
        // 从布局中获取视图
        View root = View.inflate(context, getLayoutId(), GdtNativeView.this);
        // All views are looked up on root, which is this view after inflate, so the chosen layout
        // must contain these ids.
        NativeAdContainer nativeAdContainer = root.findViewById(R.id.native_ad_container);
        ImageView imgPoster = root.findViewById(R.id.img_poster);
        MediaView gdtMediaView = root.findViewById(R.id.gdt_media_view);
        // The download button is always clickable and shows the button text; the CTA button
        // replaces it when CTA text exists, using INVISIBLE so both keep their layout space.
        Button btnDownload = root.findViewById(R.id.btn_download);
        Button btnCta = root.findViewById(R.id.btn_cta);
        View largeImg3GroupContainer = root.findViewById(R.id.native_3img_ad_container);

        // AQuery
        AQuery aq = new AQuery(root);
        // 设置广告数据
        int adPatternType = ad.getAdPatternType();
        // 根据广告类型的不同进行具体设置
        switch (adPatternType) {
            // Video and two-image ads show the poster and set icon and title; the three-image case
            // sets no text at all, and the one-image case clears the poster and sets only the
            // title.
            case AdPatternType.NATIVE_VIDEO:
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
                // 设置图片
                imgPoster.setVisibility(View.VISIBLE);
                // 设置图片URL
                aq.id(R.id.img_logo).image(ad.getIconUrl(), false, true);
                // 设置标题
                aq.id(R.id.text_title).text(ad.getTitle());
                break;
            case AdPatternType.NATIVE_3IMAGE:
                break;
            // clear() only resets the poster's content; the poster is still added to the image
            // list below for binding.
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                // 清除海报图
                aq.id(R.id.img_poster).clear();
                // 设置标题
                aq.id(R.id.text_title).text(ad.getTitle());
                break;
        }

        // 可点击的View
        List<View> clickableViews = new ArrayList<>();
        // 创意View
        List<View> creativeViews = new ArrayList<>();
        // 添加
        clickableViews.add(btnDownload);

        // 图片
        List<ImageView> imageViews = new ArrayList<>();
        // The poster doubles as clickable and image view for the one- and two-image patterns; for
        // three images the group container is clickable and its three children are bound as
        // images.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT
                || ad.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
            // 添加图片
            clickableViews.add(imgPoster);
            imageViews.add(imgPoster);
        } else if (ad.getAdPatternType() == AdPatternType.NATIVE_3IMAGE) {
            // 添加图片
            clickableViews.add(largeImg3GroupContainer);
            imageViews.add(root.findViewById(R.id.img_1));
            imageViews.add(root.findViewById(R.id.img_2));
            imageViews.add(root.findViewById(R.id.img_3));
        }

        // 下载按钮
        btnDownload.setText(ad.getButtonText());

        // A pattern without images or video makes its image group clickable; the list is taken at binding, so it
        // is added before.
        if (imageViews.isEmpty() && ad.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
            clickableViews.add(largeImg3GroupContainer);
        }
        // 设置广告位与广告视图
        ad.bindAdToView(context, nativeAdContainer, null, clickableViews, creativeViews);

        // 有图片时绑定图片，视频类型绑定视频
        if (!imageViews.isEmpty()) {
            // Image patterns bind their collected views; only the video pattern, which has no
            // images, swaps the poster for the media view and binds it with muted autoplay,
            // progress bar and cover, and no detail page or user control.
            ad.bindImageViews(imageViews, 0);
        } else if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // 隐藏图片
            imgPoster.setVisibility(View.GONE);
            // 显示视频视图
            gdtMediaView.setVisibility(View.VISIBLE);
            // 视频参数
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            // 自动播放策略
            videoOptionBuilder.setAutoPlayPolicy(1);
            // 是否静音自动播放
            videoOptionBuilder.setAutoPlayMuted(true);
            // 详情页是否静音
            videoOptionBuilder.setDetailPageMuted(false);
            // 是否需要显示封面
            videoOptionBuilder.setNeedCoverImage(true);
            // 是否需要显示进度条
            videoOptionBuilder.setNeedProgressBar(true);
            // 是否能够进入详情页
            videoOptionBuilder.setEnableDetailPage(false);
            // 是否开启用户控制
            videoOptionBuilder.setEnableUserControl(false);
            // 绑定视频
            ad.bindMediaView(gdtMediaView, videoOptionBuilder.build(), null);
        }

        // 行为类型
        List<View> ctaViews = new ArrayList<>();
        // 行为类型
        ctaViews.add(btnCta);
        // 设置行为类型
        ad.bindCTAViews(ctaViews);
        // 行为类型
        String ctaText = ad.getCTAText();
        // 不为空
        if (!TextUtils.isEmpty(ctaText)) {
            // 设置
            btnCta.setText(ctaText);
            // 设置
            btnCta.setVisibility(View.VISIBLE);
            // 设置
            btnDownload.setVisibility(View.INVISIBLE);
        } else {
            // 设置
            btnCta.setVisibility(View.INVISIBLE);
            // 显示下载按钮
            btnDownload.setVisibility(View.VISIBLE);
        }

        // 负反馈不做处理
        ad.setNegativeFeedbackListener(() -> {
        });

        // 关闭按钮
        View closeAD = findViewById(R.id.img_ad_close);
        // Looked up on this view, which is the inflated root; a layout without the close id simply
        // gets no close handling.
        if (closeAD != null) {
            closeAD.setOnClickListener((v) -> {
                // 移除view
                AdViewUtil.removeFromParent(GdtNativeView.this);

                if (listener != null) {
                    listener.onAdClose();
                }
                // The ad is destroyed after the view is detached and the listener told, so this ad
                // data must not be rendered again.
                ad.destroy();
            });
        }
    }





    @Override
    public int getDefaultLayoutId() {
        // Default layout when params hold no "gdt" entry.
        return R.layout.layout_gdt_native;
    }

    @Override
    public String getPlatformName() {
        return "gdt";
    }
}

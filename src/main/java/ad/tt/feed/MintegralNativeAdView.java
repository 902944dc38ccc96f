/*
 * Renders a Mintegral native video ad from the MbNativeHolder stored as the ad holder's tag. The
 * holder supplies both the campaign and the handler that owns it. render inflates the layout into
 * this view, sizes and binds the ad-choice badge and media view, and loads the icon, title and
 * call-to-action text. It then registers the whole view with the handler and wires an optional
 * close button that tears both down.
 */
package ad.tt.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ad.callback.AdEventListener;
import ad.holder.AdHolder;
import ad.holder.MbNativeHolder;
import ad.stats.AdViewUtil;

import cm.tt.cmmediationchina.R;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import com.bumptech.glide.Glide;

public class MintegralNativeAdView extends AdNativeView {

    public MintegralNativeAdView(@NonNull Context context, AdHolder adData, Bundle arguments) {
        super(context, adData, arguments);
    }

    @Override
    public void render() {

        Object t = adData.getTag();

        if (!(t instanceof MbNativeHolder))
            return;

        MbNativeHolder holder = (MbNativeHolder) t;
        MBNativeHandler nativeHandle = holder.mbNativeHandler;
        Campaign campaign = holder.campaign;
        // Inflating with this view as the root returns this view, so the lookups below search the
        // whole ad.
        View view = inflate(getContext(), getLayoutId(), this);
        MBMediaView mediaView = view.findViewById(R.id.mbridge_mediaview);
        MBAdChoice adChoiceLayout = view.findViewById(R.id.mbridge_mediaview_adchoice);
        TextView titleTV = view.findViewById(R.id.tv_native_ad_title);
        ImageView iconIV = view.findViewById(R.id.iv_native_icon);
        TextView ctaButton = view.findViewById(R.id.tv_native_creative);
        // The ad-choice badge takes its width and height from the campaign rather than from the
        // layout.
        ViewGroup.LayoutParams params = adChoiceLayout.getLayoutParams();
        params.height = campaign.getAdchoiceSizeHeight();
        params.width = campaign.getAdchoiceSizeWidth();
        adChoiceLayout.setLayoutParams(params);
        adChoiceLayout.setCampaign(campaign);
        //渲染视频素材
        mediaView.setNativeAd(campaign);
        //设置默认状态是否开启声音
        mediaView.setVideoSoundOnOff(false);
        //加载ICON
        if (!TextUtils.isEmpty(campaign.getIconUrl())) {
            Glide.with(iconIV)
                    .load(campaign.getIconUrl())
                    .into(iconIV);
        }
        ctaButton.setText(campaign.getAdCall());
        titleTV.setText(campaign.getAppName());
        // The whole view is registered, so the SDK handles a tap on any part of the ad.
        nativeHandle.registerView(this, campaign);

        // The listener is captured at render time; a listener set on the holder afterwards is
        // never told about a close.
        AdEventListener adListener = adData.getListener();
        View closeButton = view.findViewById(R.id.iv_close);
        // The close button is optional, so a custom layout may leave out iv_close.
        if (null != closeButton) {
            closeButton.setOnClickListener(v ->{
                AdViewUtil.removeFromParent(this);
                if (null != adListener) {
                    adListener.onAdClose();
                }
                // After a close, the media view is destroyed and the handler released, so this
                // holder cannot be rendered again.
                mediaView.destory();
                nativeHandle.release();
            });
        }
    }

    @Override
    public String getPlatformName() {
        return "mintegral";
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.layout_min_native_video;
    }
}

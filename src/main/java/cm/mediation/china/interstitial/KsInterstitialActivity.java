/*
 * Renders a Kuaishou native ad as a full-screen interstitial built from the
 * activity_ks_interstitial layout. start appends the AdBean to a static list, logs a start_ad
 * event and launches the activity. onCreate removes the oldest queued bean, binds the views and,
 * when the ad object is a KsNativeHolder, fills the media by material type and the text by
 * interaction type. The whole card is registered as the click area and the call-to-action text
 * pulses briefly. When the activity is finishing, onPause reports the close to the bean's platform
 * listener.
 */
package cm.mediation.china.interstitial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import app.device.Analytics;
import app.device.JsonUtils;
import ad.holder.KsNativeHolder;
import app.ad.listener.NativeAdInteractionListener;
import ad.stats.ActivityUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class KsInterstitialActivity extends AppCompatActivity {
    public static ArrayList<AdBean> sAdBeanList = new ArrayList<>();

    /**
     * Null when mObjectAd is not a KsNativeHolder; initAd then returns early and the layout shows
     * without any ad content.
     */
    public KsNativeHolder mKsNativeBean;
    public AdBean mAdBean;
    public ImageView mIvAd;

    public FrameLayout mVideoContainer;

    public TextView mTvContent;
    public TextView mTvTitle;
    public TextView mTvLook;
    public ImageView mIvLogo;

    public ConstraintLayout mCsParent;

    public LinearLayout mLlImageGroup;
    public ImageView mIvLeft;
    public ImageView mIvMid;
    public ImageView mIvRight;

    private void initAd() {

        if (null == mKsNativeBean) {
            return;
        }


        KsNativeAd ksNativeAd = this.mKsNativeBean.ksNativeAd;
        NativeAdInteractionListener interactionListener = mKsNativeBean.interactionListener;
        // The parent is passed both as the container and as the only clickable view, so a tap
        // anywhere on the card counts as an ad click and is passed to the holder's interaction
        // listener.
        ksNativeAd.registerViewForInteraction(mCsParent, Collections.singletonList(mCsParent), interactionListener);


        int materialType = ksNativeAd.getMaterialType();
        // For any other material type no media is loaded and no media area has its visibility
        // changed.
        switch (materialType) {
            case 1: // 视频
                showVideo(ksNativeAd);
                break;
            case 2: // 单图
                showSingleImage(ksNativeAd);
                break;
            case 3: // 组图
                showGroupImageItemView(ksNativeAd);
                break;
            default:
        }

        int interactionType = ksNativeAd.getInteractionType();
        // Type 1 fills the icon, app name, description and button text; type 2 sets only the
        // description and button text; any other value sets no text.
        switch (interactionType) {
            case 1: // 应用类，显示图标和名称
                // The icon view is hidden rather than given an empty URL to load.
                if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                    mIvLogo.setVisibility(View.GONE);
                } else {
                    mIvLogo.setVisibility(View.VISIBLE);
                    Glide.with(this).load(ksNativeAd.getAppIconUrl()).into(mIvLogo);
                }
                mTvTitle.setText(ksNativeAd.getAppName());
                mTvContent.setText(ksNativeAd.getAdDescription());
                mTvLook.setText(ksNativeAd.getActionDescription());
                break;
            case 2:
                mTvContent.setText(ksNativeAd.getAdDescription());
                mTvLook.setText(ksNativeAd.getActionDescription());
                break;

        }

        // Scale runs from 1 to 0.8 and back over 800 ms and repeats twice after the first run, so
        // the button pulses three times, about 2.4 s in all, then stops.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTvLook, "scaleX", 1f, .8f, 1f);
        scaleX.setRepeatCount(2);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTvLook, "scaleY", 1f, .8f, 1f);
        scaleY.setRepeatCount(2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new FastOutLinearInInterpolator());
        animatorSet.start();

    }

    private void initView() {
        mCsParent = findViewById(R.id.cs_parent);

        mTvTitle = findViewById(R.id.native_title);
        mTvContent = findViewById(R.id.native_text);
        mTvLook = findViewById(R.id.tv_look);
        mIvLogo = findViewById(R.id.native_icon_image);

        mVideoContainer = findViewById(R.id.video_container);
        mIvAd = findViewById(R.id.ad_image);

        mLlImageGroup = findViewById(R.id.ll_image_group);
        mIvLeft = findViewById(R.id.ad_image_left);
        mIvMid = findViewById(R.id.ad_image_mid);
        mIvRight = findViewById(R.id.ad_image_right);

        ImageView mIvClose = findViewById(R.id.iv_close);
        // Finishing here leads to onPause with isFinishing true, which reports the close.
        mIvClose.setOnClickListener(v -> {
            finish();
        });

    }


    private void showGroupImageItemView(KsNativeAd ksNativeAd) {
        mLlImageGroup.setVisibility(View.VISIBLE);

        List<KsImage> imageList = ksNativeAd.getImageList();
        // A missing or empty list leaves the group row visible with no images loaded.
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        int index = 0;
        // Only indexes 0, 1 and 2 fill the left, middle and right slots; later entries are walked
        // but ignored, and a null or invalid image leaves its slot empty.
        while (index < imageList.size()) {
            KsImage image = ksNativeAd.getImageList().get(index);
            if (image != null && image.isValid()) {
                if (index == 0) {
                    Glide.with(this).load(image.getImageUrl()).into(mIvLeft);
                } else if (index == 1) {
                    Glide.with(this).load(image.getImageUrl()).into(mIvMid);
                } else if (index == 2) {
                    Glide.with(this).load(image.getImageUrl()).into(mIvRight);
                }
            }
            index++;
        }
    }

    private void showSingleImage(KsNativeAd ksNativeAd) {
        mIvAd.setVisibility(View.VISIBLE);
        // Only the first image is used; if it is null or invalid, the image view stays visible but
        // empty.
        if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().isEmpty()) {
            return;
        }
        KsImage image = ksNativeAd.getImageList().get(0);
        if (image != null && image.isValid()) {
            Glide.with(this).load(image.getImageUrl()).into(mIvAd);
        }
    }

    private void showVideo(KsNativeAd ksNativeAd) {
        mVideoContainer.setVisibility(View.VISIBLE);

        View mVideoView = ksNativeAd.getVideoView(this, false);
        mVideoContainer.addView(mVideoView);
    }

    public static void start(Context context, AdBean adBean) {
        if (context == null || adBean == null) {
            return;
        }

        Intent intent = new Intent(context, KsInterstitialActivity.class);
        // A non-Activity context has no task to join, so Android needs the new-task flag to launch
        // from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Queued before the launch request so onCreate, which takes index 0, finds it.
        sAdBeanList.add(adBean);

        JSONObject jsonObject = new JSONObject();
        try {
            JsonUtils.put(jsonObject, "key", adBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonUtils.put(jsonObject, "page", "ks");
        Analytics.track("alert", "start_ad", jsonObject);

        ActivityUtil.startActivitySafely(context, intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_ks_interstitial);


        try {
            // remove(0) throws on an empty list; the catch leaves mAdBean null, and the check
            // below then finishes the activity.
            mAdBean = sAdBeanList.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == mAdBean || null == mAdBean.mObjectAd) {
            finish();
            return;
        }
        if (mAdBean.mObjectAd instanceof KsNativeHolder) {
            mKsNativeBean = (KsNativeHolder) mAdBean.mObjectAd;
        }

        initView();
        initAd();
    }


    @Override
    public void onPause() {
        super.onPause();
        // isFinishing limits the close report to the final pause, whether from the close button or
        // the back key, and skips plain backgrounding.
        if (isFinishing()) {
            try {
                if (mAdBean.mIAdPlatformMgrListener != null) {
                    mAdBean.mIAdPlatformMgrListener.onAdClose();
                }
            } catch (Exception ignore) {
            }
        }
    }
}

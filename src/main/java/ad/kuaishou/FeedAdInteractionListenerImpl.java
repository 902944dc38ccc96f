/*
 * Forwards a feed ad's click and show events to the AdEventListener held by the FeedAdLoadListener
 * that created it. On dislike it detaches the ad's feed view from its parent, then reports a
 * close. FeedAdListenerHelper unbinds this object while the download tips dialog is shown and
 * binds it again when the dialog is dismissed.
 */
package ad.kuaishou;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

import app.ad.listener.FeedAdListenerHelper;
import app.ad.listener.KsFeedAdInteractionListener;
import sdk.ads.mediation.AppRuntime;
import ad.stats.AdViewUtil;

public class FeedAdInteractionListenerImpl implements KsFeedAdInteractionListener {

    public final FeedAdLoadListener feedLoadListener;
    /**
     * Used on dislike to fetch this same ad's feed view so it can be removed.
     */
    public final KsFeedAd feedAd;

    public FeedAdInteractionListenerImpl(FeedAdLoadListener feedLoadListener, KsFeedAd feedAd) {
        this.feedLoadListener = feedLoadListener;
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClicked() {
        if (feedLoadListener.listener != null) {
            feedLoadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (feedLoadListener.listener != null) {
            feedLoadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onDislikeClicked() {
        // A failure while removing the view is printed and swallowed, so the close below is still
        // reported.
        try {
            View view = feedAd.getFeedView(AppRuntime.getApplication());
            AdViewUtil.removeFromParent(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (feedLoadListener.listener != null) {
            feedLoadListener.listener.onAdClose();
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        FeedAdListenerHelper.bindFeedListener(this);
    }

    @Override
    public void onDownloadTipsDialogShow() {
        FeedAdListenerHelper.unbindFeedListener(this);
    }
}

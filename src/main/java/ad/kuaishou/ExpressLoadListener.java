/*
 * Receives express native results for loadNative and drives rendering. On load it takes the first
 * response, attaches a dislike listener and an interaction listener that both share this object's
 * AdEventListener, then calls render; data reaches the caller only when render succeeds.
 */
package ad.kuaishou;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;

import ad.callback.AdEventListener;
import ad.stats.CollectionUtil;

import java.util.List;

public class ExpressLoadListener implements BaiduNativeManager.ExpressAdListener {

    /**
     * Shared by both per-response listeners; it is called without null checks, so it must not be
     * null.
     */
    public final AdEventListener listener;

    public ExpressLoadListener(BaiduAdProvider provider, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeFail(int i, String s) {
        listener.onAdFailed(i, s);
    }

    /**
     * An empty list fails with -1; otherwise listeners are attached before render so no render or
     * click event is missed.
     */
    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        if (CollectionUtil.isEmpty(list)) {
            listener.onAdFailed(-1, "list is empty");
            return;
        }
        final ExpressResponse response = list.get(0);
        response.setAdDislikeListener(new ExpressDislikeListener(this, response));
        response.setInteractionListener(new ExpressInteractionListener(this, response));
        response.render();
    }

    @Override
    public void onNoAd(int i, String s) {
        listener.onAdFailed(i, s);
    }

    @Override
    public void onLpClosed() {//EMPTY
    }

    @Override
    public void onVideoDownloadFailed() {//EMPTY
    }
    @Override
    public void onVideoDownloadSuccess() {//EMPTY
    }
}

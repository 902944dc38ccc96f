/*
 * Handles the dislike menu of one rendered express response by detaching its view and reporting a
 * close through the owning load listener's AdEventListener.
 */
package ad.kuaishou;

import com.baidu.mobads.sdk.api.ExpressResponse;

import ad.stats.AdViewUtil;

public class ExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final ExpressLoadListener loadListener;
    public final ExpressResponse response;

    public ExpressDislikeListener(ExpressLoadListener loadListener, ExpressResponse response) {
        this.loadListener = loadListener;
        this.response = response;
    }

    /**
     * The view is removed first so the ad disappears before the close event reaches the caller.
     */
    @Override
    public void onDislikeItemClick(String s) {
        // 移除广告视图
        AdViewUtil.removeFromParent(response.getExpressAdView());
        loadListener.listener.onAdClose();
    }

    @Override
    public void onDislikeWindowClose() {//EMPTY
    }

    @Override
    public void onDislikeWindowShow() {//EMPTY
    }
}

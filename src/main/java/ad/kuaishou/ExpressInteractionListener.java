/*
 * Forwards click, exposure and render events of one express response to the AdEventListener held
 * by its ExpressLoadListener. Render success is where the loaded ad is finally delivered, so the
 * caller never gets an unrendered response.
 */
package ad.kuaishou;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;

public class ExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {

    public final ExpressLoadListener loadListener;

    public final ExpressResponse response;

    public ExpressInteractionListener(ExpressLoadListener loadListener, ExpressResponse response) {
        this.loadListener = loadListener;
        this.response = response;
    }

    /**
     * The load listener's AdEventListener is called without a null check, so it must be non-null.
     */
    @Override
    public void onAdClick() {
        loadListener.listener.onAdClicked();
    }

    @Override
    public void onAdExposed() {
        loadListener.listener.onAdImpression();
    }

    @Override
    public void onAdRenderFail(View view, String reason, int code) {
        loadListener.listener.onAdFailed(code, reason);
    }

    /**
     * Delivery happens here rather than at load: the eCPM level is reported first, then the
     * response that showNativeView binds.
     */
    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        loadListener.listener.onPreEcpmReceived(response.getECPMLevel()+"");
        loadListener.listener.onDataReceived(response);
    }

    @Override
    public void onAdUnionClick() {//EMPTY
    }

}

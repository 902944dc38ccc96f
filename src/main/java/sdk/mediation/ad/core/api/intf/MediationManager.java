/*
 * A component facade that resolves the AdProvider from the AppRuntime container on every call and
 * forwards to it. It keeps no state of its own, so listeners and loaded ads live in the provider.
 * getInstance also comes from AppRuntime, and the boolean results are the provider's own.
 */
package sdk.mediation.ad.core.api.intf;

import android.app.Activity;
import android.view.ViewGroup;

import ad.base.Component;
import ad.mediation.loader.AdMediationManager;
import app.ad.api.AdListener;
import app.ad.api.AdProvider;
import sdk.ads.mediation.AppRuntime;

import java.util.ArrayList;

/**
 * The ad calls of the game bridge, the splash view and the test screen, under their names, over
 * the app's AdProvider (AdMediationManager).
 */
public class MediationManager implements Component {

    public static MediationManager getInstance() {
        return AppRuntime.getInstance().createInstance(MediationManager.class);
    }

    /**
     * Looked up anew on each call, so it follows whatever AdProvider AppRuntime currently holds,
     * for example after AppRuntime.instance is reset in tests.
     */
    public AdProvider getProvider() {
        return AppRuntime.getInstance().createInstance(AdProvider.class);
    }

    public void addListener(AdListener listener) {
        getProvider().addListener(listener);
    }

    public void removeListener(AdListener listener) {
        getProvider().removeListener(listener);
    }

    /**
     * Starts a load for the key in the scene, sized to the screen width.
     */
    public boolean requestAd(String adKey, String scene) {
        return getProvider().requestAd(adKey, scene);
    }

    public boolean requestSizedAd(String adKey, String scene, int widthDp, int heightDp) {
        return getProvider().loadAd(adKey, scene, widthDp, heightDp);
    }

    public boolean showViewAd(String adKey, ViewGroup container) {
        return getProvider().showInView(adKey, container);
    }

    public boolean showPageAd(Activity activity, String adKey, String scene) {
        return getProvider().showAdInActivity(activity, adKey, scene);
    }

    public boolean isAdLoading(String adKey) {
        return getProvider().isAdLoading(adKey);
    }

    /**
     * True while a loaded, unexpired ad waits to be shown for the key.
     */
    public boolean isAdLoaded(String adKey) {
        return getProvider().hasAd(adKey);
    }

    /**
     * Hands the ads shown for the key back to their platforms to be destroyed.
     */
    public boolean releaseAd(String adKey) {
        return getProvider().releaseAd(adKey);
    }

    public void releaseAllAd() {
        // The cast requires the provider to be an AdMediationManager, whose configs map lists the
        // configured ad keys.
        AdMediationManager manager = (AdMediationManager) getProvider();
        // Iterating over a copy of the keys keeps the loop independent of any change releaseAd
        // makes to configs.
        for (String adKey : new ArrayList<>(manager.configs.keySet())) {
            releaseAd(adKey);
        }
    }
}

/*
 * Mutable holder: key and platform are set by the constructor, while tag, extras and listener are
 * left null until their setters run. Every field is also public, so code can assign them directly
 * without the setters.
 */
package ad.holder;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;

/**
 * Wraps one third-party ad with its lookup key, platform, event listener and optional extras.
 */
public class AdHolder {//三方广告容器
    public Object tag;
    public String key;
    public Bundle extras;//附加信息
    public AdDisplayListener platform;
    public AdEventListener listener;

    /**
     * The constructor stores the key without checking it, so a null key is kept as null.
     */
    public AdHolder(@NonNull AdDisplayListener platform, String key) {
        this.key = key;
        this.platform = platform;
    }

    public Object getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    /**
     * With no extras set, each call returns a new empty Bundle that is not stored, so values put
     * into it are lost; keep extras with setExtras.
     */
    @NonNull
    public Bundle getExtras() {
        return extras == null ? new Bundle() : extras;
    }

    public AdDisplayListener getPlatform() {
        return platform;
    }

    public AdEventListener getListener() {
        return this.listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}

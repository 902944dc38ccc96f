package ad.holder;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;

/**
 * Wraps one third-party ad with its lookup key, display plan, event listener and optional extras.
 */
public class AdHolder {//三方广告容器
    public Object tag;
    public String key;
    public Bundle extras;//附加信息
    public AdDisplayListener plan;
    public AdEventListener adData;

    public AdHolder(@NonNull AdDisplayListener plan, String key) {
        this.key = key;
        this.plan = plan;
    }

    public Object getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    /**
     * Never returns null: with no extras set, a fresh empty Bundle comes back and writes to it are
     * not kept.
     */
    @NonNull
    public Bundle getExtras() {
        return extras == null ? new Bundle() : extras;
    }

    public AdDisplayListener getPlan() {
        return plan;
    }

    public AdEventListener getAdData() {
        return this.adData;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public void setAdData(AdEventListener list) {
        this.adData = list;
    }
}

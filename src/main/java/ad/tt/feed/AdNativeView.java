/*
 * Base FrameLayout for native ad views that stores context, holder, listener and params, renders
 * in the constructor, and picks the layout subclasses inflate.
 */
package ad.tt.feed;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.callback.AdEventListener;
import ad.holder.AdHolder;

public abstract class AdNativeView
        extends FrameLayout {
    public Context context;
    public AdHolder adData;
    @Nullable
    public AdEventListener listener;
    public Bundle params;

    /**
     * render runs here, before any subclass constructor body or field initializer, and the
     * listener is copied once, so a listener set on the holder later is not seen.
     */
    public AdNativeView(@NonNull Context context, @NonNull AdHolder adData, @Nullable Bundle params) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.listener = adData.getListener();
        this.params = params;
        render();
    }

    /**
     * The Bundle key is the platform name: a GdtNativeView whose params map "gdt" to a layout id
     * inflates that layout, while a missing key or a stored -1 falls back to the default.
     */
    public int getLayoutId() {
        int rid = -1;
        if (params != null) {
            rid = params.getInt(getPlatformName(), -1);
        }
        if (rid != -1) {
            return params.getInt(getPlatformName());
        }
        return getDefaultLayoutId();
    }

    public abstract void render();

    public abstract int getDefaultLayoutId();

    public abstract String getPlatformName();
}

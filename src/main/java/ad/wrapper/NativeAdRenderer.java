/*
 * Base for native ad renderers that inflate a layout into rootView during construction. The layout
 * is either the subclass default or a per-platform override passed in extras. Subclasses look up
 * views in bindViews, and callers must call bindData separately to fill them.
 */
package ad.wrapper;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.holder.AdHolder;
import app.device.DisplayUtils;

public abstract class NativeAdRenderer {

    public View rootView;

    public AdHolder adData;

    /**
     * bindViews and getPlatformName run inside this constructor, before subclass field
     * initializers. Any subclass field assigned in bindViews must therefore have no initializer,
     * or that initializer would overwrite it.
     */
    public NativeAdRenderer(@NonNull Context context, @Nullable Bundle extras, @NonNull AdHolder ad) {
        adData = ad;
        inflateLayout(context, extras);
    }

    public AdHolder getAdData() {
        return adData;
    }

    public View inflateLayout(@NonNull Context context, @Nullable Bundle extras) {

        int layoutId = getDefaultLayoutId();
        // Bundle.getInt returns 0 for a missing key, so an absent platform entry keeps the default
        // layout.
        if (null != extras) {
            // a non-zero layout id stored under the platform name overrides the default layout
            int customLayoutId = extras.getInt(getPlatformName());
            if (customLayoutId != 0) {
                layoutId = customLayoutId;
            }
        }

        // Inflating with no parent drops the root's XML layout params; rootView is left unattached
        // for the caller to add.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);

        bindViews(rootView);

        return rootView;
    }

    @LayoutRes
    public abstract int getDefaultLayoutId();

    public abstract void bindViews(View view);

    public abstract void bindData();

    public View getRootView() {
        return rootView;
    }

    public abstract String getPlatformName();

    public void applyRoundedOutline(View view) {
        if (null == view)
            return;

        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corners use an 8 dp radius over the view's measured size at the moment the
                // outline is computed.
                outline.setRoundRect(
                        0,
                        0,
                        view.getMeasuredWidth(),
                        view.getMeasuredHeight(),
                        DisplayUtils.dpToPx(view.getContext(), 8.0F)
                );
            }
        });
    }
}

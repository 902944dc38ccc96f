/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeExpressADView (the real SDK can't be had here): one loaded
 * native express ad, a view of the asked size. render fills it with the plain stand-in ad view and a close
 * mark and reports the render later on the main thread; it reports its exposure when shown, a click when
 * tapped, and its close when the close mark is tapped.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            StandIn.later(() -> listener.onRenderFail(this));
            return;
        }
        if (!rendered) {
            rendered = true;
            float density = getResources().getDisplayMetrics().density;
            int width = size != null && size.width > 0 ? Math.round(size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = size != null && size.height > 0 ? Math.round(size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(StandIn.adView(getContext(), "GDT", posId, new StandIn.Events() {
                @Override
                public void onShow() {
                    listener.onADExposure(NativeExpressADView.this);
                }

                @Override
                public void onClick() {
                    listener.onADClicked(NativeExpressADView.this);
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(width, height));
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(16, 4, 16, 4);
            close.setOnClickListener(v -> listener.onADClosed(this));
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        StandIn.later(() -> listener.onRenderSuccess(this));
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Not destroyed. */
    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

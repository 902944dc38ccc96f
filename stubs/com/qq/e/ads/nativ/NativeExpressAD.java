/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeExpressAD (the real SDK can't be had here): loads native
 * express ads for one placement. loadAD answers later on the main thread with that many ad views of the
 * asked size, or with onNoAD for an unknown placement.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderSuccess(NativeExpressADView ad);

        void onRenderFail(NativeExpressADView ad);

        void onADExposure(NativeExpressADView ad);

        void onADClicked(NativeExpressADView ad);

        void onADClosed(NativeExpressADView ad);

        void onADLeftApplication(NativeExpressADView ad);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(posId)) {
                listener.onNoAD(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeExpressADView(context, size, posId, listener));
            listener.onADLoaded(ads);
        });
    }
}

/*
 * Stand-in for the Baidu ad SDK's AppActivity (the real SDK can't be had here): the SDK's own screen. A
 * full-screen ad opens in it when no app activity is known to show it over; it closes with the ad.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class AppActivity extends Activity {
    private static final String EXTRA_AD = "standin_ad";
    private static final Map<Integer, Object[]> PENDING = new HashMap<>();
    private static int nextId;
    private static boolean lpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean can) {
        lpShowWhenLocked = can;
    }

    static void open(Context context, String slotId, StandIn.Events events) {
        int id = ++nextId;
        PENDING.put(id, new Object[]{slotId, events});
        Intent intent = new Intent(context, AppActivity.class).putExtra(EXTRA_AD, id);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] ad = PENDING.remove(getIntent().getIntExtra(EXTRA_AD, 0));
        if (ad == null) {
            finish();
            return;
        }
        setShowWhenLocked(lpShowWhenLocked);
        StandIn.Events events = (StandIn.Events) ad[1];
        StandIn.fullScreen(this, BdStandIn.NETWORK, (String) ad[0], new StandIn.Events() {
            @Override
            public void onShow() {
                events.onShow();
            }

            @Override
            public void onClick() {
                events.onClick();
            }

            @Override
            public void onClose() {
                events.onClose();
                finish();
            }
        });
    }
}

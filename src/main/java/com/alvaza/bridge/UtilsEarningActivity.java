/*
 * Bridges activity ids and event-bus messages. startActivity maps one of four id constants to a
 * Bus event name and posts it on the main thread. A static block registers once for the close
 * event and forwards its integer id to every registered listener.
 */
package com.alvaza.bridge;

import android.os.Handler;
import android.os.Looper;

import cm.lib.utils.Bus;

import java.util.concurrent.CopyOnWriteArrayList;

public class UtilsEarningActivity {
    public static final int TURNTABLE = 6;
    public static final int SHAKE = 8;
    public static final int HUNDRED = 11;
    public static final int RED_PACKET_RAIN = 9;

    /**
     * Lets startActivity be called from any thread while the post itself runs on the main thread.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    public static CopyOnWriteArrayList<IEarningActivityListener> listeners;
    static {
        // Copy-on-write lets listeners register or unregister during a close dispatch without a
        // concurrent modification error.
        listeners = new CopyOnWriteArrayList<>();
        Bus.INSTANCE.registerGlobal("event_type_earning_activity_close", (msg)->{
            // Close messages that are not Integers are ignored.
            if(msg instanceof Integer){
                int activityId = (Integer)msg;
                for(IEarningActivityListener listener : listeners){
                    listener.onClose(activityId);
                }
            }
            return null;
        });
    }

    /**
     * activity启动
     *
     * @param activityId 指定启动的Activity
     */
    public static void startActivity(int activityId) {
        mHandler.post(()->{
            // Any other id, such as 7, posts nothing.
            switch(activityId){
                case TURNTABLE: {
                    Bus.INSTANCE.post("event_type_open_lottery", "");
                    break;
                }
                case SHAKE: {
                    Bus.INSTANCE.post("event_type_open_shake", "");
                    break;
                }
                case HUNDRED: {
                    Bus.INSTANCE.post("event_type_open_hundred", "");
                    break;
                }
                case RED_PACKET_RAIN: {
                    Bus.INSTANCE.post("event_type_open_red_packet_rain", "");
                    break;
                }
            }
        });
    }

    /**
     * 注册Activity关闭的监听
     * @param listener 监听
     */
    public static void register(IEarningActivityListener listener){
        // The contains check stops a listener being added twice, so it gets one onClose for each
        // event.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * 解除对Activity关闭的监听
     * @param listener 监听
     */
    public static void unRegister(IEarningActivityListener listener){
        if(listener != null){
            listeners.remove(listener);
        }
    }
}

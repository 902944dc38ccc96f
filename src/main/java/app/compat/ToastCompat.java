/*
 * Replaces a Toast's internal handler, by reflection, with a wrapper that calls the original
 * handler and discards anything it throws.
 */
package app.compat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {

    // Wraps the toast's internal handler so that exceptions thrown while showing it are swallowed
    public static void hookToast(Toast toast) {
        try {
            // Reads the private mTN field and then its mHandler; a missing field or an access
            // failure leaves the toast unchanged.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object mTN = tnField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);
            // The wrapper uses the no-argument Handler constructor, so it binds to the calling
            // thread's Looper. On a thread without one the constructor throws, and the catch below
            // leaves the original handler in place.
            mHandlerField.set(mTN, new SafeHandler(mHandler));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception | Error e) {
            //ignore exception
        }

    }

    public static class SafeHandler extends Handler {
        public Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calls the wrapped handler's handleMessage directly, so any exception or error
                // from it is dropped instead of propagating on that thread.
                target.handleMessage(msg);
            } catch (Exception | Error e) {
                //ignore exception
            }
        }
    }
}

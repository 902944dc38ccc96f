/*
 * Implements SdkInitializer by passing the context straight to JPushInterface.init; AppHolder
 * serves it for SdkInitializer.
 */
package sdk.init;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** The push SDK's start (JPush, whose screens and notification taps the app handles), when the config turns it on. */
public class JPushInitializer implements SdkInitializer {

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }
}

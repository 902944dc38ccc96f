/*
 * One call, init, given a Context; AppHolder maps it to JPushInitializer.
 */
package sdk.init;

import android.content.Context;

import ad.base.ServiceModule;

/**
 * A further SDK that SdkInitController starts when the remote config asks for it.
 */
public interface SdkInitializer extends ServiceModule {

    void init(Context context);
}

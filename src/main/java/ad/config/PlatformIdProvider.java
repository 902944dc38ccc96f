/*
 * Contract for looking up a platform's app id and app key by platform name, on top of the module
 * and JSON serialization contracts.
 */
package ad.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.base.JsonSerializable;
import ad.base.ServiceModule;

public interface PlatformIdProvider
        extends ServiceModule, JsonSerializable {
    @Nullable
    String getAppId(@NonNull String platform);

    @Nullable
    String getAppKey(@NonNull String platform);


}

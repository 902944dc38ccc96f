/*
 * Builds ApiPaths.baseUrl by putting an http scheme before AppConfigConstants.host, so it must run
 * after the host is set.
 */
package module.model.core.util;

import android.app.Application;

import module.base.common.ApiPaths;
import module.base.config.AppConfigConstants;

/** Points the game backend's API paths at the host HApplication set in AppConfigConstants. */
public class NetworkInitializer {

    public static void init(Application application) {
        ApiPaths.baseUrl = "http://" + AppConfigConstants.host;
    }
}

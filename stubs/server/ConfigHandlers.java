/*
 * Stand-in backend handlers for the remote config (/api/v7/config/<pkg>) and the country lookup
 * (/api/v7/country/<pkg>); see StandInServer. The config comes from the data file config.json beside this file.
 */
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONObject;

final class ConfigHandlers {

    /** The data file: the app's config, ad config and A/B-test config, as the "data" of a config reply. */
    static final File CONFIG_FILE = new File("stubs/server/config.json");

    private ConfigHandlers() {
    }

    /**
     * The config for the package named in the path. The request must carry its "basic" device JSON; a package
     * without config, or a request without "basic", gets the backend's error form (code 0).
     */
    static StandInServer.Reply config(StandInServer.Request request) throws Exception {
        String basic = request.param("basic");
        if (basic == null || !basic.startsWith("{")) {
            return StandInServer.Reply.error("basic is missing");
        }
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(CONFIG_FILE.toPath()), StandardCharsets.UTF_8));
        JSONObject data = apps.optJSONObject(request.lastSegment());
        if (data == null) {
            return StandInServer.Reply.error("no config for " + request.lastSegment());
        }
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("code_event_action", -1).put("data", data));
    }

    /** The country of this machine (the stand-in's stand-in for a lookup of the caller's address). */
    static StandInServer.Reply country(StandInServer.Request request) throws Exception {
        String country = Locale.getDefault().getCountry();
        if (country.isEmpty()) {
            return StandInServer.Reply.error("country unknown");
        }
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("data", new JSONObject().put("country", country)));
    }
}

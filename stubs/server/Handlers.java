/*
 * Stand-in backend handlers for the other paths the code calls (see StandInServer's path table).
 */
package server;

import org.json.JSONObject;

final class Handlers {

    private Handlers() {
    }

    /** Analytics log upload: takes one event (event, key, data) and answers code 1 with its name. */
    static StandInServer.Reply log(StandInServer.Request request) throws Exception {
        String event = request.param("event");
        if (event == null || event.isEmpty()) {
            return StandInServer.Reply.error("no event");
        }
        return StandInServer.Reply.json(new org.json.JSONObject().put("code", 1).put("event", event));
    }

    /** Crash report upload: takes one stack trace (crash) and answers code 1 with its length. */
    static StandInServer.Reply crash(StandInServer.Request request) throws Exception {
        String crash = request.param("crash");
        if (crash == null || crash.isEmpty()) {
            return StandInServer.Reply.error("no crash");
        }
        return StandInServer.Reply.json(new org.json.JSONObject().put("code", 1).put("length", crash.length()));
    }

    /** Postload IPU callback: an ad event report, the JSON "data" of PostloadReporterImpl. */
    static StandInServer.Reply postloadIpu(StandInServer.Request request) throws Exception {
        return callback(request);
    }

    /** Postload retention callback: a retention report, the JSON "data" of RetentionReporterImpl. */
    static StandInServer.Reply postloadRetention(StandInServer.Request request) throws Exception {
        return callback(request);
    }

    /** A callback report is taken (code 1, with the package it counts for) when its "data" is a JSON object. */
    private static StandInServer.Reply callback(StandInServer.Request request) throws Exception {
        String data = request.param("data");
        if (data == null || !data.startsWith("{")) {
            return StandInServer.Reply.error("data is missing");
        }
        new JSONObject(data);
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("pkg", request.lastSegment()));
    }

    /**
     * ShuMeng's device query (ShuMengInit.postDeviceQuery, reached through the "shumeng.query.url" setting): the
     * device type of the id it carries, 0 for an id of the form the ShuMeng SDK gives (64 hex digits), 1 for any
     * other; a query without protocol 1 or without an id is refused.
     */
    static StandInServer.Reply shumengQuery(StandInServer.Request request) throws Exception {
        String did = request.param("did");
        if (!"1".equals(request.param("protocol")) || did == null || did.isEmpty()) {
            return StandInServer.Reply.error("protocol 1 and did are required");
        }
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("pkg", request.param("pkg"))
                .put("did", did).put("device_type", did.matches("[0-9a-f]{64}") ? 0 : 1));
    }

    /** The rewarded-video reports received so far. */
    private static final java.util.concurrent.atomic.AtomicInteger AD_COUNT = new java.util.concurrent.atomic.AtomicInteger();

    /** Rewarded-video count (HApplication's ad listener): counts each report and answers code 1 with the count. */
    static StandInServer.Reply adCount(StandInServer.Request request) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("count", AD_COUNT.incrementAndGet()));
    }

    /** The WeChat auth codes bound so far: a code is good for one bind, as WeChat's are. */
    private static final java.util.Set<String> BOUND_CODES = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * WeChat bind (BindMgr): binds the account to the WeChat user of the auth code (oauth_code) and answers
     * status 1 with that user (its openid, derived from the code); a missing or already used code is refused.
     */
    static StandInServer.Reply wechatBind(StandInServer.Request request) throws Exception {
        String code = request.param("oauth_code");
        if (code == null || code.isEmpty()) {
            return StandInServer.Reply.error("oauth_code is missing");
        }
        if (!BOUND_CODES.add(code)) {
            return StandInServer.Reply.error("oauth_code already used");
        }
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                .digest(code.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String openid = "o" + String.format("%064x", new java.math.BigInteger(1, digest)).substring(0, 27);
        JSONObject user = new JSONObject().put("status", 1).put("type", request.param("type")).put("openid", openid);
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", user));
    }
}

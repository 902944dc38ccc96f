/*
 * Stand-in backend handlers for the login (LoginHelper) and the ID-card check of the API gateway (IdCheckApi); see
 * StandInServer. Replies are built from what the request carries.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

final class AccountHandlers {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private AccountHandlers() {
    }

    /**
     * Login: the user of the device id the request carries (its token derived from the id); a request that marks its
     * device abnormal ("device_exception" 1) gets code 4000; no device id gets the error form.
     */
    static StandInServer.Reply login(StandInServer.Request request) throws Exception {
        String deviceId = request.param("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return StandInServer.Reply.error("device_id is missing");
        }
        if ("1".equals(request.param("device_exception"))) {
            return StandInServer.Reply.json(new JSONObject().put("code", 4000).put("msg", "device exception"));
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
        JSONObject user = new JSONObject()
                .put("access_token", String.format("%064x", new BigInteger(1, digest)))
                .put("popup_signin", 0)
                .put("redpackage_newer", 0)
                .put("wechat_bind", 0);
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", user));
    }

    /**
     * ID-card check (form fields realName, cardNo): what can be checked here is the number's form (18 characters,
     * a date of birth) and its check digit (GB 11643). A number that passes is "ok" with the birthday and sex it
     * holds; one that fails gets a non-zero error_code.
     */
    static StandInServer.Reply idCheck(StandInServer.Request request) throws Exception {
        String name = request.param("realName");
        String card = request.param("cardNo");
        if (name == null || name.isEmpty() || card == null || !card.matches("\\d{17}[\\dXx]")) {
            return StandInServer.Reply.json(new JSONObject().put("error_code", 210301).put("reason", "bad parameters"));
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(card.charAt(17)) != CHECK_CHARS.charAt(sum % 11)) {
            return StandInServer.Reply.json(new JSONObject().put("error_code", 210304).put("reason", "check digit wrong"));
        }
        JSONObject info = new JSONObject()
                .put("birthday", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14))
                .put("sex", (card.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        JSONObject result = new JSONObject().put("realname", name).put("idcard", card).put("isok", true)
                .put("IdCardInfor", info);
        return StandInServer.Reply.json(new JSONObject().put("error_code", 0).put("reason", "ok").put("result", result));
    }
}

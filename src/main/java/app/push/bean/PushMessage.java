/*
 * Gson-mapped payload whose three fields take their values from the snake_case JSON keys in the
 * annotations. A field stays null, or 0 for the byte, when its key is absent; toString prints all
 * three.
 */
package app.push.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A notification's payload as the push channel hands it to the click activity.
 */
public class PushMessage {

    @SerializedName("msg_id")
    private String msgId;

    /** Which push channel delivered the message. */
    @SerializedName("rom_type")
    private byte type;

    @SerializedName("n_extras")
    private Map<String, Object> extras;

    public String getMsgId() {
        return msgId;
    }

    public byte getType() {
        return type;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "PushMessage{msgId=" + msgId + ", type=" + type + ", extras=" + extras + "}";
    }
}

/*
 * Contract for objects that load their state from a JSONObject and write it back out to one.
 */
package ad.base;

import org.json.JSONObject;

public interface JsonSerializable {

    void Deserialization(JSONObject json);

    JSONObject Serialization();

}

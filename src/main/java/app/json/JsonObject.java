/*
 * Wraps an org.json JSONObject and reads values through its opt methods, which do not throw.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A parsed JSON object. Getters return null (getInt: 0) when the key is absent or its value
 * cannot be read as that type.
 */
public class JsonObject {
    private final JSONObject json;

    public JsonObject(JSONObject json) {
        this.json = json;
    }

    public JsonArray getArray(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? null : new JsonArray(array);
    }

    public int getInt(String key) {
        // optInt also converts numeric strings, so "7" gives 7.
        return json.optInt(key);
    }

    /**
     * The value as text (a number gives its digits); null when absent or JSON null.
     */
    public String getString(String key) {
        // isNull is also true for a missing key, so absent and JSON null both give null.
        return json.isNull(key) ? null : json.optString(key);
    }
}

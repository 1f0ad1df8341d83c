/*
 * Wraps an org.json JSONArray and hands out elements as JsonObject wrappers, read through opt
 * methods so a bad index gives null, not an exception.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A parsed JSON array.
 */
public class JsonArray {
    private final JSONArray json;

    public JsonArray(JSONArray json) {
        this.json = json;
    }

    public int size() {
        return json.length();
    }

    /**
     * The object at index; null when that element is not an object or the index is out of range.
     */
    public JsonObject getObject(int index) {
        JSONObject object = json.optJSONObject(index);
        return object == null ? null : new JsonObject(object);
    }
}

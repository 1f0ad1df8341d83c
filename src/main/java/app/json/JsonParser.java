/*
 * Bridges JSON text and objects: toJson writes any value through the serializer into a string, and
 * parse turns text into a JsonObject wrapper. Both wrap their checked failures in unchecked
 * exceptions, so callers need no try blocks.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import serializer.JsonSerializer;
import serializer.JsonWriter;

/**
 * JSON text to and from objects.
 */
public abstract class JsonParser {
    /**
     * The JSON text of value, written by {@link JsonSerializer} with no features set.
     */
    public static String toJson(Object value) {
        StringWriter text = new StringWriter();
        try {
            new JsonSerializer(new JsonWriter(text, 0)).write(value);
        } catch (IOException e) {
            // Only an ObjectSerializer can fail here; a StringWriter does not.
            throw new ConversionException("toJson failed", e);
        }
        return text.toString();
    }

    /**
     * Parses a JSON object; text that is not one throws ConversionFailedException.
     */
    public static JsonObject parse(String text) {
        // Only a top-level object is accepted; "[1,2]" or "" throws.
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException e) {
            throw new ConversionFailedException("not a JSON object", e);
        }
    }
}

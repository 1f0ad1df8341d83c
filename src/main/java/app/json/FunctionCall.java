/*
 * Writes itself as a JavaScript-style call: the function name, then an open parenthesis, then the
 * collected arguments, then a close parenthesis. Each argument is serialized by the same
 * JsonSerializer, in the order addArgument received them. When BrowserSecure is set in the call's
 * feature bits or is enabled on the writer, the static prefix is written before the name.
 */
package app.json;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import serializer.JsonFeatures;
import serializer.JsonWriter;
import serializer.JsonSerializer;
import serializer.ObjectSerializer;

public class FunctionCall implements ObjectSerializer {
    public FunctionCall() {
    }

    public FunctionCall(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public void write(JsonSerializer jsonSerializer, Object object, Type fieldType, int feature)
            throws IOException {
        JsonWriter writer = jsonSerializer.out;

        if ((feature & JsonFeatures.BrowserSecure.mask) != 0 || writer.isEnabled(JsonFeatures.BrowserSecure.mask)) {
            writer.write(prefix);
        }

        writer.write(functionName);
        writer.write('(');

        for (int i = 0; i < arguments.size(); ++i) {
            // A comma goes before every argument except the first, so with no arguments the output
            // is just the name followed by ().
            if (i != 0) {
                writer.write(',');
            }
            jsonSerializer.write(arguments.get(i));
        }

        writer.write(')');
    }

    @Override
    public String toString() {
        return JsonParser.toJson(this);
    }

    private String functionName;
    private final List<Object> arguments = new ArrayList<Object>();

    public void addArgument(Object value) {
        arguments.add(value);
    }

    /**
     * This is static and shared by every instance, so changing it affects all later writes that
     * have BrowserSecure on.
     */
    public static String prefix = "/**/";
}

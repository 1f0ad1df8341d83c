/*
 * Turns a value into JSON text by testing its runtime type in a fixed order and writing through
 * the JsonWriter. Maps, collections, arrays and plain objects call write again for each element or
 * field. writeString quotes and escapes every string and key.
 */
package serializer;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON to {@link #out}: null, strings and characters (escaped), numbers,
 * booleans, maps, collections, arrays, {@link ObjectSerializer}s (which write themselves) and
 * any other object as the object of its public instance fields.
 */
public class JsonSerializer {
    /**
     * Public; ObjectSerializer implementations reach the writer through it.
     */
    public final JsonWriter out;

    public JsonSerializer(JsonWriter out) {
        this.out = out;
    }

    public void write(Object value) throws IOException {
        // The order of the checks decides the output. An ObjectSerializer that is also a Map or
        // Collection writes itself, and Double and Float are caught before the general Number
        // branch.
        if (value == null) {
            out.write("null");
        } else if (value instanceof ObjectSerializer) {
            // Written on its own, not as a field, so there is no declared type and no features.
            ((ObjectSerializer) value).write(this, value, null, 0);
        } else if (value instanceof CharSequence || value instanceof Character) {
            writeString(value.toString());
        } else if (value instanceof Double || value instanceof Float) {
            // For example, 1.5f writes 1.5, and Double.NaN writes null.
            double d = ((Number) value).doubleValue();
            // JSON has no NaN or infinity.
            out.write(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            // Other numbers, including BigDecimal and BigInteger, go out through toString;
            // booleans become true or false.
            out.write(value.toString());
        } else if (value instanceof Map) {
            out.write('{');
            boolean first = true;
            // Entries go out in the map's own iteration order.
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (!first) {
                    out.write(',');
                }
                first = false;
                // Keys of any type become JSON strings through String.valueOf, so a null key
                // becomes "null" and the Integer key 1 becomes "1".
                writeString(String.valueOf(entry.getKey()));
                out.write(':');
                write(entry.getValue());
            }
            out.write('}');
        } else if (value instanceof Collection) {
            out.write('[');
            boolean first = true;
            for (Object item : (Collection) value) {
                if (!first) {
                    out.write(',');
                }
                first = false;
                write(item);
            }
            out.write(']');
        } else if (value.getClass().isArray()) {
            out.write('[');
            // java.lang.reflect.Array handles primitive arrays such as int[] too, boxing each
            // element before the recursive write.
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                write(Array.get(value, i));
            }
            out.write(']');
        } else {
            writeFields(value);
        }
    }

    /**
     * getFields returns only public fields, inherited ones included, in no guaranteed order, so
     * the key order of the output is not fixed.
     */
    private void writeFields(Object value) throws IOException {
        out.write('{');
        boolean first = true;
        for (Field field : value.getClass().getFields()) {
            // getFields also returns public static fields; those are not part of the value.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object fieldValue;
            try {
                // A public field of a class that is not public itself needs this to be read.
                if (!Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
                    field.setAccessible(true);
                }
                fieldValue = field.get(value);
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, since write declares only IOException.
                throw new IllegalStateException("cannot read field " + field, e);
            }
            if (!first) {
                out.write(',');
            }
            first = false;
            writeString(field.getName());
            out.write(':');
            write(fieldValue);
        }
        out.write('}');
    }

    private void writeString(String s) throws IOException {
        // Sized for the string plus its two quotes; escapes make it grow as needed.
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        out.write(sb.toString());
    }
}

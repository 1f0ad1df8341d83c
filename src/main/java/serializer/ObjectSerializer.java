package serializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A value that writes its own JSON text; JsonSerializer hands such values to it.
 */
public interface ObjectSerializer {
    /**
     * Writes object through the serializer's writer. fieldType is the declared type of the value
     * when known, otherwise null; feature holds JsonFeatures masks for this value.
     */
    void write(JsonSerializer serializer, Object object, Type fieldType, int feature)
            throws IOException;
}

/*
 * Forwards text, characters, flush and close to a Writer and keeps an int of OR-ed JsonFeatures
 * masks fixed at construction.
 */
package serializer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON text to a Writer, with a set of JsonFeatures masks.
 */
public class JsonWriter implements Closeable, Flushable {
    private final Writer out;
    private final int features;

    public JsonWriter(Writer out, int features) {
        this.out = out;
        this.features = features;
    }

    public void write(String text) throws IOException {
        out.write(text);
    }

    public void write(char c) throws IOException {
        out.write(c);
    }

    /**
     * True when any bit of mask is among this writer's features.
     */
    public boolean isEnabled(int mask) {
        // For example, features 1 with BrowserSecure's mask 1 gives true; features 0 gives false
        // for any mask.
        return (features & mask) != 0;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}

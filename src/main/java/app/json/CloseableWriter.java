/*
 * Adapts a JsonWriter to the Closeable and Flushable interfaces by passing close and flush
 * straight to the wrapped writer, so it can be used in try-with-resources.
 */
package app.json;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import serializer.JsonWriter;

public class CloseableWriter implements Closeable, Flushable{
    private JsonWriter writer;

    public CloseableWriter(JsonWriter writer) {
        this.writer = writer;
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }

    @Override
    public void flush() throws IOException {
        writer.flush();
    }
}

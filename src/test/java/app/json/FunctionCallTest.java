/*
 * Checks how FunctionCall renders as a call text with JSON arguments, both through toString and
 * through JsonSerializer, and that CloseableWriter and ResourceHolder pass flush and close on to
 * what they wrap. The write helper takes separate writer and call feature masks so each source of
 * the BrowserSecure prefix can be tested on its own.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import serializer.JsonFeatures;
import serializer.JsonSerializer;
import serializer.JsonWriter;

public class FunctionCallTest {

    private static String write(FunctionCall call, int writerFeatures, int callFeatures)
            throws IOException {
        StringWriter text = new StringWriter();
        // The call is both the serializer's subject and the object written, with a null field
        // name.
        call.write(new JsonSerializer(new JsonWriter(text, writerFeatures)), call, null, callFeatures);
        return text.toString();
    }

    @Test
    public void writesNameAndArgumentsWithThePrefixWhenBrowserSecureIsOnInTheCallOrTheWriter()
            throws IOException {
        FunctionCall call = new FunctionCall("cb");
        // Without arguments the text still has empty parentheses.
        assertEquals("cb()", call.toString());
        call.addArgument(1);
        call.addArgument("a\"b");
        // String arguments are JSON-escaped, so the inner quote gets a backslash.
        assertEquals("cb(1,\"a\\\"b\")", call.toString());
        // With no features set, serializer output equals toString.
        assertEquals(call.toString(), write(call, 0, 0));
        int secure = JsonFeatures.BrowserSecure.mask;
        assertEquals("/**/cb(1,\"a\\\"b\")", write(call, secure, 0));
        // The prefix appears whether the mask is on the writer or on the call.
        assertEquals("/**/cb(1,\"a\\\"b\")", write(call, 0, secure));
    }

    @Test
    public void closeableWriterAndResourceHolderCloseAndFlushWhatTheyHold() throws IOException {
        List<String> calls = new ArrayList<>();
        // The overrides record the order in which calls reach the underlying writer.
        StringWriter target = new StringWriter() {
            @Override
            public void flush() {
                calls.add("flush");
            }

            @Override
            public void close() {
                calls.add("close");
            }
        };
        CloseableWriter writer = new CloseableWriter(new JsonWriter(target, 0));
        writer.flush();
        writer.close();
        new ResourceHolder(() -> calls.add("resource closed")).close();
        // Flush and close reach the target in call order, and the holder runs its resource's
        // close.
        assertEquals(List.of("flush", "close", "resource closed"), calls);
    }
}

/*
 * Checks that FailedEventStore.save and load round-trip a list of event maps, with every value
 * read back as a string, and that load gives an empty list when the file is missing or holds
 * cut-off JSON.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FailedEventStoreTest {

    @Test
    public void loadGivesTheSavedEventsAsStringsAndNothingWithoutAReadableFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.deleteFile("failed_events.json");
        // Without a file, load gives an empty list rather than an error.
        assertEquals(0, FailedEventStore.load().size());

        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "open");
        event.put("n", 5);
        event.put("ok", true);
        ArrayList<Object> events = new ArrayList<>();
        events.add(event);
        // An empty map is kept as an empty entry, so the sizes match.
        events.add(new HashMap<>());
        FailedEventStore.save(events);
        ArrayList<?> loaded = FailedEventStore.load();
        assertEquals(2, loaded.size());
        HashMap<String, String> expected = new HashMap<>();
        expected.put("event", "open");
        // Numbers and booleans come back as their text.
        expected.put("n", "5");
        expected.put("ok", "true");
        assertEquals(expected, loaded.get(0));
        assertEquals(new HashMap<>(), loaded.get(1));

        events.remove(0);
        FailedEventStore.save(events);
        // Saving replaces the whole file rather than appending to it.
        assertEquals(1, FailedEventStore.load().size());

        // Mode 0 is private mode; this writes truncated JSON into the same file the store reads.
        try (FileOutputStream out = app.openFileOutput("failed_events.json", 0)) {
            out.write("[{\"event\":".getBytes("UTF-8"));
        }
        // Content that cannot be parsed also gives an empty list.
        assertEquals(0, FailedEventStore.load().size());
    }
}

package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.FailedEventStore;
import app.stats.StatsSnapshot;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void storedStatsReadBackFromTheirJson() {
        StatsSnapshot stats = new StatsSnapshot();
        stats.count = 4;
        stats.rate = 12.5;
        stats.level = 2;
        stats.score = 0.25;
        stats.enabled = true;
        JsonObject json = JsonParser.parse(JsonParser.toJson(stats));
        assertEquals(4, json.getInt("count"));
        assertEquals("12.5", json.getString("rate"));
        assertEquals(2, json.getInt("level"));
        assertEquals("0.25", json.getString("score"));
        assertEquals("true", json.getString("enabled"));
        assertNull(json.getString("absent"));
        assertThrows(ConversionFailedException.class, () -> JsonParser.parse("[1]"));
    }

    @Test
    public void failedEventsSavedAsJsonLoadUnchanged() {
        Map<String, String> first = new HashMap<>();
        first.put("event", "ad \"show\" \\ done");
        first.put("msg", "line1\nline2\ttab\u0001 ü");
        Map<String, String> second = new HashMap<>();
        second.put("log_send_failed_ever", "1");
        ArrayList<Map<String, String>> events = new ArrayList<>(List.of(first, second));
        FailedEventStore.save(events);
        assertEquals(events, FailedEventStore.load());
    }
}

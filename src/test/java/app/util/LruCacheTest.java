/*
 * Tests LruCache's eviction by size through TextCache, which sizes each value by its length and
 * records every entryRemoved call. It also checks that HashCachingArrayMap's hashCode stays equal
 * to that of a HashMap holding the same entries after each kind of change.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LruCacheTest {

    /** Each value counts as its length; removals are recorded. */
    private static class TextCache extends LruCache<String, String> {
        final List<String> removed = new ArrayList<>();

        TextCache(long maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String item) {
            // Here null counts as 1; the plain LruCache at the end of the test counts a null value
            // as adding nothing.
            return item == null ? 1 : item.length();
        }

        @Override
        protected void entryRemoved(String key, String oldValue) {
            removed.add(key + "=" + oldValue);
        }
    }

    @Test
    public void evictsTheLeastRecentlyUsedPastItsSizeAndRejectsAnItemAsLargeAsTheLimit() {
        TextCache cache = new TextCache(10);
        cache.put("a", "aaa");
        cache.put("b", "bbb");
        cache.put("c", "ccc");
        // Reading "a" makes it the most recent, which leaves "b" as the least recently used.
        cache.get("a");
        // "a", "b" and "c" total 9; "d" adds 2 to make 11 > 10, so "b" is evicted and 3+3+2=8
        // remains.
        cache.put("d", "dd");
        assertEquals(List.of("b=bbb"), cache.removed);
        assertNull(cache.get("b"));
        assertEquals(8, cache.getCurrentSize());

        // A value as large as the limit is rejected: put returns null, the old "a" stays, and the
        // rejected value is still reported to entryRemoved.
        assertNull(cache.put("a", "0123456789"));
        assertEquals("aaa", cache.get("a"));
        assertEquals("b=bbb, a=0123456789", String.join(", ", cache.removed));

        // The limit becomes 10*0.5=5; the total of 8 is over it, so the oldest entry "c" (3) is
        // evicted and 5 remains.
        cache.setSizeMultiplier(0.5f);
        assertEquals(5, cache.getMaxSize());
        assertEquals("b=bbb, a=0123456789, c=ccc", String.join(", ", cache.removed));
        assertEquals(5, cache.getCurrentSize());
        assertThrows(IllegalArgumentException.class, () -> cache.setSizeMultiplier(-1f));

        // A null value adds nothing, so evicting it frees nothing either.
        LruCache<String, String> counted = new LruCache<>(2);
        counted.put("n", null);
        counted.put("a", "a");
        counted.put("b", "b");
        // "c" makes 3 > 2; evicting the oldest entry "n" frees 0, so "a" goes next and 2 remains.
        counted.put("c", "c");
        assertNull(counted.get("a"));
        assertEquals(2, counted.getCurrentSize());
    }

    @Test
    public void hashCachingArrayMapHashFollowsEachChange() {
        HashCachingArrayMap<String, Integer> map = new HashCachingArrayMap<>();
        HashMap<String, Integer> expected = new HashMap<>();
        map.put("a", 1);
        expected.put("a", 1);
        // HashMap's hash is the sum of each key's hash XOR its value's hash, so matching it after
        // every change shows the cached hash is kept current.
        assertEquals(expected.hashCode(), map.hashCode());
        map.put("b", 2);
        expected.put("b", 2);
        assertEquals(expected.hashCode(), map.hashCode());
        map.remove("a");
        expected.remove("a");
        assertEquals(expected.hashCode(), map.hashCode());
        // Setting a value through the entry-set iterator must update the cached hash as well.
        map.entrySet().iterator().next().setValue(7);
        expected.put("b", 7);
        assertEquals(expected.hashCode(), map.hashCode());
        HashCachingArrayMap<String, Integer> other = new HashCachingArrayMap<>();
        other.put("c", 3);
        // The cast selects the SimpleArrayMap overload of putAll.
        map.putAll((androidx.collection.SimpleArrayMap<String, Integer>) other);
        expected.put("c", 3);
        assertEquals(expected.hashCode(), map.hashCode());
        map.clear();
        assertEquals(0, map.hashCode());
    }
}

/*
 * A size-bounded cache that evicts the least recently used entries. An access-ordered
 * LinkedHashMap moves each read or written entry to the tail, so trimming takes from the head.
 * Non-null values add their sizeOf cost to currentSize; sizeOf returns 1 by default, making
 * maxSize an entry count. Subclasses may override sizeOf and entryRemoved.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y>
{
    private final Map<T, Y> map;
    
    private long maxSize;
    
    /**
     * Base limit that setSizeMultiplier scales from, so repeated multipliers do not compound.
     */
    private final long initialMaxSize;
    
    private long currentSize;
    
    public LruCache(long maxSize)
    {
        // Passing true selects access order instead of insertion order, which is what makes the
        // head the eviction victim.
        this.map = new LinkedHashMap<T,Y>(100, 0.75F, true);
        this.initialMaxSize = maxSize;
        this.maxSize = maxSize;
    }
    
    @Nullable
    public synchronized Y get(@NonNull T key) {
        return this.map.get(key);
    }
    
    protected synchronized void trimToSize(long size)
    {
        // Removes head entries one at a time until under the bound, reporting each through
        // entryRemoved. For example, with unit sizes, currentSize 5 and size 3 removes the two
        // oldest.
        while (this.currentSize > size)
        {
            Iterator<Map.Entry<T,Y>> iterator = map.entrySet().iterator();
            Map.Entry<T,Y> entry = iterator.next();
            Y value = entry.getValue();
            
            if (value != null) this.currentSize -= sizeOf(value);
            
            T key = entry.getKey();
            
            iterator.remove();
            
            this.entryRemoved(key, value);
        }
    }
    
    private void trimToMaxSize() {
        this.trimToSize(this.maxSize);
    }
    
    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value)
    {
        long itemSize = sizeOf(value);
        // An item at least as large as the whole limit is not stored. It is passed to entryRemoved
        // and null is returned, leaving any existing value for the key in place.
        if (itemSize >= this.maxSize)
        {
            this.entryRemoved(key, value);
            return null;
        }
        
        if (value != null)
        {
            this.currentSize += itemSize;
        }
        
        Y oldValue = this.map.put(key, value);
        if (oldValue != null)
        {
            this.currentSize -= sizeOf(oldValue);
            // Re-putting an equal value replaces it without calling entryRemoved.
            if (!oldValue.equals(value))
            {
                this.entryRemoved(key, oldValue);
            }
        }
        
        this.trimToMaxSize();
        
        return oldValue;
    }
    
    public synchronized long getCurrentSize() {
        return this.currentSize;
    }
    
    public void evictAll() {
        // Loops while currentSize is above zero, removing entries from the head.
        this.trimToSize(0L);
    }
    
    public synchronized void setSizeMultiplier(float multiplier) {
        if (multiplier < 0.0F)
        {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        else
        {
            // For example, an initial size of 100 with multiplier 0.5 gives 50, and the cache
            // trims at once if currentSize is above that.
            this.maxSize = Math.round(this.initialMaxSize * multiplier);
            this.trimToMaxSize();
        }
    }
    
    protected int sizeOf(@Nullable Y item) {
        return 1;
    }
    
    protected void entryRemoved(@NonNull T key, @Nullable Y oldValue) {
    }
    
    public synchronized long getMaxSize() {
        return this.maxSize;
    }
    
    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Y value = this.map.remove(key);
        if (value != null)
        {
            // Unlike eviction, explicit removal does not call entryRemoved.
            this.currentSize -= sizeOf(value);
        }
        return value;
    }
}

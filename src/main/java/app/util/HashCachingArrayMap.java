/*
 * An array map that remembers its hash code. Every mutating override clears the cached value, so
 * the next hashCode call recomputes it from the contents.
 */
package app.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V>
{
    private int cachedHashCode = 0;
    
    @Override
    public void clear()
    {
        this.cachedHashCode = 0;
        super.clear();
    }
    
    @Override
    public int hashCode()
    {
        // Zero means not yet computed. A map whose real hash is 0 is recomputed on each call, but
        // the result is still correct.
        if (this.cachedHashCode == 0)
        {
            this.cachedHashCode = super.hashCode();
        }
        
        return this.cachedHashCode;
    }
    
    @Override
    public V put(K key, V value)
    {
        // Cleared before delegating, as in each mutator, so a changed map never returns an
        // outdated hash.
        this.cachedHashCode = 0;

        return super.put(key, value);
    }
    
    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map)
    {
        this.cachedHashCode = 0;

        super.putAll(map);
    }
    
    @Override
    public V removeAt(int index)
    {
        this.cachedHashCode = 0;

        return super.removeAt(index);
    }
    
    @Override
    public V setValueAt(int index, V value)
    {
        this.cachedHashCode = 0;

        return super.setValueAt(index, value);
    }
}

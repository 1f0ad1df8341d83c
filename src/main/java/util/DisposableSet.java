/*
 * Keeps a container's members once each, in insertion order, behind a minimal add, remove and
 * snapshot surface.
 */
package util;

import java.util.LinkedHashSet;

/**
 * The members of a CompositeDisposable. Not thread-safe: the container locks itself around
 * add and remove.
 */
public final class DisposableSet<T> {
    /**
     * LinkedHashSet rejects duplicates by equals and hashCode and keeps the add order that toArray
     * reports.
     */
    private final LinkedHashSet<T> items = new LinkedHashSet<>();

    /**
     * False when item was already held.
     */
    public boolean add(T item) {
        return items.add(item);
    }

    /**
     * False when item was not held.
     */
    public boolean remove(T item) {
        return items.remove(item);
    }

    /**
     * A snapshot of the members in the order they were added.
     */
    public Object[] toArray() {
        return items.toArray();
    }
}

package com.sap.engine.services.deploy.server.cache.dpl_info;

import com.sap.engine.lib.refgraph.Edge;
import com.sap.engine.lib.refgraph.impl.util.ConcurrentHashSet;

import java.util.Collections;
import java.util.Set;

/**
 * Holds weak and hard references in two separate sets.
 *
 * Notice: the underlying storage is implemented by {@link ConcurrentHashSet}.
 *
 * @param <V> not null values
 */
public class ReferenceSet<V> {

    /**
     * Small defaults with concurrency level 1 keep each per-object pair of sets cheap.
     */
    private static final int DEFAULT_INITIAL_SIZE = 2;
    private static final float DEFAULT_RESIZE_FACTOR = 0.3f;
    private static final int DEFAULT_CONCURRENCY_LEVEL = 1;

    private final Set<V> WEAK;
    private final Set<V> HARD;

    public ReferenceSet() {
        WEAK = new ConcurrentHashSet<V>(DEFAULT_INITIAL_SIZE, DEFAULT_RESIZE_FACTOR, DEFAULT_CONCURRENCY_LEVEL);
        HARD = new ConcurrentHashSet<V>(DEFAULT_INITIAL_SIZE, DEFAULT_RESIZE_FACTOR, DEFAULT_CONCURRENCY_LEVEL);
    }

    /**
     * Constructs a new, empty set to work with; both underlying sets are created
     * with the specified initial capacity, load factor, and concurrency level.
     *
     * @param initialSize initial capacity
     * @param loadFactor load factor
     * @param concurrencyLevel concurrency level
     */
    public ReferenceSet(int initialSize, float loadFactor, int concurrencyLevel) {
        WEAK = new ConcurrentHashSet<V>(initialSize, loadFactor, concurrencyLevel);
        HARD = new ConcurrentHashSet<V>(initialSize, loadFactor, concurrencyLevel);
    }

    public boolean add(Edge.Type type, V value) {
        return getContainer(type).add(value);
    }

    public boolean remove(Edge.Type type, V value) {
        return getContainer(type).remove(value);
    }

    public Set<V> getHard() {
        return get(Edge.Type.HARD);
    }

    /**
     * Wraps the underlying container into unmodifiable one
     *
     * @param edgeType the type of the references
     * @return unmodifiable view of the matching container
     */
    public Set<V> get(Edge.Type edgeType) {
        // The view is live: it follows later adds and removes, but callers cannot change the set
        // through it.
        return Collections.unmodifiableSet(getContainer(edgeType));
    }

    public Set<V> getWeak() {
        return get(Edge.Type.WEAK);
    }

    /**
     * Clears both the weak and the hard references.
     */
    public void clear() {
        WEAK.clear();
        HARD.clear();
    }

    public int size() {
        // A value present in both sets counts twice, so this is the number of entries, not of
        // distinct values.
        return WEAK.size() + HARD.size();
    }

    /**
     * Returns a new concurrent set holding both the weak and the hard values.
     *
     * @return new set with all values
     */
    public Set<V> all() {
        // Capacity is the combined size, so it may exceed the distinct count when one value is
        // held both weakly and hard; the union drops such duplicates.
        final ConcurrentHashSet<V> CONC_HASH_SET = new ConcurrentHashSet<V>(size());

        // The returned set is a fresh copy, so later changes to this object do not show in it and
        // changes to it do not reach back here.
        CONC_HASH_SET.addAll(WEAK);
        CONC_HASH_SET.addAll(HARD);

        return CONC_HASH_SET;
    }

    /**
     * Only HARD and WEAK are accepted; any other type fails with a RuntimeException, which add,
     * remove and get all pass on.
     */
    private Set<V> getContainer(Edge.Type aType) {
        switch (aType) {
            case HARD:
                return HARD;
            case WEAK:
                return WEAK;
            default:
                throw new RuntimeException("ASJ.dpl_ds.006028 Uknown type " + aType);
        }
    }
}

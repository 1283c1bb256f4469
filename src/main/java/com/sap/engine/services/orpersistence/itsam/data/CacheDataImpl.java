/*
 * Implements the cache statistics record on top of changeable composite data whose CompositeType
 * is built once when the class loads. Both constructors bind the instance to that shared type, and
 * the full constructor fills all seven items through the setters. Each numeric getter reads its
 * item back and unboxes it to the interface's primitive type.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class CacheDataImpl extends ChangeableCompositeData implements CacheData {

    private static final long serialVersionUID = 1L;
    // the composite type representing this class
    public static final CompositeType COMPOSITE_TYPE;
    /**
     * Item names, descriptions and open types below are parallel arrays: position i of each
     * describes the same item, so reordering one without the others mismatches names and types.
     */
    private static String[] names;

    static {
        try {
            names = new String[]{KEY_SIZE, KEY_MAX_SIZE, KEY_DEFAULT_MAX_SIZE, KEY_HITS, KEY_REQUESTS, KEY_HIT_RATIO, KEY_TYPE};
            String[] descriptions = new String[]{KEY_SIZE, KEY_MAX_SIZE, KEY_DEFAULT_MAX_SIZE, KEY_HITS, KEY_REQUESTS, KEY_HIT_RATIO, KEY_TYPE};
            String compositeTypeName = "CacheDataCompositeType";
            String compositeTypeDescription = "CompositeType that represents a cache.";
            // Ints map to INTEGER, counters to LONG, the ratio to FLOAT and the type label to
            // STRING, matching what the setters store and the getters cast to.
            OpenType[] types = new OpenType[]{SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.LONG, SimpleType.LONG, SimpleType.FLOAT, SimpleType.STRING};
            COMPOSITE_TYPE = new CompositeType(compositeTypeName, compositeTypeDescription, names, descriptions, types);
        } catch (OpenDataException e) {
            // A malformed type definition is rethrown unchecked, so the class fails to initialize
            // instead of running with a null COMPOSITE_TYPE.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a record with no values set; the setters fill it in.
     */
    public CacheDataImpl() {
        super(COMPOSITE_TYPE);
    }

    public CacheDataImpl(int size, int maxSize, int defaultMaxSize, long hits, long requests, float hitRatio, String type) {
        super(COMPOSITE_TYPE);
        setSize(size);
        setMaxSize(maxSize);
        setDefaultMaxSize(defaultMaxSize);
        setHits(hits);
        setRequests(requests);
        setHitRatio(hitRatio);
        setType(type);
    }

    public float getHitRatio() {
        return (Float) get(KEY_HIT_RATIO);
    }

    public int getMaxSize() {
        return ((Integer) get(KEY_MAX_SIZE)).intValue();
    }

    public int getDefaultMaxSize() {
        return ((Integer) get(KEY_DEFAULT_MAX_SIZE)).intValue();
    }

    public int getSize() {
        return ((Integer) get(KEY_SIZE)).intValue();
    }

    public String getType() {
        return (String) get(KEY_TYPE);
    }

    public long getHits() {
        return ((Long) get(KEY_HITS)).longValue();
    }

    public long getRequests() {
        return ((Long) get(KEY_REQUESTS)).longValue();
    }

    public void setHitRatio(float hitRatio) {
        set(KEY_HIT_RATIO, new Float(hitRatio));
    }

    public void setMaxSize(int maxSize) {
        set(KEY_MAX_SIZE, new Integer(maxSize));
    }

    public void setDefaultMaxSize(int defaultMaxSize) {
        set(KEY_DEFAULT_MAX_SIZE, new Integer(defaultMaxSize));
    }

    public void setSize(int size) {
        set(KEY_SIZE, new Integer(size));
    }

    public void setHits(long hits) {
        set(KEY_HITS, new Long(hits));
    }

    public void setRequests(long requests) {
        set(KEY_REQUESTS, new Long(requests));
    }

    /**
     * Stores the string as given; this is the only item that takes no boxing.
     */
    public void setType(String type) {
        set(KEY_TYPE, type);
    }
}

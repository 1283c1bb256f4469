/*
 * Describes cache statistics as JMX composite data, where each value sits under one of the KEY_
 * item names and has a typed getter and setter; CacheDataImpl supplies the open type of every
 * item.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

public interface CacheData extends CompositeData {

    //data keys
    static final String KEY_SIZE = "Size";
    static final String KEY_MAX_SIZE = "MaxSize";
    static final String KEY_DEFAULT_MAX_SIZE = "DefaultMaxSize";
    static final String KEY_HITS = "Hits";
    static final String KEY_REQUESTS = "Requests";
    static final String KEY_HIT_RATIO = "HitRatio";
    static final String KEY_TYPE = "Type";

    //data methods
    int getSize();

    void setSize(int size);

    int getMaxSize();

    void setMaxSize(int maxSize);

    int getDefaultMaxSize();

    void setDefaultMaxSize(int defaultMaxSize);

    long getHits();

    void setHits(long hits);

    long getRequests();

    void setRequests(long requests);

    /**
     * The ratio is carried as a float, matching the FLOAT item type in CacheDataImpl.
     */
    float getHitRatio();

    void setHitRatio(float hitRatio);

    String getType();

    void setType(String type);
}

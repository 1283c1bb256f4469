package com.sap.util.cache;

/**
 * Writable view of ElementConfigurationInfo with the per-element lifetime settings.
 */
public interface ElementConfiguration extends ElementConfigurationInfo {

    /**
     * Sets time to live interval.
     */
    void setTimeToLive(long timeToLive);

    /**
     * Sets absolute eviction time.
     */
    void setAbsEvictionTime(long absEvictionTime);


    //Constants
    /**
     * Default value of the time to live.
     */
    public static final long DEFAULT_TIME_TO_LIVE = -1;

    /**
     * Default value of the absolute eviction time.
     */
    public static final long DEFAULT_ABS_EVICTION_TIME = -1;
}

package com.sap.util.cache;

/**
 * Notified with a region name after elements of that region were garbage collected.
 */
public interface GCListener {
    /**
     * Event method which is called by the cache when some elements
     * have been garbage collected in the regions with the given name
     *
     * @param regionName regionName of the region where elements were garbage collected
     */
    void garbageCollected(String regionName);
}

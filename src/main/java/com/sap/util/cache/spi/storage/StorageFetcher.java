/*
 * Returns every stored item at once as a CacheItemImpl array.
 */
package com.sap.util.cache.spi.storage;

public interface StorageFetcher {
    public CacheItemImpl[] getAllItems();
}

/*
 * Contract through which a storage reports each item put, get and removal, plus its new count and
 * byte totals after every change.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.storage.CacheItemImpl;

public interface ModeKeeper {
    void onGet(final CacheItemImpl item);

    void onRemove(CacheItemImpl item);

    void checkOnDecrease(int currentCount, long currentSizeInBytes);

    void onPut(CacheItemImpl item);

    void checkOnIncrease(int count, long sizeInBytes);

}

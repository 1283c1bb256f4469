/*
 * Null object for ModeKeeper: each callback has an empty body, so a storage can notify its keeper
 * unconditionally and no access, removal or size change is acted on.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.storage.CacheItemImpl;

/**
 * Null-object for ModeKeeper.
 */
public class DummyModeKeeper implements ModeKeeper {

	public void onGet(CacheItemImpl cacheItem) {
	}

	public void onRemove(CacheItemImpl item) {
	}

	public void checkOnDecrease(int count, long globalSizeInBytes) {
	}

	public void onPut(CacheItemImpl cacheItem) {
	}

	public void checkOnIncrease(int count, long globalSizeInBytes) {
	}

}

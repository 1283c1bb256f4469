/*
 * Declares timeout() and a boolean check(); CacheItemImpl holds one per item.
 */
package com.sap.util.cache.spi.storage;

public interface TimeoutListener {
	public void timeout();
	public boolean check();
}

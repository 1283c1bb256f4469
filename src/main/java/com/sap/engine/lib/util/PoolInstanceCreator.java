package com.sap.engine.lib.util;

/**
 * Makes the new objects of a {@link PoolObjectWithCreator}.
 */
public interface PoolInstanceCreator {

	public Object newInstance();
}

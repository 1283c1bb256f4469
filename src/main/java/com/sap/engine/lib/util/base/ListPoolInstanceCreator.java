package com.sap.engine.lib.util.base;

/**
 * Makes the new items of a {@link ListPoolWithCreator}.
 */
public interface ListPoolInstanceCreator {

	public NextItem newInstance();
}

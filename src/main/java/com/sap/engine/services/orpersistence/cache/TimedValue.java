/*
 * Marks a cached value that can tell whether it has expired at a given time in milliseconds.
 */
package com.sap.engine.services.orpersistence.cache;

public interface TimedValue {

	boolean isTooOld(long time);
}

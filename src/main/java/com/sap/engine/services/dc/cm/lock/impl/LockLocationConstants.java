/*
 * String constants shared inside the lock package for location names, type keys and lock naming.
 */
package com.sap.engine.services.dc.cm.lock.impl;

final class LockLocationConstants {
	static final String SINGLE_THREAD = "single_thread";
	static final String TYPE = "Type";
	static final String LOCK = "lock";
}

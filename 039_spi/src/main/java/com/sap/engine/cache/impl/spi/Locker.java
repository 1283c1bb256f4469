/*
 * Adds no members, so it behaves exactly like HotspotLocker.
 */
package com.sap.engine.cache.impl.spi;

public class Locker extends HotspotLocker {
}

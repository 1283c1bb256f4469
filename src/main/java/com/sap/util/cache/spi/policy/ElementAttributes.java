/*
 * Marker interface with no methods.
 */
package com.sap.util.cache.spi.policy;

public interface ElementAttributes {
}

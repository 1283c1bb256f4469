package com.sap.engine.lib.util;

/**
 * Enumeration of primitive <code>long</code> elements.
 */
public interface EnumerationLong {

	public boolean hasMoreElements();

	public long nextElement();
}

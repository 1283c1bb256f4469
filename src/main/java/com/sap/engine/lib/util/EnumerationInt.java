package com.sap.engine.lib.util;

/**
 * Enumeration of primitive <code>int</code> elements.
 */
public interface EnumerationInt {

	public boolean hasMoreElements();

	public int nextElement();
}

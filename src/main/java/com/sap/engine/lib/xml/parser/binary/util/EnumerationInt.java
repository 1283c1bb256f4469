package com.sap.engine.lib.xml.parser.binary.util;

/**
 * Spefific implementation of Enumeration for <code>int</code> elements.
 * All elements in this implementation are primitive, and not a wrappers.<br><br>
 */
public interface EnumerationInt {

	/**
     * Tests if this enumeration contains more elements.
     *
     * @return  <code>true</code> if and only if this enumeration object 
     *           contains at least one more element to provide;
     *          <code>false</code> otherwise.
     */
	public boolean hasMoreElements();

	/**
     * Returns the next element of this enumeration if this enumeration 
     * object has at least one more element to provide.
     *
	 *
     * @return     the next element in this enumeration.
     */
	public int nextElement();

}

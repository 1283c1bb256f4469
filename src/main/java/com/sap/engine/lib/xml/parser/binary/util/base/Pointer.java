/*
 * Declares access to one held element, read and replaced.
 */
package com.sap.engine.lib.xml.parser.binary.util.base;

public interface Pointer {
	public Object getElement();
	public Object setElement(Object elem);
}

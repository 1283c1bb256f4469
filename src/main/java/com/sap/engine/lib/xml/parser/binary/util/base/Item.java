package com.sap.engine.lib.xml.parser.binary.util.base;

import java.io.Serializable;

/**
 * Every item in any collection can implement this interface.
 */
public interface Item extends Cloneable, Serializable {

	/**
	 * Returns a copy of the object.
	 * The realization of the method could be different for different
	 * classes. The base classes are realizing this method as follows:
	 * <pre>

	 *      Element el = super.clone();
	 *      el.clearItem();
	 * </pre>
	 * and the method <tt>clone()</tt> should be public and should never throw the
	 * exception <tt>CloneNotSupportedException</tt>
	 *
	 * @return  a copy of this <tt>Element</tt> instance.
	 */
	public Object clone();

	/**
	 * Clears the item.
	 */
	public void clearItem();
}

package com.sap.engine.lib.xml.parser.binary.util.base;

/**
 * This is an item with linked pointer to the next element.
 */
public interface NextItem extends Item {

	/**
	 * Setter method for the next element.
	 *
	 * @param item the next element's reference of this <tt>NextItemPointer</tt> instance.
	 */
	public void setNext(NextItem item);

	/**
	 * Getter method for the next element.
	 *
	 * @return the next element's reference of this <tt>NextItemPointer</tt> instance.
	 */
	public NextItem getNext();
}

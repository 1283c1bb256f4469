package com.sap.engine.lib.xml.parser.binary.util.base;

/**
 * This is linked pointer to the next item.
 */
public class NextItemAdapter extends ItemAdapter implements NextItem {

	/**
	 * The next item reference.
	 */
	protected NextItem next = null;

	public void setNext(NextItem item) { next = item; }

	public NextItem getNext() { return next; }

	/**
	 * Only unlinks the item; unlinking is all that clearing does here.
	 */
	public void clearItem() { next = null; }
}

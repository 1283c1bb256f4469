package com.sap.engine.lib.util.base;

/**
 * An item linked to the next item.
 */
public interface NextItem extends Item {

	public void setNext(NextItem item);

	public NextItem getNext();
}

package com.sap.engine.lib.util.base;

/**
 * An item linked to the previous item.
 */
public interface PrevItem extends Item {

	public void setPrev(PrevItem item);

	public PrevItem getPrev();
}

package com.sap.engine.lib.util.base;

/**
 * Base implementation of {@link LinearItem}.
 */
public class LinearItemAdapter extends NextItemAdapter implements LinearItem {

	static final long serialVersionUID = 1L;

	protected PrevItem prev = null;

	public void setPrev(PrevItem item) {
		prev = item;
	}

	public PrevItem getPrev() {
		return prev;
	}

	/**
	 * Unlinks the item in both directions.
	 */
	public void clearItem() {
		next = null;
		prev = null;
	}
}

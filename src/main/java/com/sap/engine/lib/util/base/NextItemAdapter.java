package com.sap.engine.lib.util.base;

/**
 * Base implementation of {@link NextItem}.
 */
public class NextItemAdapter implements NextItem {

	static final long serialVersionUID = 1L;

	protected NextItem next = null;

	public void setNext(NextItem item) {
		next = item;
	}

	public NextItem getNext() {
		return next;
	}

	/**
	 * Unlinks the item.
	 */
	public void clearItem() {
		next = null;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Item extends Cloneable, so this does not happen.
			throw new InternalError(e.toString());
		}
	}
}

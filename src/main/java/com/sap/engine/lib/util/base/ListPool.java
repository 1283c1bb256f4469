package com.sap.engine.lib.util.base;

/**
 * Pool of reusable {@link NextItem}s, kept in a linked list of free items.
 * {@link #getObject()} hands out a free item, or a new one from {@link #newInstance()};
 * {@link #releaseObject(NextItem)} clears the item and keeps it for reuse, unless
 * <code>limit</code> free items are already kept.
 */
public abstract class ListPool {

	protected NextItem free = null;

	protected int freeCount = 0;

	/**
	 * Maximum number of free items kept.
	 */
	protected int limit;

	public ListPool() {
		this(0, Integer.MAX_VALUE);
	}

	/**
	 * Starts with <code>initialSize</code> free items.
	 */
	public ListPool(int initialSize, int limit) {
		this.limit = limit;
		for (int i = 0; i < initialSize && i < limit; i++) {
			releaseObject(newInstance());
		}
	}

	/**
	 * Makes a new item for the pool.
	 */
	public abstract NextItem newInstance();

	public NextItem getObject() {
		NextItem item = free;
		if (item == null) {
			return newInstance();
		}
		free = item.getNext();
		item.setNext(null);
		freeCount--;
		return item;
	}

	public void releaseObject(NextItem item) {
		item.clearItem();
		if (freeCount < limit) {
			item.setNext(free);
			free = item;
			freeCount++;
		}
	}
}

package com.sap.engine.lib.util.base;

import com.sap.engine.lib.util.AbstractDataStructure;
import com.sap.engine.lib.util.SnapShotIterator;
import com.sap.engine.lib.util.iterators.RootIterator;

/**
 * Singly linked list of {@link NextItem}s that holds at most <code>limit</code> items.
 * The items themselves are the links.
 */
public class BaseQueue extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected NextItem first = null;

	protected NextItem last = null;

	/**
	 * Maximum number of items.
	 */
	protected int limit;

	public BaseQueue() {
		this(Integer.MAX_VALUE);
	}

	public BaseQueue(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Appends the item; returns <code>false</code> (and leaves it out) if the limit is reached.
	 */
	public boolean addLastItem(NextItem item) {
		if (count >= limit) {
			return false;
		}
		item.setNext(null);
		if (last == null) {
			first = item;
		} else {
			last.setNext(item);
		}
		last = item;
		count++;
		return true;
	}

	/**
	 * Puts the item first; returns <code>false</code> (and leaves it out) if the limit is reached.
	 */
	public boolean addFirstItem(NextItem item) {
		if (count >= limit) {
			return false;
		}
		item.setNext(first);
		first = item;
		if (last == null) {
			last = item;
		}
		count++;
		return true;
	}

	public NextItem getFirstItem() {
		return first;
	}

	public NextItem getLastItem() {
		return last;
	}

	/**
	 * Removes and returns the first item, or <code>null</code> if there is none.
	 */
	public NextItem removeFirstItem() {
		NextItem item = first;
		if (item == null) {
			return null;
		}
		first = item.getNext();
		if (first == null) {
			last = null;
		}
		item.setNext(null);
		count--;
		return item;
	}

	/**
	 * Removes the given item (compared by identity); returns whether it was held.
	 */
	public boolean removeItem(NextItem item) {
		NextItem prev = null;
		for (NextItem current = first; current != null; prev = current, current = current.getNext()) {
			if (current == item) {
				if (prev == null) {
					first = item.getNext();
				} else {
					prev.setNext(item.getNext());
				}
				if (last == item) {
					last = prev;
				}
				item.setNext(null);
				count--;
				return true;
			}
		}
		return false;
	}

	/**
	 * Iterates over the items held when it is called, from the first to the last.
	 */
	public RootIterator elementsIterator() {
		NextItem[] items = new NextItem[count];
		int i = 0;
		for (NextItem current = first; current != null && i < count; current = current.getNext()) {
			items[i++] = current;
		}
		return new SnapShotIterator(items, this);
	}

	public void clear() {
		NextItem current = first;
		while (current != null) {
			NextItem next = current.getNext();
			current.setNext(null);
			current = next;
		}
		first = null;
		last = null;
		count = 0;
	}
}

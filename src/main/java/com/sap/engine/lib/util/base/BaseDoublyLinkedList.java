package com.sap.engine.lib.util.base;

import com.sap.engine.lib.util.AbstractDataStructure;

/**
 * Doubly linked list of {@link LinearItem}s that holds at most <code>limit</code> items.
 * The items themselves are the links, so removing a known item takes constant time.
 */
public class BaseDoublyLinkedList extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected LinearItem first = null;

	protected LinearItem last = null;

	/**
	 * Maximum number of items.
	 */
	protected int limit;

	public BaseDoublyLinkedList() {
		this(Integer.MAX_VALUE);
	}

	public BaseDoublyLinkedList(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Puts the item first; returns <code>false</code> (and leaves it out) if the limit is reached.
	 */
	public boolean addFirstItem(LinearItem item) {
		if (count >= limit) {
			return false;
		}
		item.setPrev(null);
		item.setNext(first);
		if (first == null) {
			last = item;
		} else {
			first.setPrev(item);
		}
		first = item;
		count++;
		return true;
	}

	/**
	 * Appends the item; returns <code>false</code> (and leaves it out) if the limit is reached.
	 */
	public boolean addLastItem(LinearItem item) {
		if (count >= limit) {
			return false;
		}
		item.setNext(null);
		item.setPrev(last);
		if (last == null) {
			first = item;
		} else {
			last.setNext(item);
		}
		last = item;
		count++;
		return true;
	}

	public LinearItem getFirstItem() {
		return first;
	}

	public LinearItem getLastItem() {
		return last;
	}

	/**
	 * Unlinks the item, which must be held by this list.
	 */
	public void removeItem(LinearItem item) {
		LinearItem prev = (LinearItem) item.getPrev();
		LinearItem next = (LinearItem) item.getNext();
		if (prev == null) {
			first = next;
		} else {
			prev.setNext(next);
		}
		if (next == null) {
			last = prev;
		} else {
			next.setPrev(prev);
		}
		item.setNext(null);
		item.setPrev(null);
		count--;
	}

	/**
	 * Removes the given element if this list holds it (compared by identity); returns
	 * whether it did.
	 */
	public boolean removeElement(Object element) {
		for (LinearItem current = first; current != null; current = (LinearItem) current.getNext()) {
			if (current == element) {
				removeItem(current);
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes and returns the first item, or <code>null</code> if there is none.
	 */
	public LinearItem removeFirstItem() {
		LinearItem item = first;
		if (item != null) {
			removeItem(item);
		}
		return item;
	}

	/**
	 * Removes and returns the last item, or <code>null</code> if there is none.
	 */
	public LinearItem removeLastItem() {
		LinearItem item = last;
		if (item != null) {
			removeItem(item);
		}
		return item;
	}

	public void clear() {
		while (first != null) {
			removeItem(first);
		}
	}
}

package com.sap.engine.lib.xml.parser.binary.util.base;

import com.sap.engine.lib.util.AbstractDataStructure;
import com.sap.engine.lib.util.SnapShotIterator;

/**
 * Singly linked chain of {@link NextItem}s, the base of the linked lists of this package. A limit
 * of zero or less means no limit; the subclasses compare <code>count</code> with
 * <code>limit</code> before they add.
 */
public abstract class BaseLinkedList extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected int limit;

	protected NextItem first;

	protected NextItem last;

	protected BaseLinkedList(int limit) {
		this.limit = limit > 0 ? limit : Integer.MAX_VALUE;
	}

	protected void addFirst_(NextItem item) {
		item.setNext(first);
		first = item;
		if (last == null) {
			last = item;
		}
		count++;
	}

	protected void addLast_(NextItem item) {
		item.setNext(null);
		if (last == null) {
			first = item;
		} else {
			last.setNext(item);
		}
		last = item;
		count++;
	}

	/**
	 * Unlinks the first item and returns it; null when the list is empty.
	 */
	protected NextItem removeFirstItem() {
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

	public void clear() {
		first = null;
		last = null;
		count = 0;
	}

	/**
	 * An item holding one element of the list.
	 */
	public static class NextItemPointer extends NextItemAdapter {

		public Object value;

		public NextItemPointer(Object value) {
			this.value = value;
		}
	}

	/**
	 * Walks the items the list holds when the iterator is made.
	 */
	protected class BaseLinkedListIterator extends SnapShotIterator {

		protected BaseLinkedListIterator() {
			super(items(), BaseLinkedList.this);
		}
	}

	private Object[] items() {
		Object[] items = new Object[count];
		NextItem item = first;
		for (int i = 0; i < count; i++) {
			items[i] = item;
			item = item.getNext();
		}
		return items;
	}
}

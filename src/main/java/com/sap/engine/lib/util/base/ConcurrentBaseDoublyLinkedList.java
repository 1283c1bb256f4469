package com.sap.engine.lib.util.base;

/**
 * {@link BaseDoublyLinkedList} whose operations are synchronized on the list, so it can be shared
 * between threads. Its clone holds clones of the items, linked anew, so that a walk over the clone
 * is not disturbed by changes of this list.
 */
public class ConcurrentBaseDoublyLinkedList extends BaseDoublyLinkedList {

	static final long serialVersionUID = 1L;

	public ConcurrentBaseDoublyLinkedList() {
		super();
	}

	public ConcurrentBaseDoublyLinkedList(int limit) {
		super(limit);
	}

	public synchronized boolean addFirstItem(LinearItem item) {
		return super.addFirstItem(item);
	}

	public synchronized boolean addLastItem(LinearItem item) {
		return super.addLastItem(item);
	}

	public synchronized LinearItem getFirstItem() {
		return super.getFirstItem();
	}

	public synchronized LinearItem getLastItem() {
		return super.getLastItem();
	}

	public synchronized void removeItem(LinearItem item) {
		super.removeItem(item);
	}

	public synchronized boolean removeElement(Object element) {
		return super.removeElement(element);
	}

	public synchronized LinearItem removeFirstItem() {
		return super.removeFirstItem();
	}

	public synchronized LinearItem removeLastItem() {
		return super.removeLastItem();
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized boolean isEmpty() {
		return super.isEmpty();
	}

	public synchronized Object[] toArray() {
		Object[] items = new Object[count];
		int i = 0;
		for (LinearItem item = first; item != null; item = (LinearItem) item.getNext()) {
			items[i++] = item;
		}
		return items;
	}

	public synchronized Object clone() {
		ConcurrentBaseDoublyLinkedList copy = (ConcurrentBaseDoublyLinkedList) super.clone();
		copy.first = null;
		copy.last = null;
		copy.count = 0;
		for (LinearItem item = first; item != null; item = (LinearItem) item.getNext()) {
			copy.addLastItem((LinearItem) item.clone());
		}
		return copy;
	}
}

/*
 * Keeps up to maxSize reusable CallEntryImpl objects on a fixed-size stack; push clears an entry
 * and stores it, dropping it when full, and pop returns the top entry or a new one when empty.
 */
package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.tc.logging.Location;

/**
 * Internal class used for management of CallEntryImpl objects.
 */
class CallEntryPool {
	private static final Location LOCATION = Location.getLocation(CallEntryPool.class);
	private CallEntryImpl[] elementData;
	private int count;
	private int size;

	public CallEntryPool(int maxSize) {
		size = maxSize;
		count = 0;
		elementData = new CallEntryImpl[maxSize];
	}

	public synchronized void destroy() {
		for (int i = 0; i < count; i++) {
			elementData[i] = null;
		}
		count = 0;
		elementData = null;
	}

	public synchronized void push(CallEntryImpl obj) {
		if (count != size) {
			obj.clearAndInit();
			elementData[count] = obj;
			count++;
		}
	}

	/**
	 * Capacity, not the number held; available gives that count.
	 */
	public int size() {
		return size;
	}

	public int available() {
		return count;
	}

	public synchronized CallEntryImpl pop() {
		CallEntryImpl obj;
		if (count == 0) {
			obj = new CallEntryImpl();
		} else {
			count--;
			obj = elementData[count];
			elementData[count] = null;
		}
		return obj;
	}
}

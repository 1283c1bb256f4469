package com.sap.engine.lib.util;

/**
 * Growable array of primitive <code>long</code> elements.
 */
public class ArrayLong extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * The buffer; the first <code>count</code> slots hold the elements.
	 */
	protected long[] elementData;

	public ArrayLong(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		elementData = new long[initialCapacity];
	}

	public ArrayLong() {
		this(10);
	}

	protected void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length) {
			int newCapacity = Math.max(elementData.length * 2, minCapacity);
			long[] oldData = elementData;
			elementData = new long[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}
	}

	public void add(long element) {
		ensureCapacity(count + 1);
		elementData[count++] = element;
	}

	public long get(int index) {
		checkIndex(index);
		return elementData[index];
	}

	/**
	 * Removes the element at <code>index</code> and returns it.
	 */
	public long removeAt(int index) {
		checkIndex(index);
		long old = elementData[index];
		System.arraycopy(elementData, index + 1, elementData, index, count - index - 1);
		count--;
		return old;
	}

	public void clear() {
		count = 0;
	}

	public long[] toArray() {
		long[] result = new long[count];
		System.arraycopy(elementData, 0, result, 0, count);
		return result;
	}

	public Object clone() {
		ArrayLong result = (ArrayLong) super.clone();
		result.elementData = elementData.clone();
		return result;
	}
}

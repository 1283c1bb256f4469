package com.sap.engine.lib.util;

/**
 * Growable array of primitive <code>int</code> elements.
 */
public class ArrayInt extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * The buffer; the first <code>count</code> slots hold the elements.
	 */
	protected int[] elementData;

	public ArrayInt(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		elementData = new int[initialCapacity];
	}

	public ArrayInt() {
		this(10);
	}

	protected void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length) {
			int newCapacity = Math.max(elementData.length * 2, minCapacity);
			int[] oldData = elementData;
			elementData = new int[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}
	}

	public void add(int element) {
		ensureCapacity(count + 1);
		elementData[count++] = element;
	}

	public void addAll(int[] array) {
		addAll(array, 0, array.length);
	}

	/**
	 * Appends <code>length</code> elements of the array, from <code>offset</code> on.
	 */
	public void addAll(int[] array, int offset, int length) {
		ensureCapacity(count + length);
		System.arraycopy(array, offset, elementData, count, length);
		count += length;
	}

	public int indexOf(int element) {
		for (int i = 0; i < count; i++) {
			if (elementData[i] == element) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(int element) {
		return indexOf(element) >= 0;
	}

	/**
	 * Removes the element at <code>index</code> and returns it.
	 */
	public int removeAt(int index) {
		checkIndex(index);
		int old = elementData[index];
		System.arraycopy(elementData, index + 1, elementData, index, count - index - 1);
		count--;
		return old;
	}

	/**
	 * Removes the first element equal to <code>element</code>; returns whether there was one.
	 */
	public boolean remove(int element) {
		int index = indexOf(element);
		if (index < 0) {
			return false;
		}
		removeAt(index);
		return true;
	}

	public boolean removeElement(int element) {
		return remove(element);
	}

	public void clear() {
		count = 0;
	}

	public int[] toArray() {
		int[] result = new int[count];
		System.arraycopy(elementData, 0, result, 0, count);
		return result;
	}

	public Object clone() {
		ArrayInt result = (ArrayInt) super.clone();
		result.elementData = elementData.clone();
		return result;
	}
}

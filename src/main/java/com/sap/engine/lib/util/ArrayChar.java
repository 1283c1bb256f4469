package com.sap.engine.lib.util;

/**
 * Growable array of primitive <code>char</code> elements.
 */
public class ArrayChar extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * The buffer; the first <code>count</code> slots hold the elements.
	 */
	protected char[] elementData;

	public ArrayChar(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		elementData = new char[initialCapacity];
	}

	public ArrayChar() {
		this(10);
	}

	protected void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length) {
			int newCapacity = Math.max(elementData.length * 2, minCapacity);
			char[] oldData = elementData;
			elementData = new char[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}
	}

	/**
	 * Inserts <code>element</code> at <code>index</code>; the elements from there on move up by one.
	 */
	public void add(int index, char element) {
		if (index < 0 || index > count) {
			throw new ArrayIndexOutOfBoundsException(index + " > " + count);
		}
		ensureCapacity(count + 1);
		System.arraycopy(elementData, index, elementData, index + 1, count - index);
		elementData[index] = element;
		count++;
	}

	public char get(int index) {
		checkIndex(index);
		return elementData[index];
	}

	/**
	 * Removes the element at <code>index</code> and returns it.
	 */
	public char removeAt(int index) {
		checkIndex(index);
		char old = elementData[index];
		System.arraycopy(elementData, index + 1, elementData, index, count - index - 1);
		count--;
		return old;
	}

	public void clear() {
		count = 0;
	}


}

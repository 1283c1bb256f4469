package com.sap.engine.lib.util;

/**
 * Growable array of primitive <code>byte</code> elements.
 */
public class ArrayByte extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * The buffer; the first <code>count</code> slots hold the elements.
	 */
	protected byte[] elementData;

	public ArrayByte(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		elementData = new byte[initialCapacity];
	}

	public ArrayByte() {
		this(10);
	}

	protected void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length) {
			int newCapacity = Math.max(elementData.length * 2, minCapacity);
			byte[] oldData = elementData;
			elementData = new byte[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}
	}

	public void add(byte element) {
		ensureCapacity(count + 1);
		elementData[count++] = element;
	}

	public void addAll(byte[] array) {
		addAll(array, 0, array.length);
	}

	/**
	 * Appends <code>length</code> elements of the array, from <code>offset</code> on.
	 */
	public void addAll(byte[] array, int offset, int length) {
		ensureCapacity(count + length);
		System.arraycopy(array, offset, elementData, count, length);
		count += length;
	}

	/**
	 * Removes the element at <code>index</code> and returns it.
	 */
	public byte removeAt(int index) {
		checkIndex(index);
		byte old = elementData[index];
		System.arraycopy(elementData, index + 1, elementData, index, count - index - 1);
		count--;
		return old;
	}

	/**
	 * Removes the elements from <code>fromIndex</code> (inclusive) to <code>toIndex</code> (exclusive).
	 */
	public void removeRange(int fromIndex, int toIndex) {
		if (fromIndex < 0 || toIndex > count || fromIndex > toIndex) {
			throw new ArrayIndexOutOfBoundsException(fromIndex + ".." + toIndex + " of " + count);
		}
		System.arraycopy(elementData, toIndex, elementData, fromIndex, count - toIndex);
		count -= toIndex - fromIndex;
	}

	/**
	 * Copies <code>length</code> elements from <code>index</code> on into <code>dest</code> at <code>offset</code>.
	 */
	public void copyInto(int index, byte[] dest, int offset, int length) {
		if (index < 0 || index + length > count) {
			throw new ArrayIndexOutOfBoundsException(index + "+" + length + " > " + count);
		}
		System.arraycopy(elementData, index, dest, offset, length);
	}

	public void clear() {
		count = 0;
	}

	public byte[] toArray() {
		byte[] result = new byte[count];
		System.arraycopy(elementData, 0, result, 0, count);
		return result;
	}

	public Object clone() {
		ArrayByte result = (ArrayByte) super.clone();
		result.elementData = elementData.clone();
		return result;
	}
}

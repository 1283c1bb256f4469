package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.lib.util.iterators.RootIterator;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Growable array of objects (like a Vector without synchronization).
 */
public class ArrayObject extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * The buffer; the first <code>count</code> slots hold the elements.
	 */
	protected Object[] elementData;

	/**
	 * The amount by which the buffer grows; 0 or less doubles it.
	 */
	protected int capacityIncrement;

	public ArrayObject(int initialCapacity, int capacityIncrement) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		this.elementData = new Object[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	public ArrayObject(int initialCapacity) {
		this(initialCapacity, 0);
	}

	public ArrayObject() {
		this(10);
	}

	/**
	 * Holds the elements of the array, in order.
	 */
	public ArrayObject(Object[] array) {
		this(array.length, 0);
		System.arraycopy(array, 0, elementData, 0, array.length);
		count = array.length;
	}

	protected void ensureCapacity(int minCapacity) {
		int oldCapacity = elementData.length;
		if (minCapacity > oldCapacity) {
			int newCapacity = (capacityIncrement > 0) ? (oldCapacity + capacityIncrement) : (oldCapacity * 2);
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			Object[] oldData = elementData;
			elementData = new Object[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}
	}

	public void add(Object element) {
		ensureCapacity(count + 1);
		elementData[count++] = element;
	}

	public void addElement(Object element) {
		add(element);
	}

	/**
	 * Appends all elements of the array.
	 */
	public void addAll(Object[] array) {
		ensureCapacity(count + array.length);
		System.arraycopy(array, 0, elementData, count, array.length);
		count += array.length;
	}

	public void add(int index, Object element) {
		insertElementAt(element, index);
	}

	public void insertElementAt(Object element, int index) {
		if (index < 0 || index > count) {
			throw new ArrayIndexOutOfBoundsException(index + " > " + count);
		}
		ensureCapacity(count + 1);
		System.arraycopy(elementData, index, elementData, index + 1, count - index);
		elementData[index] = element;
		count++;
	}

	public Object elementAt(int index) {
		checkIndex(index);
		return elementData[index];
	}

	public Object get(int index) {
		return elementAt(index);
	}

	public Object firstElement() {
		if (count == 0) {
			throw new java.util.NoSuchElementException();
		}
		return elementData[0];
	}

	public void setElementAt(Object element, int index) {
		checkIndex(index);
		elementData[index] = element;
	}

	/**
	 * Index of the first element equal to <code>element</code>, or -1.
	 */
	public int indexOf(Object element) {
		for (int i = 0; i < count; i++) {
			if (element == null ? elementData[i] == null : element.equals(elementData[i])) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Object element) {
		return indexOf(element) >= 0;
	}

	/**
	 * Removes the element at <code>index</code> and returns it.
	 */
	public Object removeAt(int index) {
		checkIndex(index);
		Object old = elementData[index];
		System.arraycopy(elementData, index + 1, elementData, index, count - index - 1);
		elementData[--count] = null;
		return old;
	}

	public void removeElementAt(int index) {
		removeAt(index);
	}

	/**
	 * Removes the first element equal to <code>element</code>; returns whether there was one.
	 */
	public boolean remove(Object element) {
		int index = indexOf(element);
		if (index < 0) {
			return false;
		}
		removeAt(index);
		return true;
	}

	public boolean removeElement(Object element) {
		return remove(element);
	}

	public void removeAllElements() {
		Arrays.fill(elementData, 0, count, null);
		count = 0;
	}

	public void clear() {
		removeAllElements();
	}

	public Object[] toArray() {
		Object[] result = new Object[count];
		System.arraycopy(elementData, 0, result, 0, count);
		return result;
	}

	/**
	 * Returns the elements in the given array if it is large enough, else in a new array
	 * of the same component type.
	 */
	public Object[] toArray(Object[] result) {
		if (result.length < count) {
			result = (Object[]) java.lang.reflect.Array.newInstance(result.getClass().getComponentType(), count);
		}
		System.arraycopy(elementData, 0, result, 0, count);
		if (result.length > count) {
			result[count] = null;
		}
		return result;
	}

	/**
	 * Copies the elements into <code>result</code>, which must hold <code>size()</code> elements.
	 */
	public void copyInto(Object[] result) {
		System.arraycopy(elementData, 0, result, 0, count);
	}

	/**
	 * Sorts the elements in their natural order (they must be Comparable).
	 */
	public void sort() {
		sort(true);
	}

	/**
	 * Sorts the elements in their natural order (they must be Comparable), ascending or
	 * descending.
	 */
	public void sort(boolean ascending) {
		if (ascending) {
			Arrays.sort(elementData, 0, count);
		} else {
			Arrays.sort(elementData, 0, count, java.util.Collections.reverseOrder());
		}
	}

	public RootIterator elementsIterator() {
		return new SnapShotIterator(toArray(), this);
	}

	public SnapShotEnumeration elementsEnumeration() {
		return new ArrayEnumeration(toArray());
	}

	public Object clone() {
		ArrayObject result = (ArrayObject) super.clone();
		result.elementData = elementData.clone();
		return result;
	}

	/**
	 * Returns a copy whose elements are clones of these elements (by their public
	 * <code>clone()</code> method); elements that can't be cloned are shared.
	 */
	public Object deepClone() {
		ArrayObject result = (ArrayObject) clone();
		for (int i = 0; i < count; i++) {
			Object element = elementData[i];
			if (element instanceof Cloneable) {
				try {
					Method clone = element.getClass().getMethod("clone", new Class[0]);
					result.elementData[i] = clone.invoke(element, new Object[0]);
				} catch (Exception e) {
					throw new IllegalStateException("Cannot clone " + element.getClass().getName() + ": " + e);
				}
			}
		}
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ArrayObject)) {
			return false;
		}
		return Arrays.equals(toArray(), ((ArrayObject) o).toArray());
	}

	public int hashCode() {
		return Arrays.hashCode(toArray());
	}

	public String toString() {
		return Arrays.asList(toArray()).toString();
	}
}

package com.sap.engine.lib.xml.parser.binary.util;

import com.sap.engine.lib.util.PrimitiveTypeDataStructure;

/**
 * Spefific implementation of Vector for <code>int</code> elements.
 * All elements in this implementation are primitive, and not a wrappers.<br><br>
 * 
 * <b>The data structure has complexity </b>:<br>
 * <ul>
 * <li> get item - O(1) ;
 * <li> add item at the end - O(1) ;
 * </ul>
 */
public class ArrayInt
			extends PrimitiveTypeDataStructure {

	/**
	 * The buffer where elements are kept.
	 */
	protected transient int[] elementData;

	/**
	 * The amount by which the array grows.
	 */
	protected int capacityIncrement;

	/**
	 * Constructs a new ArrayInt with the specified capacity and
	 * the specified capacity increment.
	 *
	 * @param initialCapacity  the initial capacity.
	 * @param capacityIncrement The amount by which the array grows.
	 *
	 * @exception  IllegalArgumentException  if the specified initial capacity
	 *	       is negative.
	 */
	public ArrayInt(int initialCapacity, int capacityIncrement) {
		if (initialCapacity < 0)
		    throw new IllegalArgumentException("Illegal Capacity: "+
				initialCapacity);
		this.elementData = new int[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	/**
	 * Constructs a new ArrayInt with the specified capacity.
	 *
	 * @param initialCapacity  the initial capacity.
	 *
	 * @exception  IllegalArgumentException  if the specified initial capacity
	 *	       is negative.
	 */
	public ArrayInt(int initialCapacity) {
		this(initialCapacity, 0);
	}

	/**
	 * Constructs a new, empty instance with the default capacity.
	 */
	public ArrayInt() {
		this(10);
	}

	/**
	 * Constructs an ArrayInt containing the elements of the specified
	 * array, in the order they are returned by the array's iterator,
	 * the specified capacity increment.
	 *
	 * @param array   the array whose elements are to be placed
	 * 			into this ArrayInt.
	 */
	public ArrayInt(int[] array, int offset, int length, int capacityIncrement) {
		// The copy is sized exactly to length, so the first add afterwards already grows the
		// buffer.
		elementData = new int[length];
		System.arraycopy(array, offset, elementData, 0, length);
		this.capacityIncrement = capacityIncrement;
		count = length;
	}

	/**
	 * Constructs an ArrayInt containing the specified array elemets,
	 * in the order they are returned by the array's iterator.
	 *
	 * @param array   the array whose elements are to be placed
	 * 			into this ArrayInt.
	 */
	public ArrayInt(int[] array) {
		this(array, 0, array.length, 0);
	}

	public void clear() {
		removeAllElements();
	}

	public void add(int element) {
		ensureCapacity(count + 1);
		elementData[count++] = element;
	}

	public EnumerationInt elements() {
		return new EnumerationInt() {
			private int counter = 0;
			
			public boolean hasMoreElements() {
				// Reads the live count, so elements added during iteration are seen and a clear
				// ends the walk.
				return counter < count;
			}
			
			public int nextElement() {
				return elementData[counter++];
			}
		};
	}

	/**
	 * Increases the capacity, if necessary, to ensure that it can
	 * hold at least the number of components specified by the minimum
	 * capacity argument.
	 *
	 * @param minCapacity the desired minimum capacity.
	 */
	protected void ensureCapacity(int minCapacity) {
		// Growth adds capacityIncrement when positive, otherwise doubles; e.g. capacity 10 with
		// increment 0 grows to 20, and with increment 4 to 14. A zero-capacity buffer doubles to
		// 0, so the minCapacity floor then sets it to 1.
		int oldCapacity = elementData.length;
		if (minCapacity > oldCapacity) {
		    int newCapacity = (capacityIncrement > 0) ?
			(oldCapacity + capacityIncrement) : (oldCapacity *2);
		    if (newCapacity < minCapacity) {
		    newCapacity = minCapacity;
		    }
		    int oldData[] = elementData;
		    elementData = new int[newCapacity];
			// Only the first count slots hold data, so only those are copied.
			System.arraycopy(oldData, 0, elementData, 0, count);
		}
	}

	/**
	 * Removes all of the elements from this Vector. The Vector will
	 * be empty after this call returns (unless it throws an exception).
	 */
	public void removeAllElements() {
		// Stored values stay in the buffer; only the count resets, so capacity is kept.
		count = 0;
	}

}

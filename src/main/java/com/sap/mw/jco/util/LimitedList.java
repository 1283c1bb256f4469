/*
 * Keeps a fixed-capacity ring buffer of non-null objects. push appends at m_end and, when the
 * buffer is full, overwrites and returns the oldest element; pop takes back the newest. get, set
 * and indexOf address elements by position counted from the oldest at m_first. Equal m_first and
 * m_end mean either empty or full, and the code tells the two apart by whether the slot at m_first
 * is null, which is why null elements are rejected.
 */
package com.sap.mw.jco.util;

import java.io.Serializable;

public class LimitedList implements Cloneable, Serializable {

	protected Object[] m_list = null;

	/**
	 * m_first is the slot of the oldest element and m_end is the slot the next push writes; both
	 * wrap to 0 at the array length.
	 */
	protected int m_first = 0, m_end = 0;


	public LimitedList() {
		this(1);
	}


	public LimitedList (int limit) {
		if (limit <= 0)
	        throw new java.lang.IllegalArgumentException("limit <= 0 [" + limit + "<=0]");

		m_list = new Object[limit];
	}


	public LimitedList(Object[] objectArray) {
        if (objectArray == null)
            throw new java.lang.IllegalArgumentException("objectArray == null");

        for (int i = 0; i < objectArray.length; i++) {
			if (objectArray[i] == null)
				throw new java.lang.IllegalArgumentException("objectArray[" + i + "] == null");
        }
			
		// With every slot filled and m_first and m_end both 0, the list reads as full, so size()
		// equals the array length.
		m_list = objectArray.clone();
	}


	public final void clear() {
		int i;
		for (i=0; i<m_list.length; i++) 
			m_list[i] = null;

		m_end = m_first = 0;
	}


	public final void setLimit(int limit) {
		if (limit <= 0)
    	    throw new java.lang.IllegalArgumentException("limit <= 0 [" + limit + "<=0]");

		int size = size();
		if (limit < size)
	        throw new java.lang.IllegalArgumentException("limit is less than current size");

		Object[] oldList = m_list;
		m_list = new Object[limit];

		if (size == 0) 
			return;
		else if (m_end > m_first) 
			System.arraycopy(oldList,m_first,m_list,0,m_end-m_first);
		else if (m_end <= m_first) {
			// For wrapped contents, e.g. limit 3, full, m_first 1: slots 1 and 2 are copied first,
			// then slot 0, so the new array holds the elements from oldest to newest starting at
			// index 0.
			System.arraycopy(oldList,m_first,m_list,0,oldList.length-m_first);
			System.arraycopy(oldList,0,m_list,oldList.length-m_first,m_end);
		}
		m_first = 0;
		// The modulo keeps m_end in range when the new limit equals the size: limit 3 with 3
		// elements gives m_end 0, which reads as a full list.
		m_end   = size % limit;
	}


	public final int getLimit() {
		return m_list.length;
	}


    public final int size() {
		int result;
		if (m_end >= m_first) {
			result = m_end - m_first;
			if ((result == 0) && (m_list[m_first] != null))		// completely filled?
				result = m_list.length;
		}
		else 
			result = m_list.length - m_first + m_end;

		return result;
	}


	@Override
	public final Object clone() {
		Object result = null;
		try { result = super.clone(); } catch (CloneNotSupportedException ex) { return null; }
		((LimitedList)result).m_list = m_list.clone();
		return result;
	}


	public final boolean contains(Object object) {
		return indexOf(object,0,true) > -1;
	}


	public final Object get(int index) {
		if (index < 0)
 			throw new java.lang.IndexOutOfBoundsException("index < 0 [" + index + "<0]");
		else if (index >= size())
 			throw new java.lang.IndexOutOfBoundsException("index >= size() [" + index + ">=" + size() + "]");

		return m_list[(index+m_first) % m_list.length];
    }


	public final int indexOf(Object object) {
		return indexOf(object,0,true);
	}


	public final int indexOf(Object object, int startIndex) {
		return indexOf(object,startIndex,true);
	}


	public final int indexOf(Object object, int startIndex, boolean searchForward) {
		int result = -1;

		if (startIndex < 0)
			throw new java.lang.IndexOutOfBoundsException("startIndex < 0 [" + startIndex + "<0]");
		else if ((startIndex > 0) && (startIndex >= size())) 
			throw new java.lang.IndexOutOfBoundsException("startIndex >= size() [" + startIndex + ">=" + size() + "]");

		if (object != null) {
			int i;
			if (searchForward) {
				// startIndex is reused as the loop bound and holds the size. equals is called on
				// the stored element, and a null object gives -1.
				for (i = startIndex, result = -1, startIndex = size(); result<0 && i<startIndex; i++) 
					if (m_list[(i+m_first) % m_list.length].equals(object)) 
						result = i;
			}
			else {
				for (i = startIndex, result = -1; result<0 && i>=0; i--) 
					if (m_list[(i+m_first) % m_list.length].equals(object)) 
						result = i;
			}
		}

		return result;
	}


	public final boolean isEmpty() {
		return (m_first == m_end) && (m_list[m_first] == null);
	}


	public final int lastIndexOf(Object object) {

		return isEmpty() ? -1 : indexOf(object, size()-1, false);
	}


	public final Object pop() {
		Object result = null;

		if (isEmpty() == false) {
			// Stepping m_end back removes the newest element, wrapping from 0 to the last slot.
			--m_end;
			if (m_end < 0)
				m_end = m_list.length-1;
			result = m_list[m_end];
			m_list[m_end] = null;
		}

		return result;
	}


	public final Object push(Object object) {
		Object result = null;

		if (object == null)
			throw new java.lang.IllegalArgumentException("object == null");

		result = m_list[m_end];
		m_list[m_end] = object;

		if (++m_end == m_list.length) m_end = 0;

		// A non-null old value means the list was full. With limit 2 holding a and b, push(c)
		// overwrites a's slot, returns a and moves m_first on to b.
		if (result != null) {
			++m_first;
			if (m_first == m_list.length) m_first = 0;
		}

		return result;
	}


	public final Object remove(int index) {
		if (index < 0)
    	    throw new java.lang.IndexOutOfBoundsException("index < 0 [" + index + "<0]");
		else if (index >= size())
    	    throw new java.lang.IndexOutOfBoundsException("index >= size() [" + index + ">=" + size() + "]");

		index = (m_first+index) % m_list.length;

		Object result = m_list[index];
		// The hole is filled with the oldest element instead of shifting the rest, so order
		// changes: a, b, c followed by remove(2) leaves b, a.
		m_list[index] = m_list[m_first];
		m_list[m_first] = null;

		++m_first;
		if (m_first == m_list.length) m_first = 0;

		return result;
	}


	public final boolean remove(Object object) {
		int index = indexOf(object,0,true);
		if (index >= 0) 
			remove(index);
		return index >= 0;
	}


	public final Object set(int index, Object object) {
		if (index < 0)
	        throw new java.lang.IndexOutOfBoundsException("index < 0 [" + index + "<0]");
		if (index >= size())
	        throw new java.lang.IndexOutOfBoundsException("index >= size() [" + index + ">=" + size() + "]");
		if (object == null)
    	    throw new java.lang.IllegalArgumentException("object == null");

		index = (m_first+index) % m_list.length;
		Object result = m_list[index];
		m_list[index] = object;
		return result;
	}


	public final Object[] toArray() {
		int size = size();
		Object[] result = new Object[size];
		for (int i = 0; i < size; i++)
			result[i] = m_list[(i+m_first) % m_list.length];
		return result;
	}


	public static void main(String[] args) {
		LimitedList l = new LimitedList(1);
		 
		l.isEmpty();
		Object object = null;
		 
		// Loops until push returns an evicted element, which with limit 1 happens on the second
		// push.
		while (object == null)
			object = l.push(new Integer(10));
		 
		l.size();
		l.pop();
	}


}

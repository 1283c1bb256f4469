/*
 * Walks each position of a rectangular multi-dimensional array in row-major order, with the last
 * index changing fastest, either reading elements with nextElement or filling them with setNext.
 * One constructor wraps an existing array; the other builds a new array of the given component
 * type and sizes through reflection. Both the read and write paths descend through currentPos to
 * the innermost array and then advance the shared position with nextPosition. A zero-length
 * dimension leaves the iterator empty from the start.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public  class  ArrayIterator  implements Enumeration {
	
	private boolean hasNextPosition;
	private Object arrPtr;
	private int currentPos[];
	private int arrayDimensions[];
	private int dimension_count;
	private Class componentClass = null;
	  

	public ArrayIterator(int[] dims, Object arr)  {
	  dimension_count = dims.length;
	  arrayDimensions = new int[dimension_count];
	  currentPos = new int[dimension_count];
	  // The sizes are copied, so later changes to the caller's array do not move the bounds.
	  System.arraycopy(dims, 0, arrayDimensions, 0, dimension_count);
	  arrPtr = arr;
	  hasNextPosition = true;
	  for (int i = 0; i < dims.length; i++)
		if (dims[i] == 0)
		  hasNextPosition = false;
	}

	public ArrayIterator(int[] dims, Class contentType)  {
	  dimension_count = dims.length;
	  arrayDimensions = new int[dimension_count];
	  currentPos = new int[dimension_count];
	  System.arraycopy(dims, 0, arrayDimensions, 0, dimension_count);
	  arrPtr = Array.newInstance(contentType, arrayDimensions);
    componentClass = contentType;
	  hasNextPosition = true;
	  if (dims.length == 0)
		hasNextPosition = false;
		  for (int i = 0; i < dims.length; i++)
			if (dims[i] == 0)
			  hasNextPosition = false;
	}

	/**
	 * Rewinds to the first position so the same array can be walked again.
	 */
	public void reset() {
	  for (int i = 0; i < dimension_count; i++)
		currentPos[i] = 0;
	  hasNextPosition = true;
	}

	public Object nextElement() throws NoSuchElementException {
	  int i;
	  if (!hasNextPosition)
		throw new NoSuchElementException("Iterator over !");
  
	  Object result;
	  Object curArr = arrPtr;
	  // Descends through all indices but the last; with dims {2,3} and position {1,2}, curArr
	  // becomes arr[1] and element 2 of it is read.
	  for (i = 0; i < dimension_count -1; i++) {
		curArr = Array.get(curArr, currentPos[i]);
	  }
	  result = Array.get(curArr, currentPos[i]);
	  nextPosition();
	  return result;
	}

	public void setNext(Object element) {
	  int i;
	  Object curArr = arrPtr;
	  for (i = 0; i < dimension_count -1; i++) {
		curArr = Array.get(curArr, currentPos[i]);
	  }
	  Array.set(curArr, currentPos[i], element);
	  nextPosition();
	}

	/**
	 * The position must have one index per dimension, each below that dimension's size.
	 */
	public void setPosition(int[] pos) throws Exception {
	  if (pos.length != dimension_count)
		throw new Exception("Invalid position passed : not enough dimension ");
	  for (int i = 0; i < dimension_count; i++)
		if (pos[i] >= arrayDimensions[i])
		  throw new Exception("Invalid position passed : out of array !");
	  System.arraycopy(pos, 0, currentPos, 0, dimension_count);
	}

	/**
	 * Advances like an odometer by bumping the rightmost index still below its maximum and zeroing
	 * the indices after it; with dims {2,3}, {0,2} becomes {1,0}, and {1,2} leaves pos at -1,
	 * which ends iteration.
	 */
	public void nextPosition() {
	  int pos = dimension_count -1;
	  for (; pos >=0; pos--) {
		if (currentPos[pos] < arrayDimensions[pos] - 1) {
		  currentPos[pos]++;
		  for(int i = pos+1; i < dimension_count; i++) {
			currentPos[i] = 0;
		  }
		  break;
		}
	  }
	  if (pos == -1)
		hasNextPosition = false;
	}

	public boolean hasMoreElements() {
	  if (hasNextPosition == false) return false;
	  int pos = dimension_count -1;
	  for (; pos >=0; pos--) {
		if (currentPos[pos] < arrayDimensions[pos]) {
		  return (hasNextPosition = true);
		  }
	  }
  
	  return (hasNextPosition = false);
	}

	public Object getArray() {
	  return arrPtr;
	}
 
  public Class getContentClass() {
    // Only the constructor that takes a content type sets componentClass.
    if (componentClass == null) {
      throw new RuntimeException("Array Iterator did not created array to know elements Class !");
    }
    return componentClass;
  }

	public int[] getDimensions() {  return arrayDimensions; }
  }

package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Helper class that provides interface to iterate multidimensional array of any
 * type. Instance of this class is kind of enumeration that provides methods for
 * simple and ordered traversing of array elements. nextElement() method will
 * return the current element pointed by current position within array.
 * hasMoreElements() will indicate if array reached its end and setNext method
 * will replace current array element, by the provided one.
 */
public class ArrayIterator implements Enumeration {

    // Specifies dimension of iterated array.
    private int dimensionCount;

    // Specifies dimensions as int values.
    private int[] arrayDimensions;

    // Specifies contents of iterated array
    private Object arrayRef;

    // Indicates current position within the iterator.
    private int[] currentPos;

    // Class of array elements of the iterated array
    private Class componentClass = null;

    // indicates if there are more positions within pointed array.
    private boolean hasNextPosition;

    /**
     * Creates new instance of this iterator for given array. By default pointer
     * of this iterator will point to the first element of the array. Note that
     * given array, must be array subclass. That means that every element of
     * given array has to be also array.
     * 
     * @param arrDims
     *            dimensions of array that is requested to be iterated.
     * @param arr
     *            array itself.
     */
    public ArrayIterator(int[] arrDims, Object arr) {
        // The dimensions are copied, so later changes to the caller's array do not move the
        // iteration bounds; no empty check is made here, unlike the Class constructor, but a
        // zero-length dimension starts the iterator exhausted.
        dimensionCount = arrDims.length;
        this.arrayDimensions = new int[dimensionCount];
        currentPos = new int[dimensionCount];
        System.arraycopy(arrDims, 0, this.arrayDimensions, 0, dimensionCount);
        arrayRef = arr;
        hasNextPosition = true;
        for (int i = 0; i < dimensionCount; i++) {
            if (arrayDimensions[i] == 0) {
                hasNextPosition = false;
            }
        }
    }

    /**
     * Creates new instance of this iterator that will iterate array of
     * specified dimensions. Over the array iterator will automatically create
     * array with specified dimensions and will replace each element of array
     * from if sequential order.
     * 
     * @param arrDims
     *            dimensions of array that is requested to be iterated.
     * @param ourClass
     *            class of array that is requested to be iterated.
     */
    public ArrayIterator(int[] arrDims, Class ourClass) {
        dimensionCount = arrDims.length;
        arrayDimensions = new int[dimensionCount];
        currentPos = new int[dimensionCount];
        System.arraycopy(arrDims, 0, arrayDimensions, 0, dimensionCount);
        // Array.newInstance with an int[] builds every level at once, so each sub-array exists
        // before setNext descends into it.
        arrayRef =  Array.newInstance(ourClass, arrayDimensions);
        componentClass = ourClass;
        hasNextPosition = true;
        if (arrDims.length == 0) {
            hasNextPosition = false; // Alows creation of enpty iterator.
        }
        for (int i = 0; i < arrDims.length; i++) {
            // Any zero-length dimension means the array holds no elements, so the iterator starts
            // exhausted.
            if (arrDims[i] == 0) {
                hasNextPosition = false;
            }
        }
    }

    /**
     * Provides reset of this iterator. After this call this iterator will
     * contain state equal to state just created.
     */
    public void reset() {
        hasNextPosition = true;
        for (int i = 0; i < dimensionCount; i++) {
            currentPos[i] = 0;
            if (arrayDimensions[i] == 0) {
                hasNextPosition = false;
            }
        }
        // A zero-sized dimension leaves the iterator exhausted, as after construction.
    }

    /**
     * Returns current element of the iterator and advances iterator position
     * to the next element within array.
     */
    public Object nextElement() throws NoSuchElementException {
        if (!hasNextPosition) {
            throw new NoSuchElementException("Iterator over !");
        }
        int i = 0;
        Object cur_arr = arrayRef;
        // Walk down all but the last dimension; the last index is applied by Array.get below, so a
        // 2x3 array at position {1,2} reads arr[1][2].
        for (; i < dimensionCount - 1; i++) {
            cur_arr = Array.get(cur_arr, currentPos[i]);
        }
        Object result = Array.get(cur_arr, currentPos[i]);
        // Advancing happens after the read, so the returned element is the one at the position
        // held before the call.
        nextPosition();
        return result;
    }

    /**
     * Method that can be used to update current element of the array.
     */
    public void setNext(Object elem) {
        // There is no hasNextPosition check here, so calling past the end rewrites the last
        // element rather than throwing.
        int i = 0;
        Object cur_arr = arrayRef;
        for (; i < dimensionCount - 1; i++) {
            cur_arr = Array.get(cur_arr, currentPos[i]);
        }
        Array.set(cur_arr, currentPos[i], elem);
        nextPosition();
    }

    /**
     * This method sets iterator position according to given values. If this
     * position is valid, nextElement(), hasMoreElemets() and setNext(..) will
     * operate according to given position.
     * 
     * @param pos
     *            position to walk in array.
     */
    public void setPosition(int[] pos) throws Exception {
        if (pos.length != dimensionCount) {
            throw new Exception("Invalid position passed : not enough dimension ");
        }
        for (int i = 0; i < dimensionCount; i++) {
            // Only the upper bound is checked; a negative index passes and fails later in
            // Array.get or Array.set.
            if (pos[i] >= this.arrayDimensions[i]) {
                throw new Exception("Invalid position passed : out of array !");
            }
        }
        // hasNextPosition is left as it was, so setting a position after the iterator ran out does
        // not revive it.
        System.arraycopy(pos, 0, this.currentPos, 0, dimensionCount);
    }

    /**
     * This method updates internal position of the iterator in order to
     * represent next position in the array. It there is no such position
     * hasMoreElements method will return false.
     */
    public void nextPosition() {
        // Row-major increment: the last index moves fastest. For 2x3, {0,2} becomes {1,0}, and
        // {1,2} ends the iteration.
        int i = dimensionCount - 1;
        while (i >= 0) {
            if (currentPos[i] >= (arrayDimensions[i] - 1)) {
                // this is already the end for this dimension
                i--;
                continue;
            }
            // we can increase count of this dimension
            currentPos[i]++;
            // align all other positions to the right of current position
            for (int j = i + 1; j < dimensionCount; j++) {
                currentPos[j] = 0;
            }
            break;
        }
        // all dimensions are on their end
        if (i == -1) {
            hasNextPosition = false;
        }
    }

    /**
     * If this iterator is pointed to valid position this method will return
     * true, otherwise false wil be returned.
     */
    public boolean hasMoreElements() {
        if (!hasNextPosition) {
            return false;
        }
        int i = dimensionCount - 1;
        while (i >= 0) {
            // nextPosition never pushes an index past its bound, so once hasNextPosition is true
            // this loop returns true in practice.
            if (currentPos[i] < arrayDimensions[i]) {
                // current dimension is still within its bounds
                return true;
            }
            i--;
        }
        // we are out of our array
        hasNextPosition = false;
        return hasNextPosition;
    }

    /**
     * Returns reference to iterated array.
     */
    public Object getArray() {
        return arrayRef;
    }

    /**
     * Returns class of array items.
     */
    public Class getContentClass() {
        // componentClass is set only by the Class-based constructor; an iterator wrapped around an
        // existing array cannot report it.
        if (componentClass == null) {
            throw new RuntimeException("Array Iterator did not created array to know elements Class !");
        }
        return componentClass;
    }

    /**
     * Returns dimensions as integer array.
     */
    public int[] getDimensions() {
        // The internal array is returned directly, so writing into it changes the iteration
        // bounds.
        return arrayDimensions;
    }

}

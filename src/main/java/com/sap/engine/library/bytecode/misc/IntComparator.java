package com.sap.engine.library.bytecode.misc;

/**
 * Compares two ints.
 */
public interface IntComparator {

    /**
     * Compares <code>i1</code> with <code>i2</code>.
     *
     * @return a negative integer, zero, or a positive integer as the
     *  first argument is less than, equal to, or greater than the
     *  second
     */
    int compare(int i1, int i2);

}

package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;
import java.util.Date;

/**
 * A System Matrix is a class to manage SystemMatrixVector entries.
 *
 *
 */
public interface SystemMatrix extends Serializable {
    /**
     * Get vector entries sorted.
     * @return array of s SystemMatrixVector entries
     */
    public Object[] getAllSorted();
    /**
     * Get starting date.
     * @return start date
     */
    public Date getStartDate();
    /**
     * Reset data in SystemMatrix.
     * @return old size
     */
    public int reset();
    /**
     * Get current number of vectors.
     * @return size of matrix
     */
    public int getNumVectors();
}

package com.sap.engine.interfaces.messaging.api.event;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The PerformanceMeasurementType is used to define the point in time
 * for performance measurements.
 * The possible values are: 
 *  START,
 *  STOP,
 *  CANCEL,
 *  ADD_MEASURING_POINT,
 *  UPDATE_MSG_SIZE,
 *  UPDATE_RETRY_INFO,
 *  UPDATE_HEADER_ATTRIBUTES
 *
 *
 */

public class PerformanceMeasurementType implements Serializable {

    /**
     * Fixed so serialized forms written by different builds of this class stay compatible.
     */
    private static final long serialVersionUID = 42L;

    /**
     * Codes run 1 to 7, so 0 is never a valid type. CANCEL is 7 even though it is listed third
     * among the constants. valueOf, getName and the array must all be kept in step with these
     * codes.
     */
    private static final int _START = 1;
    private static final int _STOP = 2;
    private static final int _ADD_MEASURING_POINT = 3;
    private static final int _UPDATE_MSG_SIZE = 4;
    private static final int _UPDATE_RETRY_INFO = 5;
    private static final int _UPDATE_HEADER_ATTRIBUTES = 6;
    private static final int _CANCEL = 7;
    
    /**
     * Start measurement.
     */
    public static final PerformanceMeasurementType START = new PerformanceMeasurementType(_START);
    
    /**
     * Attention! STOP must be called when all PerformanceRecordHandle have been used and 
     * there is no intention to update the statistics anymore.
     */
    public static final PerformanceMeasurementType STOP = new PerformanceMeasurementType(_STOP);
    
    /**
     * Attention! Must be called when there no intention to update any more statistics.
     * The measurement for the PerformanceRecordHandle should be cancelled.
     */
    public static final PerformanceMeasurementType CANCEL = new PerformanceMeasurementType(_CANCEL);
    
    /**
     * Add additional measurement point.
     */
    public static final PerformanceMeasurementType ADD_MEASURING_POINT = new PerformanceMeasurementType(_ADD_MEASURING_POINT);
    
    /**
     * Update the raw message size.
     */
    public static final PerformanceMeasurementType UPDATE_MSG_SIZE = new PerformanceMeasurementType(_UPDATE_MSG_SIZE);
    
    /**
     * Update the information about how many times a message has been retried
     */
    public static final PerformanceMeasurementType UPDATE_RETRY_INFO = new PerformanceMeasurementType(_UPDATE_RETRY_INFO);
    
    /**
     * Update header attributes. 
     */
    public static final PerformanceMeasurementType UPDATE_HEADER_ATTRIBUTES = new PerformanceMeasurementType(_UPDATE_HEADER_ATTRIBUTES);
    
    /**
     * Serves as the hash code and as the only field compared by equals, so the two stay
     * consistent.
     */
    private int value;
    
    /** All available performance measurement types. */
    private static final PerformanceMeasurementType[] performanceMeasurementTypes = {
        START, STOP, ADD_MEASURING_POINT, UPDATE_MSG_SIZE, UPDATE_RETRY_INFO, UPDATE_HEADER_ATTRIBUTES, CANCEL
    };
    
    private PerformanceMeasurementType(int x) {
        this.value = x;
    }
    
    /**
     * Transforms the type to integer
     * @return the integer value
     */
    public int toInt() {
        return this.value;
    }
    
    /**
     * Returns the measurement type defined by the int parameter. 
     * If the parameter is other than the value of START, STOP, CANCEL, ADD_MEASURING_POINT,
     * UPDATE_MSG_SIZE, UPDATE_RETRY_INFO or UPDATE_HEADER_ATTRIBUTES an IllegalArgumentException
     * will be thrown.
     *
     * @param what measurement type as int.
     * @return measurement type as defined by the int parameter.
     * @throws IllegalArgumentException
     *
     */
    public static PerformanceMeasurementType valueOf(int what) {
        // Any value outside 1 to 7, including 0, throws IllegalArgumentException.
        if (what == _START) 
            return START;
        else if (what == _STOP) 
            return STOP;
        else if (what == _ADD_MEASURING_POINT) 
            return ADD_MEASURING_POINT;
        else if (what == _UPDATE_MSG_SIZE) 
            return UPDATE_MSG_SIZE;
        else if (what == _UPDATE_RETRY_INFO) 
            return UPDATE_RETRY_INFO;
        else if (what == _UPDATE_HEADER_ATTRIBUTES) 
            return UPDATE_HEADER_ATTRIBUTES;
        else if (what == _CANCEL) 
            return CANCEL;
        else 
            throw new IllegalArgumentException("Unknown PerformanceMeasurementType: " + what);
    }
    
    /**
     * Replaces a deserialized copy with the shared constant, so == comparisons keep working. A
     * code outside 1 to 7 becomes an InvalidObjectException.
     */
    private Object readResolve() throws ObjectStreamException {
        try {
            return valueOf(this.value);
        } catch (Exception e) {
            throw new InvalidObjectException("Invalid value " + this.value);
        }
    }
    
    /**
     * Returns all available performance measurement types.
     * @return Array of the performance measurement types, never <null>
     */
    public static PerformanceMeasurementType[] getPerformanceMeasurementTypes() {
        // Returns the internal array itself, not a copy, so a caller who writes into it changes
        // what every later caller sees. Its order follows the codes, for example CANCEL comes
        // last.
        return performanceMeasurementTypes;
    }
    
    // overrides Object.hashCode().
    public int hashCode() {
        return this.value;
    }
    
    // overrides Object.equals().
    public boolean equals(Object o) {
        if (!(o instanceof PerformanceMeasurementType)) {
            return false;
        } else {
            return this.value == ((PerformanceMeasurementType) o).value;
        }
    }
     
    // Returns the actual name for the task.
    public String getName() {
        if (this.value == _START)
            return "START";
        if (this.value == _STOP)
            return "STOP";
        if (this.value == _ADD_MEASURING_POINT)
            return "ADD_MEASURING_POINT";
        if (this.value == _UPDATE_MSG_SIZE)
            return "UPDATE_MSG_SIZE";
        if (this.value == _UPDATE_RETRY_INFO)
            return "UPDATE_RETRY_INFO";
        if (this.value == _UPDATE_HEADER_ATTRIBUTES)
            return "UPDATE_HEADER_ATTRIBUTES";
        if (this.value == _CANCEL)
            return "CANCEL";
        // Only reachable for a code outside 1 to 7, which valueOf and readResolve reject.
        return "UNKNOWN";
    }
    
    /**
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example, START prints as the fully qualified class name followed by ": START".
        return this.getClass().getName() + ": " + this.getName();
    }
    
}

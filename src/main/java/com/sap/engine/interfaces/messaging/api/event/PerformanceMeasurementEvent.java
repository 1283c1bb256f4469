package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * This interface provides callback for online integration for performance measurement.
 * The implementation should be as fast as possible. 
 * The returned object implements the PerformanceRecordHandle interface.
 * 
 * @see PerformanceMeasurementType
 */
public interface PerformanceMeasurementEvent extends EventCallback {

    /**
     * This callback is invoked for required types of measurements.
     * 
     * @param key MessageKey for message measured.
     * @param type The type of measurement requested.
     * @param data Some additional data as array of Objects.
     * 
     * @return the object
     */
    Object onPerformanceMeasurement(MessageKey key, PerformanceMeasurementType type, Object[] data);
}

package com.sap.util.monitor.jarm;

/**
 * Thrown by the monitor configuration when a property or its value is wrong, or when the RMI
 * interface of the monitor could not be started, stopped or resumed.
 */
public class MonitorException extends Exception {

    public MonitorException(String message) {
        super(message);
    }
}

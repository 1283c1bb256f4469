package com.sap.util.monitor.jarm;

/**
 * Source of the measurement values the monitor takes at request and component start and end.
 * Times are in milliseconds, memory and I/O in bytes.
 */
public interface IPerfMeasurement {

    long getElapsedTime();

    long getCpuTime();

    long getAllocatedMemory();

    long getTransferedIO();

    boolean availElapsedTime();

    boolean availCpuTime();

    boolean availAllocatedMemory();

    boolean availTransferedIO();
}

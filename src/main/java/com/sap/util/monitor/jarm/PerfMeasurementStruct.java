package com.sap.util.monitor.jarm;

/**
 * Measurement values taken outside the monitor, passed as the start values of a request.
 */
public class PerfMeasurementStruct {

    /** wall clock time in milliseconds */
    public long currentTime;
    public long elapsedTime;
    public long cpuTime;
    public long allocatedMemory;
    public long transferedIO;
}

package com.sap.util.monitor.jarm;

/**
 * Takes over {@link TaskMonitor#getRequestMonitor} once set through
 * {@link ConfMonitor#setDelegates}.
 */
public interface ITaskMonitorDelegate {

    IMonitor getRequestMonitor(String userName, String reqName);

    IMonitor getRequestMonitor(String userName, String reqName,
            IPerfMeasurement perfMeasurement, PerfMeasurementStruct perfMeasurementValues);
}

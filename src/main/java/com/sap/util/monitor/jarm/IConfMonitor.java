package com.sap.util.monitor.jarm;

/**
 * Type of the monitor configuration. The configuration itself is reached through the static
 * methods of {@link ConfMonitor}; a delegate taking them over implements
 * {@link IConfMonitorDelegate}.
 */
public interface IConfMonitor {
}

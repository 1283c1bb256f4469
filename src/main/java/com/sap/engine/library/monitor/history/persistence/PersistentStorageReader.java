/*
 * Contract for reading a monitor's stored aggregation records for one interval type and time
 * window.
 */
package com.sap.engine.library.monitor.history.persistence;

import java.sql.SQLException;

public interface PersistentStorageReader {
	public MonitorAgregation[] retreiveAgregations(int monitorId, int type, long startTime, long interval) throws SQLException;
}

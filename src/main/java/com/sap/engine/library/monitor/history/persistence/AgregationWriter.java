package com.sap.engine.library.monitor.history.persistence;

import java.sql.SQLException;

public interface AgregationWriter {

	/**
	 * Adds aggregation value to buffered queue or writes it directly. In case
	 * error occures while writing to the database this method throws sqException
	 */
	public void storeAgregate(int monitorId, long time, int interval, double avgVal,
	        double stdev, double minVal, double maxVal, int counts) throws SQLException;

	/**
	 * Writes whatever is still buffered. Errors surface as SQLException.
	 */
	public void flush() throws SQLException;
}

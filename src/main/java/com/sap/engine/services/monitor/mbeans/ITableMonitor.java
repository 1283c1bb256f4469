/*
 * Supplies a table monitor with its column header and serializable row entries.
 */
package com.sap.engine.services.monitor.mbeans;

import java.io.Serializable;

public interface ITableMonitor {

	public void setHeader(String[] header);
	public void setEntries(Serializable[][] entries);
}

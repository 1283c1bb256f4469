package com.sap.engine.services.monitor.adapter;

import java.io.Serializable;

/**
 * Interface which implements methods for extracting information in the form of tables - almost all native statistics
 * (except simple integer, string, timer, etc.).
 * 
 */
public interface ITableAdapter extends IAdapter {

	/**
	 * Extract the header.
	 * @return value
	 */
	public String[] extractHeader();

	/**
	 * Extract the entries.
	 * 
	 * @return value
	 */
	public Serializable[][] extractEntries();
}

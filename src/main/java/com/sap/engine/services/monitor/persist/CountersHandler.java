/*
 * Contract for a source of monitoring rows: callers assign a FileManager with setFileLocation,
 * then call handleObject to collect current values and write them through it.
 */
package com.sap.engine.services.monitor.persist;

public interface CountersHandler {

	public void handleObject() throws Exception;

	public void setFileLocation(FileManager file) throws Exception;

	public FileManager getFileLocation() throws Exception;

	public String getPreferredLocationName();


	public void reset() throws Exception;
	public String[] getReadyLine() throws Exception;
	public String[][] getReadyLines() throws Exception;
	public String[] getHeaderLine() throws Exception;

}

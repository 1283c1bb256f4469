/*
 * Row sink for monitoring data; isFirstLine tells writers whether a header row is still due.
 */
package com.sap.engine.services.monitor.persist;

import java.io.IOException;

public interface FileManager {

	public void writeSingleLine(String[] line) throws IOException;
	public boolean isFirstLine();
	public void close();


}

// Stand-in for the logging library's ILoggingResultSet (outside code no registry serves): the
// records one read of a log reader returned, or the exception that stopped it.
package com.sap.tc.logging.interfaces;

import java.util.List;

import com.sap.tc.logging.LogRecord;

public interface ILoggingResultSet {

	List<LogRecord> getResults();

	int getSize();

	/** False when the read failed; getException tells why. */
	boolean isValid();

	Throwable getException();
}

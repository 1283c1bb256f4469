// Stand-in for the logging library's IReadLog (outside code no registry serves): reads the
// records of a log file forward and backward from a cursor.
package com.sap.tc.logging.interfaces;

import java.io.IOException;

public interface IReadLog {

	/** The record after the cursor. */
	ILoggingResultSet readNext();

	/** Up to number records after the cursor, oldest first; not valid when the file can't be read. */
	ILoggingResultSet readNext(int number);

	/** Up to number records before the cursor, newest first; not valid when the file can't be read. */
	ILoggingResultSet readPrevious(int number);

	void moveToEOF() throws IOException;

	boolean isBOF();

	boolean isEOF();

	/**
	 * The position in the file of the first record that matches the query, or -1; the query
	 * "LR_DATE>=millis" matches records written at or after that time.
	 */
	long find(String query) throws IOException;
}

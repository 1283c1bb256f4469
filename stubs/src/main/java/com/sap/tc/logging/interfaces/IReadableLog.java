// Stand-in for the logging library's IReadableLog (outside code no registry serves): reads the
// message records of a log file backward from its end, within a time window.
package com.sap.tc.logging.interfaces;

import java.io.IOException;

import com.sap.tc.logging.exceptions.UnsupportedFormatException;

public interface IReadableLog {

	String getFileName();

	/** Reads only records written from start to end (milliseconds); false if start is after end. */
	boolean setTimeFilter(long start, long end);

	void resetTimeFilter();

	/** The newest records, up to number, newest first. */
	ILoggingResultSet readLatestMsgRecords(int number) throws IOException, UnsupportedFormatException;

	/** The records before the ones read last, up to number, newest first. */
	ILoggingResultSet readPrevMsgRecords(int number) throws IOException, UnsupportedFormatException;

	void close();
}

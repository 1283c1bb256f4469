// Stand-in for the logging library's ReadableLog (outside code no registry serves): makes readers
// for the files of file logs written with the list format.
package com.sap.tc.logging.reader;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.interfaces.IReadLog;
import com.sap.tc.logging.interfaces.IReadableLog;

public final class ReadableLog {

	private ReadableLog() {
	}

	public static IReadLog createFileReadLog(FileLog log) {
		return new FileReadLog(log);
	}

	public static IReadableLog createReadableLog(FileLog log) {
		return new FileReadLog(log);
	}
}

// Stand-in for the logging library's ConsoleLog (outside code no registry serves): a stream log
// on the process's standard error; closing it leaves the console open.
package com.sap.tc.logging;

import java.io.IOException;

public class ConsoleLog extends StreamLog {

	public ConsoleLog(Formatter formatter) {
		super(System.err, formatter);
	}

	protected void closeInt() throws IOException {
		getOutputStream().flush();
	}
}

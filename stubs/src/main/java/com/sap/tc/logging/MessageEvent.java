// Stand-in for the logging library's MessageEvent (outside code no registry serves): tells a
// listener of a record that was written.
package com.sap.tc.logging;

import java.util.EventObject;

public class MessageEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	MessageEvent(LogRecord record) {
		super(record);
	}

	public LogRecord getLogRecord() {
		return (LogRecord) getSource();
	}
}

// Stand-in for the logging library's OverwriteLogfileEvent (outside code no registry serves):
// tells that a file of a rotating file log is about to be written over.
package com.sap.tc.logging;

import java.util.EventObject;

public class OverwriteLogfileEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	OverwriteLogfileEvent(FileLog fileLog) {
		super(fileLog);
	}

	public FileLog getFileLog() {
		return (FileLog) getSource();
	}
}

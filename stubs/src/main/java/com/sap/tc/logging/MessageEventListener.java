// Stand-in for the logging library's MessageEventListener (outside code no registry serves): a
// listener registered with LoggingManager, told of the records it wants to read.
package com.sap.tc.logging;

public interface MessageEventListener {

	boolean beRead(LogRecord record);

	void handleEvent(MessageEvent event);
}

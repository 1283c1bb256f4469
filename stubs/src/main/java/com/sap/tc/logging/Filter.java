// Stand-in for the logging library's Filter (outside code no registry serves): decides whether a
// controller or log takes a record.
package com.sap.tc.logging;

public interface Filter {

	boolean beLogged(LogRecord record);
}

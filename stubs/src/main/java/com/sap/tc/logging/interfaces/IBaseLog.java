// Stand-in for the logging library's IBaseLog (outside code no registry serves): a log reader
// that is opened and closed.
package com.sap.tc.logging.interfaces;

import java.io.IOException;

import com.sap.tc.logging.exceptions.CloseException;

public interface IBaseLog {

	void open() throws IOException;

	void close() throws CloseException;
}

/*
 * Couples an output stream for a writer with an input stream for a reader, and releases both on
 * destroy.
 */
package com.sap.engine.services.shell.processor.managers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Pipe {

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void destroy() throws IOException;
}

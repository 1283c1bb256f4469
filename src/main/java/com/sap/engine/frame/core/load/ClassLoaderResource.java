/*
 * Names one resource entry by path and opens a stream to read it.
 */
package com.sap.engine.frame.core.load;

import java.io.IOException;
import java.io.InputStream;

public interface ClassLoaderResource {
    public String getResourceEntryPath();

    public InputStream getInputStream() throws IOException;
}

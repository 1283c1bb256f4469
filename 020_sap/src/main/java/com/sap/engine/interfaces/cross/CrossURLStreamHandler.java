/*
 * Lets CrossObjectBroker parse URLs with custom schemes; opening a connection through it always
 * fails.
 */
package com.sap.engine.interfaces.cross;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class CrossURLStreamHandler extends URLStreamHandler {

  protected URLConnection openConnection(URL u) throws IOException {
    throw new IOException("Operation not supported");
  }

}

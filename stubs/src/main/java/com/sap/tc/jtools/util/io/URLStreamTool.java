/*
 * Stand-in for the outside static-check tool's URL reader (not in the tree): opens a URL without
 * the connection cache, so that a jar read through it is not kept open.
 */
package com.sap.tc.jtools.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class URLStreamTool {

  public static InputStream openStream(URL url) throws IOException {
    URLConnection connection = url.openConnection();
    connection.setUseCaches(false);
    return connection.getInputStream();
  }
}

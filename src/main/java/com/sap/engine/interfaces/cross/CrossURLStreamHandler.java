/*
 * Lets java.net.URL parse custom connection schemes. Opening a connection through this handler
 * always throws IOException.
 */
package com.sap.engine.interfaces.cross;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class CrossURLStreamHandler extends URLStreamHandler { 
  protected URLConnection openConnection(URL u) throws IOException {
    throw new IOException("Operation is not supported");
  } 
}

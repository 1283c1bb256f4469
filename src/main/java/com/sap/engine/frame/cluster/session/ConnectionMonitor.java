package com.sap.engine.frame.cluster.session;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The socket of a client connection and its streams.
 */
public interface ConnectionMonitor {

  public Socket getSocket();

  public InputStream getInputStream();

  public OutputStream getOutputStream();
}

package com.sap.engine.interfaces.cross.io;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * A server socket that the connection manager opened for a protocol.
 */
public interface ServerSocketHandle {

  /**
   * Stops accepting connections and closes the socket.
   */
  public void close() throws IOException;

  /**
   * The address the socket is bound to.
   */
  public InetSocketAddress getSocketAddress();

}

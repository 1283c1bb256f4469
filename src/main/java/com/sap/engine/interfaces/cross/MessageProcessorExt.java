package com.sap.engine.interfaces.cross;

import java.io.IOException;

/**
 * A message processor that also opens its protocol's connections to the other server processes
 * of the cluster and learns why a client connection closed.
 */
public interface MessageProcessorExt extends MessageProcessor {

  /**
   * A connection to the server process with the cluster id.
   */
  public Connection getMsConnection(int serverId) throws IOException;

  /**
   * The connection of a client closed, for the reason given.
   */
  public void clientConnectionClosed(Connection connection, String reason);

}

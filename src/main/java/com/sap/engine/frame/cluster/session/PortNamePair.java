package com.sap.engine.frame.cluster.session;

/**
 * A port opened on the dispatcher, with the name of what uses it.
 */
public interface PortNamePair {

  /**
   * @return the port number
   */
  public int getPort();

  /**
   * @return the name of the user of the port
   */
  public String getName();
}

package com.sap.engine.core;

import com.sap.engine.frame.cluster.session.PortNamePair;

/**
 * A port that the node listens on, with the name of what listens there.
 */
public class PortNamePairImpl implements PortNamePair {

  private final int port;
  private final String name;

  public PortNamePairImpl(int port, String name) {
    this.port = port;
    this.name = name;
  }

  public int getPort() {
    return port;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name + ":" + port;
  }
}

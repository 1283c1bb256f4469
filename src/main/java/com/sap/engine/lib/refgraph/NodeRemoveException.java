package com.sap.engine.lib.refgraph;

/**
 * A node cannot be removed from a graph while edges still refer to it or from it.
 */
public class NodeRemoveException extends Exception {

  private static final long serialVersionUID = 1L;

  public NodeRemoveException(String message) {
    super(message);
  }
}

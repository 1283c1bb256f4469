package com.sap.engine.core.cluster;

/**
 * Managers should implement this interface to handle cluster messges.
 */
public interface InternalMessageListener {

  /**
   * Called once per delivered message with the cluster id of the sending node.
   */
  public void process(int sender, MessageObject message);
}

package com.sap.engine.frame.cluster.message;

/**
 * This is extension of the <code>MessageListener</code> interface,
 * giving additional control to the current active thread.
 */
public interface MessageListenerExtension extends MessageListener {
  /**
   * Lets a listener state whether it should be notified in an application thread rather than the
   * current one.
   */
  public boolean notifyInApplicationThread();
}

package com.sap.engine.interfaces.cross.io;

/**
 * The handling of an incoming message that was queued for execution.
 */
public interface MessageMonitor {

  /**
   * The state of the execution.
   */
  public byte getState();

  /**
   * The message, or null when it is not known.
   */
  public IncomingMessage getMessage();

  /**
   * Stops the execution if it can.
   *
   * @return true if it was stopped
   */
  public boolean cancel(boolean... mayInterruptIfRunning);

  /**
   * Waits until the execution ends.
   */
  public void join();

  /**
   * Runs the message in the calling thread if it has not started yet.
   *
   * @return true if it ran here
   */
  public boolean process();

}

package com.sap.engine.frame.cluster;

/**
 * This exception is the base class for the the exceptions that can be thrown in
 * the cluster.
 */
public class ClusterException extends Exception {

  /**
   * Constructor with exception cause and description.
   *
   * @param	message  Custom description.
   * @param	throwable  The root cause.
   */
  public ClusterException(String message, Throwable throwable) {
    // The message and root cause go straight to Exception; getLinkedException below returns this
    // same cause.
    super(message, throwable);
  }

  /**
   * Constructor with root cause.
   *
   * @param	throwable  The root cause.
   */
  public ClusterException(Throwable throwable) {
    super(throwable);
  }

  /**
   * Constructor with description.
   *
   * @param	message  Custom description.
   */
  public ClusterException(String message) {
    super(message);
  }

  /**
   * Same as {@link #getCause()}.
   * @return The cause of the exception.
   */
  public final Throwable getLinkedException() {
    return getCause();
  }
}

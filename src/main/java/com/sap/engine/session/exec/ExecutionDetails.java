package com.sap.engine.session.exec;

/**
 * What is known of the way a request reached the server (for example the connection it came
 * over), kept with the request's execution context.
 */
public interface ExecutionDetails<T> {

  /**
   * The details themselves.
   */
  public T getExecutionDetails();

  /**
   * The host the request came from.
   */
  public String getHost();

  public void close();

}

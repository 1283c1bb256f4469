package com.sap.engine.frame.cluster.session;

/**
 * An application session processor for HTTP requests, which answers each request with a result
 * that is called back to the dispatcher.
 */
public interface HttpApplicationSessionProcessor extends ApplicationSessionProcessor {

  /**
   * @return the result called back to the dispatcher
   */
  public int httpRequest(int clusterId, int connectionId, byte[] data, int offset, int length);
}

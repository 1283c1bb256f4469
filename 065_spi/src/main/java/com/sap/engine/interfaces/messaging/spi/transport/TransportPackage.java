/*
 * Pairs one TransportHeaders with one TransportBody. Both are set in the constructor with no null
 * checks, have no setters, and are returned as they are by the getters.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

public class TransportPackage
{
  private static final long serialVersionUID = 42L;
  private TransportHeaders headers;
  private TransportBody body;
  
  public TransportPackage(TransportHeaders headers, TransportBody body)
  {
    this.headers = headers;
    this.body = body;
  }
  
  public TransportHeaders getHeaders()
  {
    return this.headers;
  }
  
  public TransportBody getBody()
  {
    return this.body;
  }
}

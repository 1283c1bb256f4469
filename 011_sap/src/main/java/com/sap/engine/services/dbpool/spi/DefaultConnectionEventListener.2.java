package com.sap.engine.services.dbpool.spi;

import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ManagedConnection;

/**
 * Destroys its managed connection on close or error, so that connection is never reused;
 * exceptions from destroy are only printed. Local transaction events are ignored.
 */
public class DefaultConnectionEventListener implements ConnectionEventListener {
  private ManagedConnection mc = null;

  public DefaultConnectionEventListener(ManagedConnection mc) {
    this.mc = mc;
  }

  public void connectionClosed(ConnectionEvent ce) {
    try { mc.destroy(); } catch (Exception e) { e.printStackTrace(); }
  }

  public void connectionErrorOccurred(ConnectionEvent ce) {
    try { mc.destroy(); } catch (Exception e) { e.printStackTrace(); }
  }

  public void localTransactionStarted(ConnectionEvent ce) {
  }

  public void localTransactionCommitted(ConnectionEvent ce) {
  }

  public void localTransactionRolledback(ConnectionEvent ce) {
  }

}

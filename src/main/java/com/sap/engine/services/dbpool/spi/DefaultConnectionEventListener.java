package com.sap.engine.services.dbpool.spi;

import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ManagedConnection;

/**
 * Destroys the managed connection as soon as a handle is closed or fails, so connections are never
 * reused.
 */
public class DefaultConnectionEventListener implements ConnectionEventListener{

  private ManagedConnection mc = null;

  public DefaultConnectionEventListener(ManagedConnection mc) {
    this.mc = mc;
  }//end of DefaultConnectionEventListener()

  public void connectionClosed(ConnectionEvent event) {
    // The exception is printed instead of rethrown so the caller that raised the event carries on.
    try{
      mc.destroy();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }//end of connectionClosed()

  public void connectionErrorOccurred(ConnectionEvent event) {
    try{
      mc.destroy();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }//end of connectionErrorOccurred()

  /**
   * Local transaction events need no action here.
   */
  public void localTransactionStarted(ConnectionEvent event){
  }//end of localTransactionStarted()

  public void localTransactionCommitted(ConnectionEvent event) {
  }//end of localTransactionCommitted()

  public void localTransactionRolledback(ConnectionEvent event){
  }//end of localTransactionRolledback()

}//end of class DefaultConnectionEventListener

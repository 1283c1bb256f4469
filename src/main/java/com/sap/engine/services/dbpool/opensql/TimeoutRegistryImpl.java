/*
 * Lets SQL-layer code register timeout listeners with the engine's timeout service. Each listener
 * is wrapped in a TimeoutListenerAdapter, and that adapter is what the manager gets. A map from
 * each original listener to its adapter lets removeTimeoutListener find and unregister the same
 * adapter object.
 */
package com.sap.engine.services.dbpool.opensql;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.sql.j2ee.TimeoutListener;
import com.sap.sql.j2ee.TimeoutRegistry;

import java.sql.SQLException;
import java.util.Hashtable;

public class TimeoutRegistryImpl implements TimeoutRegistry {

  private static final String className = "TimeoutRegistryImpl";

  private TimeoutManager manager;
  private Hashtable listeners;
  
  public TimeoutRegistryImpl() throws SQLException {
    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
    // Construction fails with SQLException while PoolFrame has no application context, so the
    // timeout service cannot be looked up.
    if (serviceContext == null) {
      throw new SQLException(className + ": PoolFrame not yet initialized");      
    }
    this.manager = (TimeoutManager) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("timeout");
    this.listeners = new Hashtable();
  }//end of TimeoutRegistryImpl()

  public void addTimeoutListener(TimeoutListener timeoutListener, long delay, long period) {
    TimeoutListenerAdapter adapter = new TimeoutListenerAdapter (timeoutListener);
    // Adding the same listener twice replaces its map entry, so a later remove unregisters only
    // the newest adapter.
    listeners.put(timeoutListener, adapter);
    manager.registerTimeoutListener(adapter, delay, period);
  }//end of addTimeoutListener()

  public void removeTimeoutListener(TimeoutListener timeoutListener) {
    TimeoutListenerAdapter adapter = (TimeoutListenerAdapter) listeners.remove(timeoutListener);
    // Removing a listener that was never added, or was already removed, does nothing.
    if (adapter != null) {
      manager.unregisterTimeoutListener(adapter);
    }//end of if (adapter != null)
  }//end of removeTimeoutListener()

}//end of class TimeoutRegistryImpl

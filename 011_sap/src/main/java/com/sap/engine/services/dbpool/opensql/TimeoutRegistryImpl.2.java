package com.sap.engine.services.dbpool.opensql;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.sql.j2ee.TimeoutListener;
import com.sap.sql.j2ee.TimeoutRegistry;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * This class is not intended to be a public API.
 * This is a part of the Open SQL implementation.
 */
public class TimeoutRegistryImpl implements TimeoutRegistry {

  private static final String className = "TimeoutRegistryImpl";

  private TimeoutManager manager;
  private Hashtable listeners;

  /**
   * Fails if PoolFrame has no application context yet, so an instance can only be built after the
   * pool service has started.
   */
  public TimeoutRegistryImpl() throws SQLException
  {
    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
    if (serviceContext == null)
      throw new SQLException("TimeoutRegistryImpl: PoolFrame not yet initialized");
    // ID of SAP Timeout Manager
    manager = (TimeoutManager)
      serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("timeout");
    listeners = new Hashtable();
  }

  public void addTimeoutListener(TimeoutListener timeoutListener,
    long delay, long period)
  {
    TimeoutListenerAdapter listenerAdapter =
      new TimeoutListenerAdapter(timeoutListener);
    // Keyed by the caller's listener so removal can find the adapter registered with the manager;
    // registering the same listener again replaces the entry, leaving only the newest adapter
    // removable here.
    listeners.put(timeoutListener, listenerAdapter);
    // Register an adapter of TimeoutListener interface with SAP Adapted
    // J2EE Timeout Manager
    // It will then call timeoutListener.timeout()
    manager.registerTimeoutListener(listenerAdapter, delay, period);
  }

  public void removeTimeoutListener(TimeoutListener timeoutListener)
  {
    TimeoutListenerAdapter listenerAdapter =
      (TimeoutListenerAdapter) listeners.remove(timeoutListener);
    	// An unknown or already removed listener makes this a no-op.
    	if (listenerAdapter != null) {
    		manager.unregisterTimeoutListener(listenerAdapter);
    	}
  }

}

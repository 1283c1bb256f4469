/*
 * Gives a resource adapter its work manager, XA terminator and timers. The work manager is built
 * once in the constructor and the terminator on first request, and each is then returned on every
 * call; every createTimer call returns a new Timer.
 */
package com.sap.engine.services.connector.jca15.startup;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.transaction.XATerminatorImpl;
import com.sap.engine.services.connector.jca15.work.WorkManagerImpl;

import java.util.Timer;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.XATerminator;
import javax.resource.spi.work.WorkManager;

public class BootstrapContextImpl implements BootstrapContext{

	private WorkManagerImpl workManagerImpl = null;
	
  /**
   * Only counts createTimer calls so they can be numbered in the debug log.
   */
  private int timersGetCounter = 0;
  
	private XATerminatorImpl xaTerminator = null;
	
	/**
	 * Package-private; Connector15Startup.createBootstrapContextImpl is what builds it.
	 */
	BootstrapContextImpl(ApplicationServiceContext appServiceContext, ConnectorDescriptor connDescr) {
		Log.logDebug("BootstrapContextImpl.BootstrapContextImpl(): Starting initialization");
		workManagerImpl = new WorkManagerImpl();
		Log.logDebug("BootstrapContextImpl.BootstrapContextImpl(): End of initialization");
	}

	public WorkManager getWorkManager() {
		return workManagerImpl;
	}


	public XATerminator getXATerminator() {
	  if(xaTerminator == null) {
		xaTerminator = new XATerminatorImpl();
	  }
	  return xaTerminator;
	}                                                                                                

	public Timer createTimer() {
	  // Pre-increment, so the first timer is logged with ID 1.
	  Log.logDebug("BootstrapContextImpl.createTimer(): New Request to create Timer with ID: " + (++timersGetCounter));
	  return new Timer();
	}

}

/*
 * Keeps the service context passed to start and exposes the started object through a static
 * getInstance, which returns null until start has run; createBootstrapContextImpl hands that
 * context to each new BootstrapContextImpl.
 */
package com.sap.engine.services.connector.jca15.startup;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;

public class Connector15Startup  {

	private static Connector15Startup  instance = null;
	
	private ApplicationServiceContext appServiceContext = null;

	public void start(ApplicationServiceContext appServiceContext) throws ServiceException {
	  this.appServiceContext = appServiceContext;
	  // Published only after the context field is set.
	  instance = this;
	}

	public static Connector15Startup getInstance() {
	  return instance;
	}
  
  public ApplicationServiceContext getAppServiceContext(){
    return appServiceContext;
  }
  
  public BootstrapContextImpl  createBootstrapContextImpl(ConnectorDescriptor connDescr){

    return new BootstrapContextImpl(appServiceContext, connDescr);
  }

}

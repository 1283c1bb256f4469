/*
 * Contract the EJB container uses toward deployment: marking and starting applications, querying
 * failover and work directories, listing and stopping its own applications, and handing out the
 * factories for bean deployment and startup.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;
import com.sap.engine.services.ejb3.runtime.BeanStartupFactory;

import java.io.IOException;
import java.rmi.RemoteException;

public interface DeployFacade {

	void addNameOfNotLazyApp(String applicationName);

	void startApp(String applicationName) throws Exception;

	boolean isFailoverEnabled(String applicationName);

	String getMyWorkDirectory(String applicationName) throws IOException;

	String[] getMyApplicationNames();

	void stopMyApplications() throws RemoteException;

	BeanDeployerFactory getBeanDeployerFactory();

	BeanStartupFactory getBeanStartupFactory();
}

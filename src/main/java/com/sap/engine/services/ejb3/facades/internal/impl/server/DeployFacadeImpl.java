/*
 * Gives the EJB container access to deploy-service operations by delegating to the
 * DeployCommunicator taken from the startup context. It also hands out the default bean deployer
 * and bean startup factories, creating one instance of each per facade and returning that same
 * instance on every call. The list of applications that do not start lazily is the startup
 * context's own list object, so addNameOfNotLazyApp writes straight into it.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;
import com.sap.engine.services.ejb3.runtime.BeanStartupFactory;
import com.sap.engine.services.ejb3.runtime.impl.DefaultBeanDeployerFactory;
import com.sap.engine.services.ejb3.runtime.impl.DefaultBeanStartupFactory;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

public class DeployFacadeImpl implements DeployFacade {

  /**
   * Trace location used when the failover lookup fails.
   */
  static final Location location = Location.getLocation(DeployFacadeImpl.class.getPackage().getName());

  private BeanDeployerFactory entityBeansFactory = new DefaultBeanDeployerFactory();

  private BeanStartupFactory beanStartupFactory = new DefaultBeanStartupFactory();

  private DeployCommunicator comunicator;

  /**
   * The same list instance the startup context returned, not a copy. Anyone else holding that list
   * sees names added here.
   */
  private List<String> notLazyStartingApps;

  DeployFacadeImpl(ServiceStartupContext startupContext) {
    comunicator = startupContext.getDeployComunicator();
    notLazyStartingApps = startupContext.getNotLazyStartingApps();
  }

  public void addNameOfNotLazyApp(String appName) {
    notLazyStartingApps.add(appName);
  }

  public void startApp(String name) throws RemoteException {
    comunicator.startApplicationLocalAndWait(name);
  }

  /**
   * Returns false only when the setting equals FailOver.DISABLE; any other setting gives true. Any
   * exception during the lookup or the comparison is traced at ERROR and rethrown as
   * IllegalArgumentException.
   */
  public boolean isFailoverEnabled(String appName) {
    try {
      FailOver foConfig = comunicator.getFailOver(appName);

      if (foConfig.equals(FailOver.DISABLE)) {
        return false;
      } else {
        return true;
      }
    } catch (Exception de) {
      SimpleLogger.traceThrowable(Severity.ERROR, location, de,
          "ASJ.ejb.002004", "", new Object[0]);
      throw new IllegalArgumentException(
          "Deploy service was not able to obtain failover settings for "
              + "application "
              + appName
              + ". Probably this application not currently deployed.");
    }
  }

  public String getMyWorkDirectory(String appName) throws IOException {
    return comunicator.getMyWorkDirectory(appName);
  }

  public String[] getMyApplicationNames() {
    return comunicator.getMyApplications();
  }
  
  /**
   * Stops exactly the applications that getMyApplicationNames reports at the time of the call.
   */
  public void stopMyApplications() throws RemoteException{
    comunicator.stopMyApplications(this.getMyApplicationNames());
  }

  public BeanDeployerFactory getBeanDeployerFactory() {
    return entityBeansFactory;
  }

  public BeanStartupFactory getBeanStartupFactory() {
    return beanStartupFactory;
  }

}

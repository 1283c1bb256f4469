package com.sap.engine.services.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

/**
 * Interface that has to be implemented by every EJB container.
 */

public interface ContainerBoot {
  
  /**
   * Called once per deployment descriptor before initPools; failures surface as
   * ContainerInitializationException.
   */
  public void init(Environment env, String applicationName, DeploymentDescriptor dd, ClassLoader loader)
      throws ContainerInitializationException;
  
  /**
   * Initializes the pools used by this container
   */
  public void initPools() throws ContainerInitializationException;
  /**
   * Declares no checked exception, yet callers still catch Exception and record a warning.
   */
  public void destroy();
  public EJBHome getEJBHome();
  public EJBLocalHome getEJBLocalHome();
  
}

/*
 * Declares the remote management contract for an EJB container. Callers list the deployed
 * applications, then the module names of an application, then the bean names of a module, and pass
 * that application, module and bean name triple as the key to every per-bean query. A key yields
 * either a ContainerRuntime or PersistentRuntime handle, or a single int reading such as a pool
 * size, a session count or a lifecycle counter. Every method can throw RemoteException, and admin
 * callbacks are added and removed through a matching register and unregister pair.
 */
package com.sap.engine.services.ejb.runtime;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;

import java.rmi.RemoteException;

public interface RuntimeControls extends ManagementInterface {

  /**
   * Pool property codes 1 to 5. The session codes below reuse the same values, so a bare number
   * does not show which group it belongs to.
   */
  public final static int CURRENT_POOL_SIZE = 1;
  public final static int MAX_POOL_SIZE = 2;
  public final static int INITIAL_POOL_SIZE = 3;
  public final static int INCREMENT_STEP = 4;
  public final static int CURRENTLY_USED_OBJECTS = 5;
  
  /**
   * Session property codes, numbered 1 to 5 like the pool codes above, so SESSION_ACTIVE_TIMEOUT
   * and CURRENT_POOL_SIZE are both 1.
   */
  public final static int SESSION_ACTIVE_TIMEOUT = 1;
  public final static int SESSION_PASSIVE_TIMEOUT = 2;
  public final static int ACTIVE_SESSIONS_COUNT = 3;
  public final static int PASSIVE_SESSIONS_COUNT = 4;
  public final static int COMPLETED_SESSIONS = 5;

  public ApplicationDescriptor[] getAllApplications() throws RemoteException;

  public java.lang.String[][] getSessionStatefulBeans() throws java.rmi.RemoteException;

  public java.lang.String[][] getSessionStatelessBeans() throws java.rmi.RemoteException;

  public java.lang.String[][] getMessageDrivenBeans() throws java.rmi.RemoteException;

  public java.lang.String[][] getEntityBeans() throws java.rmi.RemoteException;

  public String[] getAllAppNames() throws RemoteException;

  public ApplicationDescriptor getApplication(String appName) throws RemoteException;

  public String[] getModuleNamesPerApplication(String appName) throws RemoteException;
  
  public String[] getBeanNamesPerModule(String appName, String moduleName) throws RemoteException;

  /**
   * Returns a per-bean handle whose getPoolProperty and getSessionProperty take int codes. The
   * parameter moduleNane carries the module name, the same value passed as moduleName elsewhere.
   */
  public ContainerRuntime getContainerRuntime(String appName, String moduleNane, String beanName) throws RemoteException;

  public PersistentRuntime getPersistentRuntime(String appName, String moduleNane, String beanName) throws RemoteException;

  public void registerEJBAdminCallback(EJBAdminCallback cast) throws RemoteException;

  public void unregisterEJBAdminCallback(EJBAdminCallback cast) throws RemoteException;

  public void runtimeUpdate(String appName, EJBRuntimeChanges[] changes) throws RemoteException;

  public boolean deployIiopSupport(String applicationName) throws RemoteException;

  /**
   * From here down, each getter returns one int for the bean addressed by application, module and
   * bean name. Valid names come from the listing methods above.
   */
  public int getCurrentPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

  public int getMaxPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

  public int getInitialPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

  public int getPoolIncrementSize(String appName, String moduleName, String beanName) throws RemoteException;

  public int getPoolCurrentlyUsedObject(String appName, String moduleName, String beanName) throws RemoteException;

  public int getSessionActiveTimeout(String appName, String moduleName, String beanName) throws RemoteException;

  public int getSessionPassiveTimeout(String appName, String moduleName, String beanName) throws RemoteException;

  public int getActiveSessionsCount(String appName, String moduleName, String beanName) throws RemoteException;

  public int getPassiveSessionsCount(String appName, String moduleName, String beanName) throws RemoteException;

  public int getCompletedSessions(String appName, String moduleName, String beanName) throws RemoteException;

  public int getCreationsNumber(String appName, String moduleName, String beanName) throws RemoteException;

  public int getRemovalsNumber(String appName, String moduleName, String beanName) throws RemoteException;

  public int getPassivationsNumber(String appName, String moduleName, String beanName) throws RemoteException;

  public int getActivationsNumber(String appName, String moduleName, String beanName) throws RemoteException;

  public int getLoadsNumber(String appName, String moduleName, String beanName) throws RemoteException;

  public int getStoresNumber(String appName, String moduleName, String beanName) throws RemoteException;
  
  /**
   * The wa-prefixed methods take and return the same types as getAllAppNames, getApplication and
   * getModuleNamesPerApplication.
   */
  public String[] waGetAllAppNames() throws RemoteException;

  public ApplicationDescriptor waGetApplication(String appName) throws RemoteException;

  public String[] waGetModuleNamesPerApplication(String appName) throws RemoteException;
 
}

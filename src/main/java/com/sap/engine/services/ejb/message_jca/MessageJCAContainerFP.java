/*
 * Runs message-driven beans whose messages arrive through a resource adapter endpoint rather than
 * through a home interface. init records the environment, descriptor and class loader, loads the
 * bean class, opens a restricted resource context and, for a run-as identity, builds a Subject.
 * initPools then creates the endpoint factory, starts it as a pool and activates it with the
 * adapter, and destroy undoes both and closes the resource context. createObject and destroyObject
 * are the PoolUser callbacks that build and remove bean instances inside that resource context
 * while counting them in monitoringInfo, which the runtime getters report.
 */
package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.RunAsPrivilegedAction;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.exception.IBaseException;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenBean;
import javax.resource.ResourceException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.security.auth.Subject;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public abstract class MessageJCAContainerFP extends MessageJCAContainer implements ContainerRuntime, ContainerBoot, MessageExceptionConstants, PoolUser{
  
  /**
   * Holds the creation and removal counts that getCreationsNumber and getRemovalsNumber read back.
   */
  private final MonitoringInfo monitoringInfo = new MonitoringInfo(3);
  private static final Location ejbLocation = Location.getLocation("com.sap.engine.services.ejb");
  /**
   * Stays null when the descriptor has no security identity or uses the caller's identity;
   * otherwise initSecurityRunAs fills it.
   */
  private Subject runAsSubject = null;
  
  private MessageEndpointFactoryImpl factory;
  private MessageDrivenDescriptor messageDescr;
  
  private String appName;
  
  private ClassLoader beanLoader;
  private Class beanClass;
  
  protected TransactionManager tm;
  
  private EndpointActivation endpointActivation;
  private Environment environment;
  
  private ResourceContext restrictedResourceContext;
    
  public MessageJCAContainerFP() throws RemoteException {
    super();
  }
  
  /**
   *  Message-Driven EJB Container Init Method. Initialize container.
   *  @param e container Environment
   * @param _appName  application name
   * @param descr  deployment descriptor
   * @param loader  classloader
   * @exception ContainerInitializationException
   */
  public void init(Environment e, String _appName, DeploymentDescriptor descr, ClassLoader loader) throws ContainerInitializationException {
    // Every field is set before initSecurityRunAs runs at the end, since it reads appName,
    // messageDescr and environment; initPools and destroy in turn rely on these fields, so init
    // must be called first.
    tm = e.getTransactionManager();
    appName = _appName;
    messageDescr = (MessageDrivenDescriptor) descr;
    beanLoader = loader;
    environment = e;
    
    endpointActivation = environment.getEndpointActivation();
    
    try {
      // A missing bean class aborts init with ejb_3008, carrying the class name.
      beanClass = beanLoader.loadClass(messageDescr.getClassName());
    } catch(ClassNotFoundException exc) {
      throw new ContainerInitializationException("ejb_3008", new Object[] {messageDescr.getClassName()}, exc);
    }
    
    // For application shop and JNDI name OrderMDB this gives ejbContexts/shop/OrderMDB, the
    // component the restricted context is created for.
    String componentName = new StringBuffer("ejbContexts/").append(appName).append("/").append(descr.getJndiName()).toString();
    restrictedResourceContext = environment.getResourceContextFactory().createRestrictedContext(appName, componentName);
    
    initSecurityRunAs();
    
  }
  
  public Environment getEnvironment() {
    return environment;
  }
  
  private void initSecurityRunAs() {
    
    SecurityIdentity secIdentity = messageDescr.getSecurityIdentity();
    // No run-as user is set up in these cases, so runAsSubject keeps its null.
    if (secIdentity == null || secIdentity.isCallerIdentity()) {
      return;
    }
    
    RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
    String userName = runAsIdentity.getUserName();
    
    // Joins application and jar name with an asterisk, e.g. shop and orders.jar give
    // shop*orders.jar; the run-as user is then looked up in that configuration's active user
    // store.
    String policyConfiguration = new StringBuffer(appName).append("*").append(messageDescr.getEJBJarDescriptor().getJarName()).toString();
    SecurityContext myApplicationSecContext = environment.getSecurityContext().getPolicyConfigurationContext(policyConfiguration);
    UserStoreFactory userStoreFactory = myApplicationSecContext.getUserStoreContext();
    UserStore userStore = userStoreFactory.getActiveUserStore();
    UserContext userCtx = userStore.getUserContext();
    UserInfo user = userCtx.getUserInfo(userName);
    
    // The action is handed a fresh runAsSubject to fill for the run-as user; getRunAsSubject
    // returns it afterwards.
    runAsSubject = new Subject();
    RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx, user, runAsSubject);
    // Runs the action with this code's own privileges rather than those of the code that called
    // init.
    AccessController.doPrivileged(runAsAction);
  }
  
  /**
   *  Mesage-Driven EJB Init Pools Method. Initialize pool for EJB Objects.
   */
  public void initPools() throws ContainerInitializationException {
    
    Properties props = messageDescr.getBeanProperties();
    // The factory receives this container and the bean properties; the cast shows it is also a
    // ContainerPoolImpl, and it is initialised before the adapter is given it.
    factory = new MessageEndpointFactoryImpl(this, environment, props);
    ((ContainerPoolImpl) factory).init();
    
    try {
      // An activation failure is logged and rethrown as ejb_3026, leaving the factory initialised
      // but not registered with the adapter.
      endpointActivation.activateEndpoint(messageDescr.getResourceAdapterName(), factory, props, messageDescr.getMessagingType());
    } catch (ResourceException rexc) {
      ContainerInitializationException toThrow = new ContainerInitializationException("ejb_3026", rexc);
      toThrow.log();
      throw toThrow;
    }
    
  }
  
  /**
   *  Mesage-Driven EJB Destroy Method. Call on application shutdown and stop.
   */
  public void destroy() {
    
    try {
      // Deactivation passes the same adapter name, factory, properties and messaging type as
      // activation; a failure is only logged, so the pool and resource context are still torn
      // down.
      endpointActivation.deactivateEndpoint(messageDescr.getResourceAdapterName(), factory, messageDescr.getBeanProperties(), messageDescr.getMessagingType());
    } catch (ResourceException rexc) {
      logInfo(rexc);
    }
    
    ((ContainerPoolImpl) factory).destroy();
    restrictedResourceContext.destroy();
  }
  
  /**
   *  Message-Driven EJB Container Get EJB Home Method.
   * @return EJB Home
   */
  public EJBHome getEJBHome() {
    // Both home getters return null, as this container offers no home interface.
    return null;
  }
  
  /**
   *  Message-Driven EJB Container Get Local EJB Home Method.
   * @return EJB Local Home
   */
  public EJBLocalHome getEJBLocalHome() {
    return null;
  }
  
  protected abstract MessageEndpoint createInstance(XAResource xaResource, MessageDrivenBean bean);
  
  public ClassLoader getBeanClassLoader() {
    return beanLoader;
  }
  
  public MessageDrivenDescriptor getDescriptor() {
    return messageDescr;
  }
  
  public MonitoringInfo getMonitoringInfo() {
    return monitoringInfo;
  }
   
  public String getApplicationName() {
    return appName;
  }
  
  public Subject getRunAsSubject() {
    return runAsSubject;
  }
  
  public MessageEndpointFactory getMessageEndpointFactory() {
    return factory;
  }
  
  public void logInfo(Throwable t) {
    // Exceptions of the engine's own type are redirected to the EJB category and location before
    // logging; any other Throwable is wrapped in an ExceptionWrapperException.
    if(t instanceof IBaseException) {
      IBaseException ex = (IBaseException)t;
      ex.setLogSettings(EJBResourceAccessor.category, 300, EJBResourceAccessor.location);
      ex.log();
    } else
      new ExceptionWrapperException(300, t).log();
  }
  
  public void logError(Throwable t) {
    // Unlike logInfo, keeps the log settings the exception already carries.
    if(t instanceof IBaseException) {
      IBaseException ex = (IBaseException) t;
      ex.log();
    } else new ExceptionWrapperException(300, t).log();
  }
  
  public void log(String message) {
    ejbLocation.pathT("Connector-based MDB: " + message);
  }
  
  public Object createObject() {
    
    // Tells exitMethod whether the call succeeded, and decides below whether an exit failure is
    // thrown or only logged.
    boolean passed = true;
    try {
      // A failed enterMethod throws before the try block, so exitMethod is not called for it.
      restrictedResourceContext.enterMethod("createObject");
    } catch(ResourceContextException rexc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_3030", rexc);
      toThrow.log();
      throw toThrow;
    }
    
    try {
      MessageDrivenBean instance = (MessageDrivenBean) beanClass.newInstance();
      MessageDrivenContextImpl messageDrivenContext = new MessageDrivenContextImpl(messageDescr, tm);
      
      instance.setMessageDrivenContext(messageDrivenContext);
      // contextSet follows handing the bean its context and comes before ejbCreate runs.
      messageDrivenContext.contextSet();
      
      // ejbCreate is looked up by reflection with no arguments; exceptions it throws arrive
      // wrapped and are unwrapped into ejb_3014, while instantiation, cast or lookup failures
      // become ejb_3012.
      beanClass.getMethod("ejbCreate").invoke(instance);
      monitoringInfo.updateCreations();
      
      return instance;
      
    } catch(InvocationTargetException iexc) {
      passed = false;
      Throwable target = iexc.getTargetException();
      BaseEJBException toThrow = new BaseEJBException("ejb_3014", target);
      toThrow.log();
      throw toThrow;
    } catch(Exception exc) {
      passed = false;
      BaseEJBException toThrow = new BaseEJBException("ejb_3012", exc);
      toThrow.log();
      throw toThrow;
    } finally {
      try {
        restrictedResourceContext.exitMethod("createObject", passed);
      } catch(ResourceContextException rexc) {
        // When creation already failed, the exit error is only logged so the creation exception is
        // the one that propagates.
        if(passed) {
          BaseEJBException toThrow = new BaseEJBException("ejb_3030", rexc);
          toThrow.log();
          throw toThrow;
        } else logError(rexc);
      }
    }
      
  }
  
  public void destroyObject(Object obj) {
    boolean passed = true;
    try {
      restrictedResourceContext.enterMethod("ejbRemove");
    } catch (ResourceContextException rexc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_3030", rexc);
      toThrow.log();
      throw toThrow;
    }
    
    try {
      // Failures here, including an object that is not a MessageDrivenBean, are logged and marked
      // failed instead of thrown, so once enterMethod succeeds the method returns normally except
      // for ThreadDeath and OutOfMemoryError.
      MessageDrivenBean instance = (MessageDrivenBean)(obj);
      instance.ejbRemove();
      monitoringInfo.updateRemovals();
    } catch (ThreadDeath td) {
      throw td;
    } catch (OutOfMemoryError out) {
      // Fatal errors are propagated instead of being logged.
      throw out;
    } catch (Throwable t) {
      passed = false;
      logInfo(t);
    } finally {
      try {
        restrictedResourceContext.exitMethod("ejbRemove", passed);
      } catch (ResourceContextException rexc) {
        logError(rexc);
      }
    }
      
  }
  
  /**
   * Returns -1 for any property, as do the passivation, activation, load and store counters below,
   * since this class keeps none of those values.
   */
  public int getSessionProperty(int property) {
    return -1;
  }
  
  public int getPoolProperty(int property) {
    return -1;
  }
  
  public int getCreationsNumber() {
    return monitoringInfo.getCreations();
  }
  
  public int getRemovalsNumber() {
    return monitoringInfo.getRemovals();
  }
  
  public int getPassivationsNumber() {
    return -1;
  }
  
  public int getActivationsNumber() {
    return -1;
  }
  
  public int getLoadsNumber() {
    return -1;
  }
  
  public int getStoresNumber() {
    return -1;
  }
  
  public int getType() throws RemoteException {
    return 4;
  }
}

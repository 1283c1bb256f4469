/*
 * Runs one connector-based message-driven bean. init loads the bean class, prepares a resource set
 * for lifecycle calls and builds the run-as Subject. initPools then creates the endpoint factory,
 * which is also the bean pool, and registers it with the resource adapter; destroy deactivates it
 * and destroys the factory. The calls must come in that order, because each step reads fields set
 * by the one before. The PoolUser callbacks createObject and destroyObject create beans with a
 * context and ejbCreate and remove them with ejbRemove, counting both in monitoringInfo.
 * Subclasses supply createInstance, which wraps a pooled bean as a MessageEndpoint.
 */
package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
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
import com.sap.engine.services.ejb.util.NoConnectionResourceSetImpl;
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
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public abstract class MessageJCAContainer extends PortableRemoteObject implements
    ContainerRuntime, ContainerBoot, MessageExceptionConstants, PoolUser {

  private static final String SYSTEM_METHODS = "System_methods_not_allowed_to_use_resources";

  /**
   * Held per container instance, so creation and removal counts are kept per bean.
   */
  private final MonitoringInfo monitoringInfo = new MonitoringInfo(3);
  private static final Location ejbLocation = Location.getLocation("com.sap.engine.services.ejb");

  /**
   * Starts empty and stays empty when the bean uses caller identity; otherwise init hands it to
   * RunAsPrivilegedAction. getRunAsSubject returns this same instance.
   */
  private final Subject runAsSubject = new Subject();

  /**
   * Null until initPools runs; destroy uses it without a check.
   */
  private MessageEndpointFactoryImpl factory;
  private MessageDrivenDescriptor messageDescr;
  private String appName;
  private ClassLoader beanLoader;
  private Class beanClass;
  protected TransactionManager tm;
  private EndpointActivation endpointActivation;
  private Environment environment;
  private NoConnectionResourceSetImpl noConnectionResourceSet;

  public MessageJCAContainer() throws RemoteException { }

  public void init(Environment e, String _appName, DeploymentDescriptor descr, ClassLoader loader) throws ContainerInitializationException {
    tm = e.getTransactionManager();
    appName = _appName;
    messageDescr = (MessageDrivenDescriptor) descr;

    beanLoader = loader;

    environment = e;
    endpointActivation = environment.getEndpointActivation();

    try {
      // Uses the deployment's class loader; an unknown class name aborts init with ejb_3008 before
      // any resource-set or run-as work is done.
      beanClass = beanLoader.loadClass(descr.getClassName());
    } catch (ClassNotFoundException exc) {
      throw new ContainerInitializationException("ejb_3008", new Object[] {descr.getClassName()}, exc);
    }

    // For example, application shop with JNDI name OrderMDB gives ejbContexts/shop/OrderMDB.
    String componentName = "ejbContexts/" + appName + "/" + descr.getJndiName();
    noConnectionResourceSet = new NoConnectionResourceSetImpl(appName, componentName, SYSTEM_METHODS);

    initSecurityRunAs();
  }

  private void initSecurityRunAs() {
    SecurityIdentity secIdentity = messageDescr.getSecurityIdentity();
    // There is nothing to prepare without a security-identity entry or when caller identity is
    // used.
    if (secIdentity == null || secIdentity.isCallerIdentity())
      return;
    
    RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
    String userName = runAsIdentity.getUserName();

    // The policy configuration name is the application name and jar name joined by an asterisk,
    // e.g. shop and orders.jar give shop*orders.jar; that configuration's active user store
    // resolves the run-as user name.
    String policyConfiguration = appName + "*" + ( (DeploymentDescriptor) messageDescr).getEJBJarDescriptor().getJarName();
    SecurityContext myApplicationSecContext = environment.getSecurityContext().getPolicyConfigurationContext(policyConfiguration);
    UserStoreFactory userStoreFactory = myApplicationSecContext.getUserStoreContext();
    UserStore userStore = userStoreFactory.getActiveUserStore();
    UserContext userCtx = userStore.getUserContext();
    UserInfo user = userCtx.getUserInfo(userName);

    RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx, user, runAsSubject);
    // doPrivileged runs the action with this code's own permissions rather than those of the
    // callers on the stack.
    AccessController.doPrivileged(runAsAction);
  }

  public void initPools() throws ContainerInitializationException {
    // The same bean properties go to the pool and to activation, and destroy reads them again for
    // deactivation.
    Properties props = ((DeploymentDescriptor) messageDescr).getBeanProperties();
    factory = new MessageEndpointFactoryImpl(this, environment, props);
    factory.init();
    try {
      endpointActivation.activateEndpoint(messageDescr.getResourceAdapterName(), factory, props, messageDescr.getMessagingType());
    } catch (ResourceException rexc) {
      // An adapter ResourceException is logged and rethrown as ejb_3026.
      ContainerInitializationException toThrow = new ContainerInitializationException("ejb_3026", rexc);
      toThrow.log();
      throw toThrow;
    }
  }

  public void destroy() {
    try {
      endpointActivation.deactivateEndpoint(messageDescr.getResourceAdapterName(), factory,
          ((DeploymentDescriptor) messageDescr).getBeanProperties(), messageDescr.getMessagingType());
    } catch (ResourceException rexc) {
      // A failed deactivation is only passed to logInfo, so factory.destroy still runs afterwards.
      logInfo(rexc);
    }
    factory.destroy();
  }

  public EJBHome getEJBHome() {
    return null;
  }

  public EJBLocalHome getEJBLocalHome() {
    return null;
  }

  /**
   * Implemented by subclasses; the factory's createEndpoint calls it with a bean taken from the
   * pool.
   */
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
    if (t instanceof IBaseException) {
      IBaseException ex = (IBaseException) t;
      // IBaseException instances are redirected to the EJB category and location, with the value
      // 300, before logging; anything else is wrapped in ExceptionWrapperException with that same
      // value.
      ex.setLogSettings(EJBResourceAccessor.category, 300, EJBResourceAccessor.location);
      ex.log();
    } else
      new ExceptionWrapperException(300, t).log();
  }

  public void logError(Throwable t) {
    if (t instanceof IBaseException) {
      IBaseException ex = (IBaseException) t;
      // Unlike in logInfo, IBaseException instances keep their own log settings here.
      ex.log();
    } else
      new ExceptionWrapperException(300, t).log();
  }

  public void log(String message) {
    ejbLocation.pathT("Connector-based MDB: " + message);
  }

  public Object createObject() {
    // Lifecycle calls run with noConnectionResourceSet as the thread's current resource set; the
    // previous set is kept in rsOut and restored in finally, even when creation fails.
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(noConnectionResourceSet);
    try {
      MessageDrivenBean messageDrivenInst = (MessageDrivenBean) beanClass.newInstance();
      MessageDrivenContextImpl messageDrivenContext = new MessageDrivenContextImpl(messageDescr, tm);
      // Order matters: the context is given first, then contextSet enables getUserTransaction, and
      // only then does ejbCreate run. So ejbCreate may use the user transaction, but
      // setMessageDrivenContext may not.
      messageDrivenInst.setMessageDrivenContext(messageDrivenContext);
      messageDrivenContext.contextSet();
      // The bean needs a public no-argument ejbCreate; without one, getMethod throws
      // NoSuchMethodException, which ends in ejb_3012.
      beanClass.getMethod("ejbCreate").invoke(messageDrivenInst);
      // A creation is counted only after ejbCreate returns normally.
      monitoringInfo.updateCreations();
      return messageDrivenInst;
    } catch (InvocationTargetException ite) {
      // An exception thrown by ejbCreate itself is unwrapped and reported as ejb_3014;
      // instantiation, access and cast problems fall through to ejb_3012.
      Throwable target = ite.getTargetException();
      BaseEJBException toThrow = new BaseEJBException("ejb_3014", target);
      toThrow.log();
      throw toThrow;
    } catch (Exception exc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_3012", exc);
      toThrow.log();
      throw toThrow;
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
  }

  public void destroyObject(Object obj) {
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(noConnectionResourceSet);
    try {
      ((MessageDrivenBean) obj).ejbRemove();
      // A removal is counted only if ejbRemove returns normally.
      monitoringInfo.updateRemovals();
    } catch (ThreadDeath td) {
      throw td;
    } catch (OutOfMemoryError out) {
      throw out;
    } catch (Throwable e) {
        logInfo(e);
      } finally {
    ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
  }

  /**
   * The session and pool properties and the passivation, activation, load and store counts have no
   * value here and always return -1.
   */
  public int getSessionProperty(int property) {
    return -1;
  }

  public int getPoolProperty(int property) {
    return -1;
  }

  public int getCreationsNumber() {
    // Creations and removals are the only counters backed by monitoringInfo.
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

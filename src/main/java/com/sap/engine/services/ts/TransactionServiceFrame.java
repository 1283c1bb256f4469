package com.sap.engine.services.ts;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.engine.services.ts.jta.impl.HollowTimeoutManager;
import com.sap.engine.services.ts.jta.impl.TransactionManagerImpl;
import com.sap.engine.services.ts.jta.impl.UserTransaction;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Transaction;

/**
 * Frame of the transaction service (ts). At start it registers the threads' transaction context
 * object (TransactionContextObject) and makes the JTA transaction manager
 * (TransactionManagerImpl), which it offers as the service's interface and as the provider of the
 * interface transactionext; a UserTransaction over it is bound as UserTransaction in the naming
 * service while that runs. Transactions time out through the timeout service's manager while that
 * runs (else through a HollowTimeoutManager: no timeouts), and a UserTransaction enlists the
 * thread's resource set of the interface resourceset_api. Its property ENABLE_LOCAL_RESOURCE_IN_OTS
 * (default false) lets a local resource take part in a transaction imported through JCA; a change
 * of it while the service runs is taken at once (ServicePropertyChanger).
 */
public class TransactionServiceFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

  private static final Location LOCATION = Location.getLocation(TransactionServiceFrame.class);

  static final String ENABLE_LOCAL_RESOURCE_IN_OTS = "ENABLE_LOCAL_RESOURCE_IN_OTS";
  private static final String USER_TRANSACTION = "UserTransaction";

  public static ApplicationServiceContext serviceContext;
  public static ThreadSystem threadSystem;
  public static TimeoutManager timeoutManager = new HollowTimeoutManager();
  public static boolean enableLocalResourceInOTS = false;
  /**
   * The transaction timeout of each started application (AppTimeoutCfgAvailableListener).
   */
  public static Hashtable appsTxTimeoutMap = new Hashtable();

  private static ResourceSetFactory resourceSetFactory = new NoResourceSetFactory();

  private TransactionManagerImpl transactionManager;
  private UserTransaction userTransaction;

  public void start(ApplicationServiceContext context) throws ServiceException {
    serviceContext = context;
    threadSystem = context.getCoreContext().getThreadSystem();
    initializeServiceProperties(context.getServiceState().getProperties(), false);
    context.getServiceState().registerRuntimeConfiguration(new ServicePropertyChanger());
    int txContextID = threadSystem.registerContextObject("transaction", new TransactionContextObject());
    transactionManager = new TransactionManagerImpl(context, txContextID);
    userTransaction = new UserTransaction(transactionManager);
    ObjectRegistry registry = context.getContainerContext().getObjectRegistry();
    registry.registerInterface(transactionManager);
    registry.registerInterfaceProvider("transactionext", transactionManager);
    Set names = new HashSet();
    names.add("timeout");
    names.add("naming");
    names.add("resourceset_api");
    // serviceStarted, beginServiceStop, interfaceAvailable, interfaceNotAvailable
    context.getServiceState().registerContainerEventListener(4 | 16 | 64 | 128, names, this);
  }

  public void stop() {
    serviceContext.getServiceState().unregisterContainerEventListener();
    serviceContext.getServiceState().unregisterRuntimeConfiguration();
    unbindUserTransaction();
    ObjectRegistry registry = serviceContext.getContainerContext().getObjectRegistry();
    registry.unregisterInterfaceProvider("transactionext");
    registry.unregisterInterface();
    threadSystem.unregisterContextObject("transaction");
    timeoutManager = new HollowTimeoutManager();
    resourceSetFactory = new NoResourceSetFactory();
  }

  /**
   * Takes the service's properties: at start all of them (a property not given takes its
   * default), at a runtime change only the changed ones.
   */
  public static void initializeServiceProperties(Properties properties, boolean runtimeChange) {
    String enable = properties.getProperty(ENABLE_LOCAL_RESOURCE_IN_OTS);
    if (enable != null || !runtimeChange) {
      enableLocalResourceInOTS = Boolean.valueOf(enable == null ? "false" : enable.trim()).booleanValue();
    }
  }

  public static ResourceSetFactory getResourceSetFactory() {
    return resourceSetFactory;
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
    if ("timeout".equals(serviceName)) {
      timeoutManager = (TimeoutManager) serviceInterface;
    } else if ("naming".equals(serviceName)) {
      try {
        new InitialContext().rebind(USER_TRANSACTION, userTransaction);
      } catch (NamingException e) {
        LOCATION.traceThrowableT(500, "UserTransaction cannot be bound in the naming service.", e);
      }
    }
  }

  public void beginServiceStop(String serviceName) {
    if ("timeout".equals(serviceName)) {
      timeoutManager = new HollowTimeoutManager();
    } else if ("naming".equals(serviceName)) {
      unbindUserTransaction();
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if ("resourceset_api".equals(interfaceName)) {
      resourceSetFactory = (ResourceSetFactory) interfaceImpl;
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if ("resourceset_api".equals(interfaceName)) {
      resourceSetFactory = new NoResourceSetFactory();
    }
  }

  private void unbindUserTransaction() {
    try {
      new InitialContext().unbind(USER_TRANSACTION);
    } catch (NamingException e) {
      LOCATION.traceThrowableT(100, "UserTransaction is not bound in the naming service.", e);
    } catch (RuntimeException e) {
      LOCATION.traceThrowableT(100, "The naming service is not running.", e);
    }
  }

  /**
   * Stands while the interface resourceset_api is absent: no thread has a resource set then, and
   * none can be made.
   */
  private static class NoResourceSetFactory implements ResourceSetFactory {

    public ResourceSet createResourceSet(String applicationName, String componentName) {
      throw new IllegalStateException("resourceset_api is not available");
    }

    public ResourceSet createResourceSet(String applicationName, String componentName, int isolationLevel) {
      throw new IllegalStateException("resourceset_api is not available");
    }

    public ResourceSet createResourceSet(Transaction tx, String applicationName, String componentName) {
      throw new IllegalStateException("resourceset_api is not available");
    }

    public ResourceSet createResourceSet(Transaction tx, String applicationName, String componentName, int isolationLevel) {
      throw new IllegalStateException("resourceset_api is not available");
    }

    public ResourceSet getCurrentResourceSet() {
      return null;
    }

    public ResourceSet replaceCurrentResourceSet(ResourceSet newResourceSet) {
      throw new IllegalStateException("resourceset_api is not available");
    }
  }
}

package com.sap.engine.services.ts;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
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
import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionServiceManagementClusterWrapper;
import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionServiceManagementCluster_Impl;
import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionServiceManagementNode;
import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionServiceManagementNode_Impl;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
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
 * of it while the service runs is taken at once (ServicePropertyChanger). While the jmx service
 * runs, its MBean server holds the service's management MBeans: the node's and the cluster's.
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
  private MBeanServer mbs;
  private final List<ObjectName> mbeanNames = new ArrayList<ObjectName>();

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
    names.add("jmx");
    // serviceStarted, beginServiceStop, interfaceAvailable, interfaceNotAvailable
    context.getServiceState().registerContainerEventListener(4 | 16 | 64 | 128, names, this);
  }

  public void stop() {
    serviceContext.getServiceState().unregisterContainerEventListener();
    serviceContext.getServiceState().unregisterRuntimeConfiguration();
    unbindUserTransaction();
    unregisterMBeans();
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
    } else if ("jmx".equals(serviceName)) {
      registerMBeans((MBeanServer) serviceInterface);
    }
  }

  public void beginServiceStop(String serviceName) {
    if ("timeout".equals(serviceName)) {
      timeoutManager = new HollowTimeoutManager();
    } else if ("naming".equals(serviceName)) {
      unbindUserTransaction();
    } else if ("jmx".equals(serviceName)) {
      unregisterMBeans();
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
   * Registers the node's management MBean under the keys the cluster's MBean finds it by (cimclass
   * and SAP_J2EEClusterNode, the node's id), and the cluster's MBean over them.
   */
  private void registerMBeans(MBeanServer server) {
    mbs = server;
    try {
      int nodeId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      ObjectName node = new ObjectName(ObjectNameFactory.DOMAIN + ":cimclass=SAP_ITSAMTransactionServiceManagementNode,"
          + ObjectNameFactory.CLUSTER_NODE_KEY + "=" + nodeId);
      server.registerMBean(new ITSAMDynamicWrapper(new SAP_ITSAMTransactionServiceManagementNode_Impl(),
          SAP_ITSAMTransactionServiceManagementNode.class) {}, node);
      mbeanNames.add(node);
      ObjectName cluster = new ObjectName(ObjectNameFactory.DOMAIN + ":cimclass=SAP_ITSAMTransactionServiceManagementCluster");
      server.registerMBean(new SAP_ITSAMTransactionServiceManagementClusterWrapper(
          new SAP_ITSAMTransactionServiceManagementCluster_Impl(server)), cluster);
      mbeanNames.add(cluster);
    } catch (Exception e) {
      LOCATION.traceThrowableT(500, "The transaction service's management MBeans cannot be registered.", e);
    }
  }

  private void unregisterMBeans() {
    for (ObjectName name : mbeanNames) {
      try {
        mbs.unregisterMBean(name);
      } catch (Exception e) {
        LOCATION.traceThrowableT(100, "MBean " + name + " cannot be unregistered.", e);
      }
    }
    mbeanNames.clear();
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

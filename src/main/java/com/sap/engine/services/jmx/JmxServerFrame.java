/*
 * Runs the server-node side of the JMX frame as an application service. start picks an
 * authorization implementation, initializes the frame, starts the MBean server and publishes
 * client access points; stop unregisters the message listener and releases these again.
 * Authorization is loaded by class name and falls back to the engine's security-context check when
 * loading fails, and permission checks run only when the thread system reports a thread context.
 * Client registration creates an RMI-P4 connector over the outer invocation chain and binds it,
 * with the outer MBean server, in JNDI; unregistration unbinds both and drops the connector.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.jmx.connector.p4.P4ConnectorServer;
import com.sap.engine.services.jmx.connector.p4.P4ConnectorServerImpl;
import com.sap.engine.services.jmx.exception.JmxImplementationException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

import java.rmi.RemoteException;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

 public class JmxServerFrame extends JmxFrame implements
    ApplicationServiceFrame {
  /**
   * Instantiated reflectively in start; when the class is absent or cannot be created, the
   * EngineAuthorization built from the security interface is used instead.
   */
  private static final String UME_AUTH_CLASS =
    "com.sap.engine.services.jmx.auth.UmeAuthorization";
  /**
   * A loader name containing this character counts as a system loader, for which
   * getApplicationClassLoaderName returns null.
   */
  private static final String SYSTEM_LOADER_DETECTOR = ":";
  /**
   * Assigned in start, so both permission check methods rely on start having run first.
   */
  private ThreadSystem threadSystem = null;
  /**
   * Null before the first registration, after unregisterClientInterface, and when connector
   * creation failed; initNaming then binds only the MBean server.
   */
  private P4ConnectorServer p4ConnectorServer = null;
  private JmxAuthorization auth;
  private static final Location LOCATION = 
    Location.getLocation(JmxServerFrame.class);

  public void start(ApplicationServiceContext servCtx) throws ServiceException {
    // initialize authorization
    JmxAuthorization engineAuth = new EngineAuthorization(
      (SecurityContext)servCtx.getContainerContext().getObjectRegistry()
      .getProvidedInterface("security"));
    // Catching Exception also covers a ClassCastException when the loaded class is not a
    // JmxAuthorization, so every failure ends in the fallback.
    try {
      auth = (JmxAuthorization)Class.forName(UME_AUTH_CLASS).newInstance();
    } catch (Exception e) {
      LoggingUtilities.logAndTrace(600, Category.SYS_SERVER, LOCATION, e,
        "ASJ.jmx_srv.000002", null, null,
        "Unable to instantiate JMX authorization, "
        + "administration of the J2EE Engine will only be possible for the default "
        + "administrator role, this could be caused by a configuration problem, " 
        + "see the trace for more details", new Object[0]);
      auth = engineAuth;
    }
    initFrame(servCtx, servCtx.getClusterContext(), servCtx.getContainerContext());
    threadSystem = getServiceContext().getCoreContext().getThreadSystem();
    startMbs();
    // Runs after startMbs, so the connector and the JNDI binding are created once the MBean server
    // has been started.
    registerClientInterface();
  }

  public void stop() throws ServiceRuntimeException {
    getClusterContext().getMessageContext().unregisterListener();
    unregisterClientInterface();
    super.stopOuterChain();
    resetFrame();
  }

  void checkMBeanPermission(String className, String member, 
    ObjectName objectName, String action) {
    // With no thread context the check is skipped and the call is permitted without consulting
    // auth.
    if (threadSystem.getThreadContext() != null) {
      auth.checkMBeanPermission(null, className, member, objectName, action);
    }
  }

  void checkMBeanTrustPermission(Class clazz, String member, 
    ObjectName objectName, String action) {
    if (threadSystem.getThreadContext() != null) {
      // The class itself is handed on as well as its name; a null class yields a null name rather
      // than an exception.
      auth.checkMBeanPermission(clazz, clazz != null ? clazz.getName() : null,
        member, objectName, action);
    }
  }

  boolean isServerElement() {
    return true;
  }

  ObjectName getApplicationClassLoaderName() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    LoadContext loadCtx = getServiceContext().getCoreContext().getLoadContext();
    String loaderName = loadCtx.getName(loader);
    // For example, a name "a:b" or a null name returns null, while a name without ':' is turned
    // into a class loader ObjectName.
    if (loaderName != null && loaderName.indexOf(SYSTEM_LOADER_DETECTOR) < 0) {
      try {
        return ObjectNameFactory.getNameForClassLoader(loaderName, null, null);
      } catch (MalformedObjectNameException e) {
        throw new JmxImplementationException("jmx_1101", e);
      }
    } else {
      // unnamed or system class loader - no class loader name is returned
      return null;
    }
  }

  /**
   * Synchronized together with resetNaming so binding and unbinding do not interleave; a
   * NamingException from either rebind logs the connector message and skips any remaining binding.
   */
  private synchronized void initNaming() {
    try {
      InitialContext initCtx = new InitialContext();
      // the services look the node's MBean server up as jmx
      initCtx.rebind("jmx", getOuterMBeanServer());
      P4ConnectorServer server = p4ConnectorServer;
      if (server == null) {
        return;
      }
      initCtx.rebind("jmx_p4_connector_server", server);
      if (LOCATION.beInfo()) {
        LOCATION.infoT("P4 connector server registered: " 
          + "jmx_p4_connector_server");
      }
    } catch (NamingException e) {
      LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, 
        "ASJ.jmx_srv.000000", null, null, "Binding RMI-P4 connector in "
        + "JNDI failed. Remote administration of this server node will "
        + "not be possible. Please check the attached exception for the "
        + "cause of this failure.", new Object[0]);
    }
  }

  /**
   * Both unbinds share one try, so if unbinding "jmx" fails the connector name stays bound and the
   * exception is dropped.
   */
  private synchronized void resetNaming() {
    try {
      InitialContext initCtx = new InitialContext();
      initCtx.unbind("jmx");
      initCtx.unbind("jmx_p4_connector_server");
    } catch (NamingException ignored) {
      // noop
    }
  }

  /**
   * If connector creation fails, the field keeps its previous value, which is null on the first
   * start and after unregistration.
   */
  protected void registerClientInterface() throws ServiceException {
    super.registerClientInterface();
    // set up connector for P4 clients
    try {
      p4ConnectorServer = 
        new P4ConnectorServerImpl(getOuterChainInvoker());
    } catch (RemoteException | RuntimeException e) {
      // RuntimeException: the javax.rmi runtime of the class path (not P4's, which the cross
      // service installs) refuses to export the connector
      LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, 
        "ASJ.jmx_srv.000001", null, null, "Creating RMI-P4 connector "
        + "failed. Remote administration of this server node will "
        + "not be possible. Please check the attached exception for the "
        + "cause of this failure.", new Object[0]);
    }

    // Called whether or not the connector was created, so the MBean server is still bound under
    // "jmx".
    initNaming();
  }

  protected void unregisterClientInterface() {
    super.unregisterClientInterface();
    // Names are unbound before the field is cleared.
    resetNaming();
    p4ConnectorServer = null;
  }

}

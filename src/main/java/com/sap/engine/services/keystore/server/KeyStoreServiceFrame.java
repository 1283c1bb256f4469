/*
 * Starts and stops the keystore service. On start it records the service context and builds a
 * chain of keystore managers: a parameter-checking layer over a security-restrictions layer, which
 * sits over a read cache or directly over storage. Runtime and management wrappers built on that
 * chain are registered with the container, and a container event listener is added. Before the
 * chain is built, the stored data is patched, and the result decides how storage is set up. Debug
 * output goes to the logging location and, when a file printer is open, also to a local text file.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.KeystoreManagerImpl;
import com.sap.engine.services.keystore.impl.KeystoreManagerManagementImpl;
import com.sap.engine.services.keystore.impl.ParameterChecker;
import com.sap.engine.services.keystore.impl.RemoteSecurityConnectorImpl;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.pse.PSEViewManager;
import com.sap.engine.services.keystore.impl.security.CodeBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.security.SecurityRestrictionsChecker;
import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;
import com.sap.engine.services.keystore.jmx.bean.KeystoreManager;
import com.sap.engine.services.keystore.patch.Patch;
import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * KeyStoreServiceFrame - store and retrieve keys and certificates
 *
 */
public class KeyStoreServiceFrame implements ApplicationServiceFrame {

  /**
   * The outermost layer of the chain. start stores a ParameterChecker here, and both interface
   * wrappers and PSEViewManager are built on it.
   */
  private AbstractKeystoreManager             localKeystoreManager      = null;
  private KeystoreManagerWrapper              runtimeKeystoreManager    = null;
  private KeystoreManagerManagement           managementKeystoreManager = null;
  private KeyStoreProvider                    provider                  = null;
  private ApplicationContainerContext         containerContext          = null;
  private ServerContainerEventListener        containerEventListener    = null;
  private ConfigurationHandlerFactory         configurationHandlerFactory = null;
  /**
   * Static, so one value is shared by every instance and can be read through getCoreContext; it is
   * null until start reaches the assignment.
   */
  private static CoreContext                  coreContext;
  private static ApplicationServiceContext    applicationServiceContext;

  /**
   * Set from the service context in start; used to register the management interface and container
   * events, and by systemInit to reach the persistent container.
   */
  ServiceState state = null;

  private final static String PATCH_FAILED = "patch_failed";
  private final static String UNEXPECTED_SERVICE_NOT_STARTED = "unexpected_service_exception";
  /**
   * Used as the message key of the ServiceRuntimeException thrown by stop.
   */
  private final static String UNEXPECTED_SERVICE_STOP_PROBLEM = "unexpected_service_stop_problem";

  public static final Location LOCATION = Location.getLocation("com.sap.engine.services.keystore");
  public static final Category CATEGORY = Category.SYS_SECURITY;
  /**
   * A subcategory named "Properties/Security" under the system changes category.
   */
  public static final Category CHANGE_LOG_CATEGORY = Category.getCategory(Category.SYS_CHANGES, "Properties/Security");

  // Initialization flag
  boolean isInitialized = false;


  public KeyStoreServiceFrame() {
  }

  /**
   * starts the service
   */
  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    try {

      if (inDebug()) KeyStoreServiceFrame.dump("service_start { ");
      applicationServiceContext = serviceContext;
      state                     = serviceContext.getServiceState();
      containerContext          = serviceContext.getContainerContext();
      // The cluster name is used as the system id. The current node is the participant's cluster
      // id as a decimal string, so id 5 gives "5". Both go to the JMX support object.
      String sid = serviceContext.getClusterContext().getClusterMonitor().getClusterName();
      String currentNode = Integer.toString(serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId());

      // Looks up the security interface registered under the name "security_api".
      SecurityContext securityContext = (SecurityContext) containerContext.getObjectRegistry().getProvidedInterface("security_api");
      // Runs before any keystore objects are built, so if security is unavailable, start fails
      // before any interface is registered.
      SecurityRestrictionsChecker.securityIsAvailable(securityContext);
      coreContext                     = serviceContext.getCoreContext();
      configurationHandlerFactory     = coreContext.getConfigurationHandlerFactory();

      // Built before the chain so it can be passed to ParameterChecker below.
      KeystoreManager jmx_support = new KeystoreManager(sid, currentNode, coreContext.getThreadSystem());
      // ------------------------- Check if the Data model were patched   ----------------------------
      updatePersistentStorageVersion();

      // ------------------------- create an implementation of keystore manager     ------------------
      StorageManager local             = new StorageManager(configurationHandlerFactory, !this.isInitialized);
      // The cache wraps the same StorageManager it is registered with.
      EntriesReadCache cache           = new EntriesReadCache(local);
      SecurityRestrictionsChecker securityRestrictionsChecker = null;

      // If the cache cannot be registered, checks go directly to StorageManager and reads are not
      // cached.
      if (local.registerCache(cache)) {
        securityRestrictionsChecker = new SecurityRestrictionsChecker(cache);
        SimpleLogger.trace(300, LOCATION, "EntriesCache registered");
      } else {
        securityRestrictionsChecker = new SecurityRestrictionsChecker(local);
        SimpleLogger.trace(400, LOCATION, "EntriesCache unregistered");
      }
      // This is the outermost layer; requests pass through ParameterChecker, then
      // SecurityRestrictionsChecker, then the cache or StorageManager.
      localKeystoreManager = new ParameterChecker(securityRestrictionsChecker);
      // This static setter receives the outermost layer, so PSE view calls also go through the
      // parameter checks.
      PSEViewManager.setKeystoreManager(localKeystoreManager);

      // The connector checks through the same restrictions layer as the local chain, so it reads
      // through the cache when the cache is registered.
      RemoteSecurityConnector securityConnector = new RemoteSecurityConnectorImpl(CodeBasedSecurityConnector.getConnector(), securityRestrictionsChecker);
      KeystoreManager.setUsedModules(localKeystoreManager, securityConnector);
      ((ParameterChecker)localKeystoreManager).setJMXLayerAPI(jmx_support);

      // ------------------------- create a runtime interface implementation       --------------------
      runtimeKeystoreManager    = new KeystoreManagerImpl(localKeystoreManager, securityConnector);   // For runtime - complete implementation.
      // Unlike the runtime wrapper, this one also takes the security service's management context.
      managementKeystoreManager = new KeystoreManagerManagementImpl(localKeystoreManager, SecurityServerFrame.getManagementContext(), securityConnector);
      // --------------------------------------------------------------------------------------------
      EBSDKSKeyStoreSpiImpl.setKeystoreManagerImpl(runtimeKeystoreManager);
      // Kept so stop can shut the provider down.
      provider = KeyStoreProvider.getProvider(); // initialize the provider for SPI
      // systemInit catches and logs its own exceptions, so a failure there does not stop start
      // from going on to register interfaces.
      systemInit();
      // Interfaces are registered only after systemInit, so callers never see a manager without
      // its initial views and permissions.
      registerProvidedInterfaces();
      // Registered last; stop checks this listener for null because a failed start may never reach
      // this point.
      registerContainerEventListener();
      if (inDebug()) KeyStoreServiceFrame.dump("service_start } ok ");
    } catch (Exception e) {
      if (inDebug()) KeyStoreServiceFrame.dump("service_start } ERROR");
      SimpleLogger.log(600, CATEGORY, LOCATION, "ASJ.key.sv0004", "Unexpected problem when starting Keystore service on this server cluster element");
      // The full cause goes to the trace, while the category log gets only the fixed message.
      SimpleLogger.traceThrowable(600, LOCATION, "ASJ.key.sv0005", "Service not started", e);
      try {
         // Cleans up whatever was partly started; stop() can itself fail on fields that are still
         // null, which is why its error is only traced.
         stop();
      } catch (Exception e1) {
        SimpleLogger.traceThrowable(600, LOCATION, "ASJ.key.sv0006", "Stop() after failed start()", e1);
      }
      // Wraps the original start failure, not any error raised by stop.
      throw new ServiceException(LOCATION, e);
    }
  }


  // ------------------------------------------ DEVELOP SECTION  ---------------------------------------------------
  static PrintWriter printer = null;

  /**
   * Not called from anywhere in this class. It overwrites keystore.txt in the working directory on
   * every call.
   */
  private static void enableDevelopTrace() {
    try {
      File f = new File("keystore.txt");
      if (f.exists()) f.delete();
      // This assignment runs only when the output stream opens. If opening fails, printer keeps
      // its previous value.
      printer = new PrintWriter(new FileOutputStream(f));
      // The first line of the file is the time the trace was opened.
      printer.println(new Date(System.currentTimeMillis()));
    } catch (Exception e) {
      SimpleLogger.trace(500, LOCATION, e.toString());
    }
  }

  public final static boolean inDebug() {
    // True when the file trace is active or debug tracing is on for LOCATION; callers check it
    // before building trace strings.
    return (printer != null || LOCATION.beDebug());
  }

  public final static void dump(Object msg) {
    // Every message is traced at level 100 whether or not the file is open; the file write that
    // follows is extra.
    SimpleLogger.trace(100, LOCATION, "" + msg);
    if (printer == null ) return;
    try {
      printer.write("\r\n: " + msg);
      // Flushed after each message so the file holds everything written so far. Write errors are
      // swallowed so tracing never breaks the caller.
      printer.flush();
    } catch (Exception e) { }
  }

  public final static void dump(Object msg, Throwable t) {
    SimpleLogger.traceThrowable(100, LOCATION, "" + msg, t);
    if (printer == null) return;
    try {
      printer.write("\r\n: " + msg + "\r\n");
      // The stack trace goes into the same file, after the message.
      t.printStackTrace(printer);
      printer.flush();
    } catch (Exception e) { }
  }

  //------------------------------------------ END DEVELOP SECTION   ---------------------------------------------------------------


  private void registerContainerEventListener() {
    // The listener gets the command array and a reference back to this frame.
    containerEventListener = new ServerContainerEventListener(Commands.createCommandsArray(), this);
    // The event mask passed to the container together with the module names from DESIRED_MODULES.
    int mask = 228;
    // Sized to the module list; any duplicate names in it collapse into one entry.
    Set<String> names = new HashSet<String>(ServerContainerEventListener.DESIRED_MODULES.length);
    names.addAll(Arrays.asList(ServerContainerEventListener.DESIRED_MODULES));

    // Registers for the events in the mask, limited to the named modules.
    state.registerContainerEventListener(mask, names, containerEventListener);
  }


  /**
   * A failed patch is logged and startup continues, with isInitialized left at its last value.
   */
  private void updatePersistentStorageVersion() {
    try {
      // The value decides the flag passed to StorageManager in start. When it is false,
      // StorageManager is created with true.
      isInitialized = new Patch(configurationHandlerFactory).isInitialized();
    } catch (Exception e) {
      SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.key.sv0013",
          "Converting the stored in old format keystore configuration data failed");
      SimpleLogger.traceThrowable(400, LOCATION,
          "Converting the stored in old format keystore configuration data failed", e);
    }
  }

  /**
   * registers provided interfaces
   */
  void registerProvidedInterfaces() throws ServiceException {
    // The same runtime object is registered both as the service interface and, below, as the
    // provider for "keystore_api"; stop unregisters both.
    containerContext.getObjectRegistry().registerInterface(runtimeKeystoreManager);
      // The management wrapper goes to the service state rather than to the object registry.
      applicationServiceContext.getServiceState().registerManagementInterface(managementKeystoreManager);
    if (inDebug()) KeyStoreServiceFrame.dump("  registered service interface: " + runtimeKeystoreManager);
    containerContext.getObjectRegistry().registerInterfaceProvider("keystore_api", runtimeKeystoreManager); // Interface provider
  }
 /**
   * Initializes the service
   */
  synchronized void systemInit() {
    if (inDebug()) KeyStoreServiceFrame.dump("--------------------------------------------------------------------");
    if (inDebug()) KeyStoreServiceFrame.dump("systemInit {");
    // the applications which have all permissions
    String [] trustedSystemApplications = { "sap.com/tc~sec~dest~ui~if",
                                            "sap.com/tc~sec~dest~ui~central",
                                            "sap.com/tc~sec~dest~ui~local",
                                            "sap.com/tc~sec~dest~ui",
                                            "sap.com/tc~je~jmx~wsconnector~app",
                                            "sap.com/tc~sec~keystore~wd",
                                            "sap.com/tc~lm~webadmin~mainframe~wd",
                                            "sap.com/tc~lm~itsam~ui~nwa~wrapper~wd",
                                            "sap.com/tc~lm~itsam~ui~mainframe~wd",
                                            "sap.com/tc~lm~itsam~ui~proxy",
                                            "sap.com/tc~lm~itsam~co~ui~nwa~localnavigation~wd",
                                            "sap.com/tc~sec~ssl~ear",
                                            "sap.com/tc~sec~ssl~wd",
                                            "sap.com/tc~sec~saml2~cfg~wd"};
    try {
      // If loading views throws, the grant loop below is skipped, so no application gets
      // permissions.
      ViewUtility.loadInitialViews(state.getPersistentContainer(), localKeystoreManager);
      // Authorize system applications
      for (int i = 0; i < trustedSystemApplications.length; i++) {
        // Gives each listed application full permissions in CodeBasedSecurityConnector.domains.
        CodeBasedSecurityConnector.domains.grantPermission(trustedSystemApplications[i],
            "java.security.AllPermission", "<all permissions>", "<all actions>");
        // Logs each application after its permission has been granted.
        if (inDebug()) KeyStoreServiceFrame.dump("   [code based permissions granted]: " + trustedSystemApplications[i]);
      }
      if (inDebug()) KeyStoreServiceFrame.dump("systemInit } OK");
      if (inDebug()) KeyStoreServiceFrame.dump("--------------------------------------------------------------------");
    } catch (Exception e) {
      // Logged at level 500 and swallowed; the caller is not told that initialization failed.
      SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.key.sv0007",
          "Unexpected problem when starting Keystore service on this server cluster element");
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.key.sv0008", "systemInit } EXC", e);
    }
  }

  /**
   * The steps run in order and the first failure skips the rest; throws if called before start has
   * set the fields used here.
   */
  public void stop() throws ServiceRuntimeException {
    try {
      // Unregisters the interface registered in registerProvidedInterfaces, before the managers
      // are stopped.
      containerContext.getObjectRegistry().unregisterInterface();
      containerContext.getObjectRegistry().unregisterInterfaceProvider("keystore_api");
      // Stops the outer layer of the local chain.
      localKeystoreManager.stop();
      ((KeystoreManagerImpl) runtimeKeystoreManager).stop();
      // The null check lets stop continue when start failed before the listener was created.
      if (containerEventListener != null) containerEventListener.stop();
      // The last step, so the SPI provider is shut down only after every earlier step has
      // succeeded.
      provider.shutdown();
    } catch (Exception e) {
      SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.key.sv0012",
          "Unexpected problem when stopping Keystore service on this server cluster element");
      SimpleLogger.traceThrowable(400, LOCATION,
          "Unexpected problem when stopping Keystore service on this server cluster element", e);
      // The exception is wrapped with the stop-problem key and no arguments, so the caller sees
      // the original cause.
      throw new ServiceRuntimeException(UNEXPECTED_SERVICE_STOP_PROBLEM, null, e);
    }
  }

  public static CoreContext getCoreContext() {
    // Returns null until start has run; the value is shared across all instances.
    return coreContext;
  }

  public static ApplicationServiceContext getServiceContext() {
    // Set at the top of start, so it holds the context from the most recent start call.
    return applicationServiceContext;
  }
}

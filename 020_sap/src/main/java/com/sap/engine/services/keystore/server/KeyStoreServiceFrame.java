/*
 * Starts and stops the keystore service inside the server. start builds a chain of objects:
 * storage, an optional read cache, a security-restrictions checker and a parameter checker. On top
 * of the chain sit runtime and management keystore managers that share one remote security
 * connector. The runtime manager goes to the server SPI and the object registry, and then the
 * initial keystore views found as files in the service's persistent container are created. run
 * repeats that loading on demand, and stop unwinds whatever start built, so it also rolls back a
 * failed start.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.KeystoreManagerImpl;
import com.sap.engine.services.keystore.impl.KeystoreManagerManagementImpl;
import com.sap.engine.services.keystore.impl.ParameterChecker;
import com.sap.engine.services.keystore.impl.RemoteSecurityConnectorImpl;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.security.CodeBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.security.SecurityRestrictionsChecker;
import com.sap.engine.services.keystore.impl.security.UserBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.util.Util;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;
import com.sap.engine.services.keystore.patch.Patch;
import com.sap.engine.services.security.SecurityServerFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public class KeyStoreServiceFrame implements ApplicationServiceFrame, Runnable {

  /**
   * Base of the manager chain; the runtime and management managers both delegate to it, and
   * initial views are loaded straight into it.
   */
  private AbstractKeystoreManager localKeystoreManager = null;
  private KeystoreManagerWrapper runtimeKeystoreManager = null;
  private KeystoreManagerManagement managementKeystoreManager = null;
  
  private KeyStoreProvider provider = null;
  private ApplicationContainerContext containerContext = null;
  private ServerContainerEventListener containerEventListener = null;
  private ConfigurationHandlerFactory configurationHandlerFactory = null;
  /**
   * Static so getCoreContext can serve callers without a frame reference; it stays null until
   * start runs.
   */
  private static CoreContext coreContext = null;  
  /**
   * Set in start and read by loadInitialViews, so run must not be called before start.
   */
  ServiceState state = null;

  private static final String PATCH_FAILED = "patch_failed";
  private static final String UNEXPECTED_SERVICE_NOT_STARTED = "unexpected_service_exception";
  private static final String UNEXPECTED_SERVICE_STOP_PROBLEM = "unexpected_service_stop_problem";
  private static final String INITIAL_VIEW_NOT_CREATED = "initial_view_not_created";
  private static final String UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION = "initial_views_creation_problem";

  /**
   * Starts the service: installs the provider, builds the keystore managers,
   * registers them and loads the initial views.
   */
  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    try {
      
      KeystoreResourceAccessor.getResourceAccessor();

      provider = KeyStoreProvider.getProvider();

      // Replaces the EBSDKS mapping on the shared default provider before installing, so
      // KeyStore.getInstance("EBSDKS") in the server resolves to ServerKeyStoreSpi instead of
      // EBSDKSKeyStoreSpiImpl.
      provider.put("KeyStore.EBSDKS", "com.sap.engine.services.keystore.server.ServerKeyStoreSpi");

      provider.install();

      state = serviceContext.getServiceState();
      containerContext = serviceContext.getContainerContext();

      coreContext = serviceContext.getCoreContext();
      configurationHandlerFactory = coreContext.getConfigurationHandlerFactory();

      SecurityContext securityContext = (SecurityContext) containerContext.getObjectRegistry().getServiceInterface("security");

      boolean isInitialized = false;

      // A failing patch check is logged and leaves isInitialized false; start goes on, and the
      // user connector and storage below then receive true for their flag.
      try {
        isInitialized = new Patch(securityContext, configurationHandlerFactory, serviceContext.getServiceState().getWorkingDirectoryName()).isInitialized();
      } catch (Exception e) {
        KeystoreResourceAccessor.log(400, e.toString(), PATCH_FAILED);
        KeystoreResourceAccessor.traceThrowable(400, PATCH_FAILED, null, e);
      }

      UserBasedSecurityConnector.setSecurityContext(securityContext, configurationHandlerFactory, !isInitialized);
      CodeBasedSecurityConnector.setSecurityContext(securityContext);

      StorageManager local = new StorageManager(configurationHandlerFactory, !isInitialized);
      EntriesReadCache cache = new EntriesReadCache(local);
      SecurityRestrictionsChecker securityRestrictionsChecker = null;
      // Restriction checks read through the cache only when the storage accepted it; otherwise
      // they go directly to storage.
      if (local.registerCache(cache)) {
        securityRestrictionsChecker = new SecurityRestrictionsChecker(cache, securityContext);
        KeystoreResourceAccessor.trace(300, "EntriesCache registered");
      } else {
        securityRestrictionsChecker = new SecurityRestrictionsChecker(local, securityContext);
        KeystoreResourceAccessor.trace(400, "EntriesCache unregistered");
      }

      localKeystoreManager = new ParameterChecker(securityRestrictionsChecker);
      
      // One connector instance is shared by the runtime and management managers, so both consult
      // the same code-based and user-based connectors and the same restrictions checker.
      RemoteSecurityConnector securityConnector = new RemoteSecurityConnectorImpl(CodeBasedSecurityConnector.getConnector(), UserBasedSecurityConnector.getConnector(), securityRestrictionsChecker);
      runtimeKeystoreManager = new KeystoreManagerImpl(localKeystoreManager, securityConnector);
      managementKeystoreManager = new KeystoreManagerManagementImpl(localKeystoreManager, SecurityServerFrame.getManagementContext(), securityConnector);
      
      // The server SPI mapped above receives the runtime manager here, only after the whole chain
      // is built.
      ServerKeyStoreSpi.setKeystoreManager(runtimeKeystoreManager);

      containerEventListener = new ServerContainerEventListener(localKeystoreManager, containerContext.getObjectRegistry());

      // Registration follows creation of the managers; stop relies on runtimeKeystoreManager being
      // non-null to decide whether to unregister.
      containerContext.getObjectRegistry().registerInterface(runtimeKeystoreManager);
      containerContext.getObjectRegistry().registerInterfaceProvider("keystore_api", runtimeKeystoreManager);

      serviceContext.getServiceState().registerManagementInterface(managementKeystoreManager);

      // Event mask passed with the single container name "shell" when the listener is registered.
      int mask = 192;

      Set names = new HashSet(1);
      names.add("shell");
      serviceContext.getServiceState().registerContainerEventListener(mask, names, containerEventListener);

      // Runs last, after the managers and registrations are in place; exceptions inside it are
      // logged there and do not abort start.
      loadInitialViews();
    } catch (Exception e) {
      KeystoreResourceAccessor.log(600, e, UNEXPECTED_SERVICE_NOT_STARTED);
      KeystoreResourceAccessor.traceThrowable(600, "Service not started", e);
      // Partial start is rolled back with stop(), which skips the managers and listener never
      // built; an error in stop() is only traced and the original cause is rethrown.
      try {
        stop();
      } catch (Exception e1) {
        KeystoreResourceAccessor.traceThrowable(600, "Stop() after failed start()", e1);
      }
      throw new ServiceException(UNEXPECTED_SERVICE_NOT_STARTED, null, e);
    }
  }

  static PrintWriter printer = null;

  /**
   * Always traces the message; it is also written to printer with a CRLF prefix when printer is
   * not null, and write failures are ignored.
   */
  public static final void dump(Object msg) {
    KeystoreResourceAccessor.trace(100, "" + msg);
    if (printer == null) {
      return;
    }
    try {
      printer.write("\r\n: " + msg);
      printer.flush();
    } catch (Exception e) {
    }
  }

  /**
   * Same as dump(Object), but also prints the stack trace of t to the printer.
   */
  public static final void dump(Object msg, Throwable t) {
    KeystoreResourceAccessor.traceThrowable(100, "" + msg, t);

    if (printer == null) {
      return;
    }

    try {
      printer.write("\r\n: " + msg + "\r\n");
      t.printStackTrace(printer);
      printer.flush();
    } catch (Exception e) {
    }
  }

  /**
   * This method gains the control of the service frame after the Stop phase is performed.
   */
  public void stop() throws ServiceRuntimeException {
    try {
      // Registry entries are removed only if start got far enough to build the runtime manager,
      // which comes before registration.
      if (runtimeKeystoreManager != null) {
        containerContext.getObjectRegistry().unregisterInterface();
        containerContext.getObjectRegistry().unregisterInterfaceProvider("keystore_api");
      }

      if (localKeystoreManager != null) {
        localKeystoreManager.stop();
      }
      if (runtimeKeystoreManager != null) {
        ((KeystoreManagerImpl)runtimeKeystoreManager).stop();
      }

      if (containerEventListener != null) {
        containerEventListener.stop();
      }

      // Removes the provider from Security and clears the shared default, so the next start gets a
      // freshly created provider.
      provider.shutdown();
    } catch (Exception e) {

      KeystoreResourceAccessor.log(400, e, UNEXPECTED_SERVICE_STOP_PROBLEM);
      KeystoreResourceAccessor.traceThrowable(400, UNEXPECTED_SERVICE_STOP_PROBLEM, null, e);
      // A failure in any step above skips the remaining steps and is logged, then rethrown as
      // ServiceRuntimeException.
      throw new ServiceRuntimeException(UNEXPECTED_SERVICE_STOP_PROBLEM, null, e);
    }
  }

  public static CoreContext getCoreContext() {
    return coreContext;
  }

  public void run() {
    // Lets the view loading be rerun, for example from a thread; views that already exist are left
    // untouched.
    loadInitialViews();
  }

  private void loadInitialViews() {

    PersistentContainer persistentContainer = state.getPersistentContainer();
    String[] viewImageAliases = null;
    try {
      // Only entries backed by a regular file are loaded, and the entry name becomes the view
      // alias.
      viewImageAliases = persistentContainer.listPersistentEntryNames(true);

      for (int i = 0; i < viewImageAliases.length; i++) {
        File file = persistentContainer.getPersistentEntryFile(viewImageAliases[i], true);
        String fileName = viewImageAliases[i];
        if (file.isFile()) {

          try {
            // An existing view is never reloaded from its file, so a rerun keeps its current
            // content; a new view entry is created and then filled from the file.
            if (!localKeystoreManager.existKeystoreView(fileName)) {
              localKeystoreManager.createKeystoreViewEntry(fileName, null);
              FileInputStream fis = new FileInputStream(file);
              try {
                Util.loadView(fileName, fis, localKeystoreManager);
              } finally {
                // Closed in finally so the file handle is released even when loading the view
                // fails.
                fis.close();
              }
              KeystoreResourceAccessor.trace(300, "initial view [" + fileName + "] created.");
            } else {
              KeystoreResourceAccessor.trace(300, "initial view [" + fileName + "] exists.");
            }
          } catch (Exception e) {
            // A failure for one view is logged with its name, and the loop moves on to the next
            // entry.
            Object[] params = new String[] {fileName};
            KeystoreResourceAccessor.log(400, e, INITIAL_VIEW_NOT_CREATED, params);
            KeystoreResourceAccessor.traceThrowable(400, INITIAL_VIEW_NOT_CREATED, params, e);
          }
        }
      }
    } catch (Exception e) {
      // Reached when listing the entries or getting an entry's file fails, which stops processing
      // of the remaining entries.
      KeystoreResourceAccessor.log(400, e, UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION);
      KeystoreResourceAccessor.traceThrowable(400, UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION, null, e);
    }

  }

}

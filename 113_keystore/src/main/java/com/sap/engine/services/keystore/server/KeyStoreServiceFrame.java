/*
 * Starts and stops the keystore service inside the engine. start registers the keystore provider,
 * then runs the persistence patch, whose result decides whether the security connectors and the
 * storage start in the not-initialized mode. It then stacks the managers in layers: storage, an
 * optional read cache, the security checker, the parameter checker, and the runtime and management
 * wrappers. Finally it publishes these, registers the shell listener and loads the initial views
 * from the persistent container. stop releases these objects, and run repeats the initial view
 * load.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.ServiceContainerContext;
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
import java.security.Provider;
import java.util.HashSet;
import java.util.Set;

public class KeyStoreServiceFrame implements ApplicationServiceFrame, Runnable {

  // ----- Layered Services API implementation/infrastructure. -----

  private ApplicationContainerContext containerContext = null;
  /**
   * Set by start and released by stop, where it unregisters the shell commands.
   */
  private ServerContainerEventListener containerEventListener = null;
  private ConfigurationHandlerFactory configurationHandlerFactory = null;
  /**
   * Static, so every instance shares it, and getCoreContext returns the value set by the last
   * start.
   */
  private static CoreContext coreContext = null;
  ServiceState state = null;
  private KeyStoreProvider provider = null;

  // ----- Service state fields ------

  private AbstractKeystoreManager localKeystoreManager = null;
  /**
   * Runtime API, exposed through the object registry and injected into ServerKeyStoreSpi.
   */
  private KeystoreManagerWrapper runtimeKeystoreManager = null;
  /**
   * Registered with the service state as the management interface.
   */
  private KeystoreManagerManagement managementKeystoreManager = null;

  // error codes
  private static final String PATCH_FAILED = "patch_failed";
  /**
   * The log and trace calls below pass these keys to identify each failure.
   */
  private static final String UNEXPECTED_SERVICE_NOT_STARTED = "unexpected_service_exception";
  private static final String UNEXPECTED_SERVICE_STOP_PROBLEM = "unexpected_service_stop_problem";
  private static final String INITIAL_VIEW_NOT_CREATED = "initial_view_not_created";
  private static final String UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION = "initial_views_creation_problem";

  // ----- Service start/stop ------

  /**
   * Service start/initialization implementation.
   * @param serviceContext The Service API context.
   * @throws ServiceException If unexpected problem has occured during the service start.
   * */
  public void start( ApplicationServiceContext serviceContext ) throws ServiceException {
    // Any exception in the steps below leads to a stop() call, so whatever was already set up is
    // released before the ServiceException is thrown.
    try {

      // initializing resourceAccessor
      KeystoreResourceAccessor.getResourceAccessor();

      // registering the Provider
      provider = KeyStoreProvider.getProvider();
      ( (Provider) provider ).put( "KeyStore.EBSDKS", "com.sap.engine.services.keystore.server.ServerKeyStoreSpi" );
      // Installed right after the KeyStore.EBSDKS mapping is put, so the mapping is already
      // present once the provider is installed.
      provider.install();

      // initializing runtimes
      state = ((ServiceContext) serviceContext).getServiceState();
      containerContext = serviceContext.getContainerContext();
      coreContext = ( (ServiceContext) serviceContext ).getCoreContext();
      configurationHandlerFactory = coreContext.getConfigurationHandlerFactory();

       // Executing persistence patch
      SecurityContext securityContext = (SecurityContext) ( ( ServiceContainerContext ) containerContext ).getObjectRegistry().getServiceInterface( "security" );
      // Stays false when the patch throws. The storage and user connector then receive true, the
      // same value they get for an uninitialized patch.
      boolean isInitialized = false; 
      try{
        // A failed patch is logged and traced here and does not stop the start.
        isInitialized = new Patch( securityContext, configurationHandlerFactory, ( ( ServiceContext )  serviceContext ).getServiceState().getWorkingDirectoryName() ).isInitialized(); 
      } catch ( Exception e ) {
        // Level 400 with PATCH_FAILED as the key; the service keeps starting.
        KeystoreResourceAccessor.log( 400, e.toString(), PATCH_FAILED );
        KeystoreResourceAccessor.traceThrowable( 400, PATCH_FAILED, null, e );
      }
      // Setting service-level security context variables 
      UserBasedSecurityConnector.setSecurityContext( securityContext, configurationHandlerFactory, !isInitialized ); 
      // The code-based connector takes only the security context, without the patch result.
      CodeBasedSecurityConnector.setSecurityContext( securityContext );   

      // The flag is the inverse of the patch result, so the storage learns when the patch reports
      // no initialization.
      StorageManager local = new StorageManager( configurationHandlerFactory, !isInitialized);
      EntriesReadCache cache = new EntriesReadCache ( local );
      SecurityRestrictionsChecker securityRestrictionsChecker = null;
      // If registerCache accepts the cache, the security checker reads through the cache.
      // Otherwise it talks to the storage directly and the cache object is dropped.
      if( local.registerCache( cache ) ) {
        securityRestrictionsChecker = new SecurityRestrictionsChecker( cache, securityContext );
        KeystoreResourceAccessor.trace( 300, "EntriesCache registered" );
      } else {
        securityRestrictionsChecker = new SecurityRestrictionsChecker( local, securityContext );
        KeystoreResourceAccessor.trace( 400, "EntriesCache unregistered" );
      }
      // Parameter checks wrap the security checks, so later layers reach storage only through
      // both.
      localKeystoreManager = new ParameterChecker( securityRestrictionsChecker );
      // Combines the code-based and user-based connectors with the same checker that
      // localKeystoreManager wraps.
      RemoteSecurityConnector securityConnector = new RemoteSecurityConnectorImpl( CodeBasedSecurityConnector.getConnector(), UserBasedSecurityConnector.getConnector(), securityRestrictionsChecker );
      // The runtime and management managers share one local manager and one connector, so they see
      // the same views and security rules.
      runtimeKeystoreManager = new KeystoreManagerImpl( localKeystoreManager, securityConnector );
      managementKeystoreManager = new KeystoreManagerManagementImpl( localKeystoreManager, SecurityServerFrame.getManagementContext(), securityConnector );

      // Injection of  runtime interface reference
      ServerKeyStoreSpi.setKeystoreManager( runtimeKeystoreManager );

      // initializing container-level triggers
      containerEventListener = new ServerContainerEventListener( localKeystoreManager, ( (ServiceContainerContext ) containerContext ).getObjectRegistry() );

      // registering API
      ( ( ServiceContainerContext ) containerContext ).getObjectRegistry().registerInterface( runtimeKeystoreManager );
      ( ( ServiceContainerContext ) containerContext ).getObjectRegistry().registerInterfaceProvider( "keystore_api", runtimeKeystoreManager );
      ( (ServiceContext) serviceContext ).getServiceState().registerManagementInterface( managementKeystoreManager );
      // The mask and the one-name set below are passed together to registerContainerEventListener;
      // the set holds only the shell interface name, which ServerContainerEventListener compares
      // against.
      final int mask = 192;
      final Set names = new HashSet( 1 ); names.add( ServerContainerEventListener.SHELL_INTERFACE_NAME );
      ( (ServiceContext) serviceContext ).getServiceState().registerContainerEventListener( mask, names , containerEventListener );

      // Runs last, because it needs state and localKeystoreManager, which are set above.
      loadInitialViews();

    } catch( Exception e ) {
      KeystoreResourceAccessor.log( 600, e, UNEXPECTED_SERVICE_NOT_STARTED );
      KeystoreResourceAccessor.traceThrowable( 600, "Service not started", e );
      try {
        // stop() can cope with a partial start, because it only acts on objects that were created
        // before the failure.
        stop();
      } catch ( Exception e1 ) {
        KeystoreResourceAccessor.traceThrowable( 600, "Stop() after failed start()", e );
      }
      // The start exception is wrapped so the container sees why the service failed.
      throw new ServiceException( UNEXPECTED_SERVICE_NOT_STARTED, null, e );
    }
  }

  /**
   * When this is null, dump only writes to the trace.
   */
  static PrintWriter printer = null;

  /**
   * Always traces at level 100. It also writes to printer when one is set, with a CRLF-colon
   * prefix, and ignores any write failure.
   */
  public final static void dump( Object msg ) {
    KeystoreResourceAccessor.trace( 100, "" + msg );
    if( printer == null ) return;
    try {
      printer.write( "\r\n: " + msg );
      printer.flush();
    } catch ( Exception e ) {
      return;
    }

  }
  /**
   * Like dump(Object), but it also writes the stack trace of t to printer after the message.
   */
  public final static void dump( Object msg, Throwable t ) {
    KeystoreResourceAccessor.traceThrowable( 100, "" + msg, t);
    if( printer == null ) return;
    try {
      printer.write( "\r\n: " + msg + "\r\n" );
      t.printStackTrace(printer);
      printer.flush();
    } catch ( Exception e ) {
      return;
    }
  }

  /**
   * Service shutdown/stop implementation.
   * @throws ServiceRuntimeException If unexpected problem has occured during the service stop.
   * */
  public void stop() throws ServiceRuntimeException {
    // Steps run in order and the first exception ends the sequence, so later resources stay open;
    // after a failed start, steps whose fields were never set are skipped.
    try {
      // The API is unregistered first, so callers lose access to the service before its managers
      // are stopped.
      if( containerContext != null ) {
        (( ServiceContainerContext ) containerContext ).getObjectRegistry().unregisterInterface();
        (( ServiceContainerContext ) containerContext ).getObjectRegistry().unregisterInterfaceProvider( "keystore_api" );
      }
      if( localKeystoreManager != null ) localKeystoreManager.stop();
      // The cast holds because start only ever assigns a KeystoreManagerImpl here.
      if( runtimeKeystoreManager != null ) ( (KeystoreManagerImpl) runtimeKeystoreManager ).stop();
      if( containerEventListener != null ) containerEventListener.stop();
      if( provider != null ) provider.shutdown();
    } catch( Exception e ) {
      KeystoreResourceAccessor.log( 400, e, UNEXPECTED_SERVICE_STOP_PROBLEM );
      KeystoreResourceAccessor.traceThrowable( 400, UNEXPECTED_SERVICE_STOP_PROBLEM, null, e );
      // The stop failure is logged, traced and then rethrown unchecked with the same key.
      throw new ServiceRuntimeException( UNEXPECTED_SERVICE_STOP_PROBLEM, null, e );
    }
  }
  
  /**
   * Returns null until start has run.
   */
  public static CoreContext getCoreContext(){
      return coreContext;
  }

  /**
   * Calls loadInitialViews again. It depends on start having set state and localKeystoreManager,
   * or the first line of the load fails.
   */
  public void run(){
    loadInitialViews();
  }
  /**
   * Each persistent entry that is a regular file becomes a view with the same name, filled from
   * the file's content. A view that already exists is left as it is, so running this again
   * overwrites nothing.
   */
  private void loadInitialViews() {
    final PersistentContainer persistentContainer = state.getPersistentContainer();
    try {
      // A failure here, or any failure outside the per-entry try, is logged once and ends the
      // loop.
      String[] viewImageAliases = persistentContainer.listPersistentEntryNames( true );
      for ( int i = 0; i < viewImageAliases.length; i++ ) {
        final File file = persistentContainer.getPersistentEntryFile( viewImageAliases[ i ], true );
        final String fileName = viewImageAliases[ i ];
        // Entries that are not regular files are skipped without a trace.
        if ( file.isFile() ) {
          try {
            if( ! localKeystoreManager.existKeystoreView( fileName ) ) {
              // The view is created empty first, and loadView then fills it from the stream.
              localKeystoreManager.createKeystoreViewEntry( fileName, null );
              final FileInputStream fis = new FileInputStream( file );
              try {
                Util.loadView( fileName, fis, localKeystoreManager );
              } finally {
                // The finally block closes the stream whether or not loading the view succeeds.
                fis.close();
              }
              KeystoreResourceAccessor.trace( 300, "initial view [" + fileName + "] created.");
            } else KeystoreResourceAccessor.trace( 300, "initial view [" + fileName + "] exists.");
          } catch ( Exception e ) {
            // A failure for one view is logged with its name, and the loop moves on to the next
            // entry.
            final Object[] params = new String[] { fileName };
            KeystoreResourceAccessor.log( 400, e, INITIAL_VIEW_NOT_CREATED, params );
            KeystoreResourceAccessor.traceThrowable( 400, INITIAL_VIEW_NOT_CREATED, params, e );
          }
        }
      }
    } catch ( Exception e1 ) {
      KeystoreResourceAccessor.log( 400, e1, UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION );
      KeystoreResourceAccessor.traceThrowable( 400, UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION, null, e1 );
    }
  }
  
}

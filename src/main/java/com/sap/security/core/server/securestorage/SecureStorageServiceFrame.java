package com.sap.security.core.server.securestorage;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.securestorage.command.AddStringEntryCommand;
import com.sap.security.core.server.securestorage.command.GenerateSecretKeyCommand;
import com.sap.security.core.server.securestorage.command.GetClientCommand;
import com.sap.security.core.server.securestorage.command.GetKeysCommand;
import com.sap.security.core.server.securestorage.command.GetObjectCommand;
import com.sap.security.core.server.securestorage.command.ReEncryptCommand;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Properties;

/**
 * The main  service class.
 */

public class SecureStorageServiceFrame implements ApplicationServiceFrame, ContainerEventListener {

	/**
	 * The name of the SecureStorage root policy configuation. 
	 */
	public final static String ROOT_CONFIGURATION_NAME = "securestorage";

    /**
	 * The name of the SecureStorage client keystore.
	 */
	public final static String KEYSTORE_CLIENT_NAME = "securestorage";

	/**
	 * The name of the 'services' sub policy configuation. 
	 */
	public final static String SERVICES_SUBCONFIGURATION_NAME = "services";

	/**
	 * The name  of the 'web applications' sub policy configuation.
	 */
	public final static String WEBAPPS_SUBCONFIGURATION_NAME = "webapps";
	
	/**
	 * Client type codes passed to getSecureStorageClientContext(String, int).
	 */
	public final static int CLIENT_TYPE_WEB_APPLICATION = 2;
	public final static int CLIENT_TYPE_SERVICE = 1;
	/**
	 * The crypto algorithm to be used. 
	 */
	public final static String algorithm = "DESede";
	
	/**
	 * The version of the serializable object model.
	 */
	public final static int SECURE_STORAGE_OBJECT_MODEL_VERSION = 1 ;
	
    /**
     * The name under which the runtime interface can be found in the JNDI tree.
     */
    public final static String JNDI_NAME = "tc~sec~securestorage~service";

	/**
	 * The reference to the Shell service interface.
	 */
	private ShellInterface shell;
		

    /**
    * The <class>SecureStorageRuntimeInterface</class> instance.
    */
    private SecureStorageRuntimeInterface secureStorageRuntimeInterfaceImpl;	

	/**
	 * The id of the commands registered in the Shell.
	 */
	private int commandID;

	/**
	 * The Shell commands provided by this class
	 */
	private Command[] commands;

	/**
	 * The ApplicationServiceContext of the service.
	 */
	private ApplicationServiceContext _applicationServiceContext;
    
    
    /**
     * Namespace, argument and 'X' mode must match exactly between lock and unlock, or the unlock
     * does not release this lock.
     */
    private String lockNameSpace = "[securestorage~service]";
    private String lockDescription = "internal lock set by securestorage service";
    private String lockingArgument = "securestorage.start";
    /**
     * Lock wait time in milliseconds, 30000 = 30 seconds.
     */
    private int lockingTimeout = 30000; 

    static Class secureStorageServiceFrameClass;
    
	/**
	 * The logging location.
	 */
	private static final Location LOCATION =
		Location.getLocation(
			secureStorageServiceFrameClass == null
				? (secureStorageServiceFrameClass = classForName("com.sap.security.core.server.securestorage.SecureStorageServiceFrame"))
				: secureStorageServiceFrameClass);

    /**
	 * The logging category.
	 */
	final Category CATEGORY =
		Category.getCategory(
			LoggingHelper.SYS_SECURITY,
			"SecureStorage");
	
	/**
	 * The public SecureStorageServiceFrame constructor. The initialization
	 * is done in the frame's <code>start()</code> method.
	 */
	public SecureStorageServiceFrame() {
	}
	
	// ///////////////////////////////////////////////////////////////
	// Service Frame Methods
	// ///////////////////////////////////////////////////////////////

	/**
	 * The method that start the Secure Storage service frame. It initializes
	 * the fields, creates the Secure Storage implementation instance and 
	 * registers the service interface in the registry.
	 */
	public void start(ApplicationServiceContext serviceContext) throws ServiceException {

        // Startup steps run in order while the exclusive cluster lock is held, so only one node
        // checks and creates the configurations at a time.
        final String method = "start";

        try {
		    // tracing of entering the start method
		    LOCATION.entering(method);
			_applicationServiceContext = serviceContext;

            /* Hold an exclusive cluster lock while the service starts. */
            LockingContext lockingContext =
                ((ServiceContext) _applicationServiceContext).
                    getCoreContext().getLockingContext();
            ServerInternalLocking serverInternalLocking =
                lockingContext.createServerInternalLocking(
                    lockNameSpace,
                    lockDescription);
                try {
                    // If the lock cannot be acquired, the start fails with a ServiceException.
                    serverInternalLocking.lock(lockNameSpace, lockingArgument, 'X', lockingTimeout);

			
			// get configuration handler instance
			((ServiceContext)_applicationServiceContext).getCoreContext().
					getConfigurationHandlerFactory().getConfigurationHandler();
			
			// create new RuntimeImplementation
			secureStorageRuntimeInterfaceImpl = new SecureStorageRuntimeInterfaceImpl(_applicationServiceContext);
		
			// getting the properties of the service
			((ServiceContext)_applicationServiceContext).getServiceState().getProperties();
			
			// Root configuration must be checked before the services and webapps
			// subconfigurations, which sit under it.
			RemoteSecureStorageAdministratorContextInterface adminContext = secureStorageRuntimeInterfaceImpl.getSecureStorageAdministratorContext();
			
			// Check the root configuration and its sub configurations
			adminContext.checkRootConfiguration(ROOT_CONFIGURATION_NAME, true);
			adminContext.checkConfiguration(SecureStorageServiceFrame.SERVICES_SUBCONFIGURATION_NAME,true);
			adminContext.checkConfiguration(SecureStorageServiceFrame.WEBAPPS_SUBCONFIGURATION_NAME,true);
			
			// Only logs which encryption mode applies; startup continues either way.
			if (!adminContext.isCryptoLibDepolyed()) {
				SecureStorageImplMessage.ID0321_ERROR_CREATE_SECRET_KEY.create("cryptoLibCheck").log(Severity.WARNING, CATEGORY, LOCATION,
																			   method);	
			} else {
				SecureStorageImplMessage.ID0320_ERROR_CREATE_SECRET_KEY.create("cryptoLibCheck").log(Severity.INFO, CATEGORY, LOCATION,
																			    method);
			}
			
			// registers the service interface			
			((ServiceContainerContext)_applicationServiceContext.getContainerContext()).getObjectRegistry().registerInterface(secureStorageRuntimeInterfaceImpl);
			
			(_applicationServiceContext).getServiceState().registerContainerEventListener(this);
			
			// register management interface
			(_applicationServiceContext).getServiceState().registerManagementInterface(secureStorageRuntimeInterfaceImpl);
            
            // Unlock happens only on success; the Throwable handler below performs its own unlock
            // for the failure path.
            serverInternalLocking.unlock(lockNameSpace, lockingArgument, 'X');
		} catch (LockException le) {
			// the lock could not be acquired
			throw new ServiceException("Can not lock secure storage service start: " + le.getMessage(), le);
		} catch (TechnicalLockException tle) {
			// the lock could not be acquired
			throw new ServiceException("Can not lock secure storage service start: " + tle.getMessage(), tle);
		}catch(Throwable e) {
		    // Any startup failure after locking is traced at DEBUG, the lock is released and the
		    // failure is rethrown.
		    LOCATION.traceThrowableT(Severity.DEBUG, "An exception occurred when start the service. The exception was: ", e);
		    try {
                serverInternalLocking.unlock(lockNameSpace, lockingArgument, 'X');
                }
            catch (TechnicalLockException tlex) {
                // unlocking failed; ignored
            }
            throw new ServiceException("Can not start secure storage service: " + e.getMessage(), e);
		}
		}catch (Throwable th) {
            // Reached by errors from the outer lock setup and by startup failures raised above.
            th.printStackTrace();
            try {
                // clean up what was started; failures here are only traced
                stop();
            } catch (Exception e) {
                LOCATION.exiting(e);
            }
            // stop() is attempted before this; its own failure is only traced and does not replace
            // this exception.
            throw new ServiceException("Can not start secure storage service: " + th.getMessage(), th);
        } finally{
            LOCATION.exiting();
        }
	}

	/**
	 * The method that stops the Secure Storage service frame. It unregisters the service
	 * interface and the container event listener and drops the Shell reference.
	 * 
	 * For every error a ServiceRuntimeException is thrown.
	 */
	public void stop() throws ServiceRuntimeException {
		// _applicationServiceContext is null if start() was never called, and the resulting
		// exception is wrapped below.
		try {
			((ServiceContainerContext)_applicationServiceContext.getContainerContext()).getObjectRegistry().unregisterInterface();
			_applicationServiceContext.getServiceState().unregisterContainerEventListener();
			if (shell != null) {
				shell.unregisterCommands(commandID);
			}
			shell = null;
		} catch (Exception e) { 
			throw new ServiceRuntimeException("Can not cleanup when stopping secure storage service", e);
		}
	}

	/**
	 * The method that accepts changes in the service properties.
	 */ 
	public boolean changeProperties(java.util.Properties props)
													throws IllegalArgumentException {
		// Every property change is accepted without being applied.
		return true;
	}


	// ///////////////////////////////////////////////////////////////
	// Container Event Interface
	// ///////////////////////////////////////////////////////////////


	public void beginContainerStop() {
		// Do nothing.
	}

	public void containerStarted() {
		// Do nothing.
	}

	public void serviceStarted(String serviceName, Object serviceInterface) {
		// Do nothing.
	}

	public void serviceNotStarted(String serviceName) {
		// Do nothing.
	}

	public void beginServiceStop(String serviceName) {
		// Do nothing.
	}

	public void serviceStopped(String serviceName) {
		// Do nothing.
	}

	public void markForShutdown(long timeout) {
		// Do nothing.
	}

	public void interfaceAvailable(String interfacename, Object serviceinterface) {
		// Only the "shell" interface triggers command registration; other interface names are
		// ignored.
		if (interfacename.equals("shell")) {
			shell = (ShellInterface)serviceinterface;
			commands = new Command[6];
			commands[0] = new GetClientCommand(secureStorageRuntimeInterfaceImpl);
			commands[1] = new GetKeysCommand(secureStorageRuntimeInterfaceImpl);
			commands[2] = new GetObjectCommand(secureStorageRuntimeInterfaceImpl);
			commands[3] = new GenerateSecretKeyCommand(secureStorageRuntimeInterfaceImpl);
			commands[4] = new ReEncryptCommand(secureStorageRuntimeInterfaceImpl);
			commands[5] = new AddStringEntryCommand(secureStorageRuntimeInterfaceImpl);
			// The returned ID must be kept, because unregistering the commands requires it.
			commandID = shell.registerCommands(commands);
		} 
	}

	public void interfaceNotAvailable(String interfacename) {
		// Only losing the "shell" interface unregisters the shell commands.
		if (!interfacename.equals("shell")) {
			return;
		}
		if (shell != null) {
			shell.unregisterCommands(commandID);
		}
		shell = null;
	}

	public void serviceInterfaceRegistered(String servicename, Object serviceinterface){ }

	public void serviceInterfaceUnregistered(String servicename) { }

	public boolean setServiceProperty(String name, String value) { 
		return false;
	}

	public boolean setServiceProperties(Properties serviceproperties) {
		return false;
	}
	
	
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

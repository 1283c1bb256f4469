/*
 * Runs the lifecycle of the DBPool service. On start it reads the service's own properties and
 * builds the system DataSource descriptor from them. It then creates the DataSourceManagerImpl and
 * ContainerImpl, registers the container with the deploy service, creates DataSources from the
 * persistent files of other services and libraries, and starts the applications that use them.
 * Stop undoes these steps in roughly reverse order. Static fields hold the context, monitor and
 * manager so that static helpers can reach them after start. Shell commands and the authorization
 * setup wait for container events about the shell and security components.
 */
package com.sap.engine.services.dbpool;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.dbpool.command.CloseConnection;
import com.sap.engine.services.dbpool.command.DBInit;
import com.sap.engine.services.dbpool.command.DefineJDBCDriver;
import com.sap.engine.services.dbpool.command.DeployAliases;
import com.sap.engine.services.dbpool.command.DeployJDBCDriver;
import com.sap.engine.services.dbpool.command.DestroyConnection;
import com.sap.engine.services.dbpool.command.ExecuteInitStatements;
import com.sap.engine.services.dbpool.command.GetDS;
import com.sap.engine.services.dbpool.command.GetDSProps;
import com.sap.engine.services.dbpool.command.GetDrivers;
import com.sap.engine.services.dbpool.command.GetFreeConnectionsCount;
import com.sap.engine.services.dbpool.command.GetInitStatements;
import com.sap.engine.services.dbpool.command.GetUsedConnectionsCount;
import com.sap.engine.services.dbpool.command.ListConnections;
import com.sap.engine.services.dbpool.command.MakeDataSource;
import com.sap.engine.services.dbpool.command.RemoveDataSource;
import com.sap.engine.services.dbpool.command.RemoveInitStatements;
import com.sap.engine.services.dbpool.command.TestDS;
import com.sap.engine.services.dbpool.command.UndefineJDBCDriver;
import com.sap.engine.services.dbpool.command.UndeployJDBCDriver;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.dbpool.spi.CPManagedConnectionFactoryImpl;
import com.sap.engine.services.dbpool.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.dbpool.spi.XAManagedConnectionFactoryImpl;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.resource.spi.ManagedConnectionFactory;

public class PoolFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

	/**
	 * The location is used for INFO tracing; the category is used for ERROR and FATAL logging
	 * under the system-server category.
	 */
	private static final Location location = Location.getLocation(PoolFrame.class);
	private static final Category category = Category.SYS_SERVER;
 
	/**
	 * Created in start and handed the deploy communicator and the manager; set back to null at the
	 * end of stop.
	 */
	private ContainerImpl containerImpl;
	/**
	 * Static so that getDataSourceManager can serve it to other classes; it is null before start
	 * and again after stop.
	 */
	private static DataSourceManagerImpl manager;
	private ContainerManagement deployService;
	private DeployCommunicator deployCommunicator;

	/**
	 * Shell Interface.
	 */
	private ShellInterface shell = null;

	/**
	 * Set at the top of start; every static helper below dereferences it, so calling them before
	 * start throws NullPointerException.
	 */
	private static ApplicationServiceContext serviceContext = null;
	/**
	 * Monitor of this service itself, used by clearNonSecuredProperties and _setServiceProperties.
	 */
	private static ServiceMonitor serviceMonitor = null;
    
	/**
	 * Handle returned by shell.registerCommands; it is the only way to unregister the same
	 * commands later.
	 */
	private int commandsID = 0;

	Command[] commands = null;
    /**
     * These four names are used by initAuthorizationResources to find or create the policy
     * configuration, the resource, its action and the role that is granted the action.
     */
    public static final String DBPOOL_SERVICE_POLICY_CONFIGURATION = "service.dbpool";
    public static final String DBPOOL_SERVICE_RESOURCE_NAME = "dbpoolservice";
    public static final String DBPOOL_SERVICE_ALL_ACTION = "dbpool_all_action";
    public static final String DBPOOL_SERVICE_SECURITY_ROLE = "dbpoolServiceOperations";
    /**
     * Assigned only inside initAuthorizationResources, which runs once both the security interface
     * and the security service have been reported.
     */
    public static SecurityContext security = null;

    /**
     * Volatile so the static getters can read them without the lock; writers hold
     * securityStartedLock. Once securityShutdown is set, nothing in this class sets it back to
     * false.
     */
    private static volatile boolean securityStarted = false;
    private static volatile boolean securityShutdown = false;
    /**
     * Each of these records one half of the security readiness; securityStarted becomes true only
     * when both have been seen under the lock.
     */
    private static boolean securityInterfaceStarted = false;
    private static boolean securityServiceStarted = false;
    /**
     * setAndCheckSecurity calls notifyAll on this monitor after the authorization setup, which
     * wakes any thread waiting on it.
     */
    public static final Object securityStartedLock = new Object();

	/**
	 * Starts the DBPool Service.
	 * 
	 * @param _serviceContext the context of the service
	 */
    public void start(ApplicationServiceContext _serviceContext) throws ServiceException {
		// Start brackets its work between the calls with 1 and 2; stop uses 3 and 4 in the same
		// way.
		OpenSQLConnectionFactory.jdbcConnectorStateChanged(1);
        serviceContext = _serviceContext;

		// First of all, create the default configuration of the system DataSource

		serviceMonitor = serviceContext.getContainerContext().getSystemMonitor().getService(serviceContext.getServiceState().getServiceName());
		// clearNonSecuredProperties removes the five legacy sysDS keys from these properties, and
		// from the stored scopes, before the descriptor is built from them.
		Properties sysDSProps = serviceMonitor.getProperties();
		clearNonSecuredProperties(sysDSProps);
		JDBCDescriptor sysDSDescr = null;
		
		// With no properties, no descriptor is built; sysDSDescr stays null and the manager is
		// created without a system DataSource.
		if (!sysDSProps.isEmpty()) {
			// A descriptor that fails to load is only logged, so start goes on with sysDSDescr
			// null and no default DataSource is created later.
			try {
				sysDSDescr = XMLUtils.loadJdbcDescriptor(sysDSProps, serviceContext);
			} catch (BaseIllegalArgumentException biae) {
				if (category.beLogged(Severity.ERROR)) {
					category.logThrowableT(Severity.ERROR, location, "Cannot create the default DataSource", biae);
				}
			}
		}

		// Second, create the DataSourceManager
        try {
        	// A RemoteException here aborts start with a fatal ServiceException, before any
        	// listener or container is registered.
        	manager = new DataSourceManagerImpl(serviceContext, sysDSDescr);
        } catch (RemoteException rex) {
            throw new ServiceException(
            	category, 
            	Severity.FATAL, 
            	location, 
            	new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), "Cannot initialize the DBPool Service"), 
            	rex);
        }
		
		// Third, create the ContainerImpl
		containerImpl = new ContainerImpl(serviceContext, manager);

		// Fourth, register ContainerEventListener
		int mask = 228;
		// The listener is registered only after manager exists, so interfaceAvailable can hand
		// manager to the shell commands. Events are limited to the shell and security components.
		Set names = new HashSet(2);
		names.add("shell");
        names.add("security");
		serviceContext.getServiceState().registerContainerEventListener(mask, names, this);

		// The communicator returned by registerContainer is kept, because start and stop use it to
		// start and stop the applications deployed on this container.
		deployService = (ContainerManagement) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
		deployCommunicator = deployService.registerContainer(containerImpl.getContainerInfo().getName(),
			containerImpl);

		containerImpl.setDeployCommunicator(deployCommunicator);

		// Fifth, set the ContainerImpl at the DataSourceManager
        manager.setContainerImpl(containerImpl);
		
        // The manager is published as a provided interface and as the management interface only
        // after setContainerImpl, so callers reach a manager that is already wired to the
        // container.
        serviceContext.getContainerContext().getObjectRegistry().registerInterface(manager);
        serviceContext.getServiceState().registerManagementInterface(manager);

		// Sixth, create the default DataSource, if any
		if (!sysDSProps.isEmpty() && sysDSDescr != null) {
			containerImpl.createDefaultDataSource(sysDSDescr);
		}
	
		// Seventh, collect information submitted previously by other services or libraries and
		// create DataSources accordingly.
		containerImpl.createServAndLibComponents(getServicesPersistentFiles("data-sources.xml"), true, true);
		containerImpl.createServAndLibComponents(getServicesPersistentFiles("data-source-aliases.xml"), false, true);
		containerImpl.createServAndLibComponents(getLibrariesPersistentFiles("data-sources.xml"), true, false);
		containerImpl.createServAndLibComponents(getLibrariesPersistentFiles("data-source-aliases.xml"), false, false);

		// Applications start only after every DataSource above has been created. A RemoteException
		// is logged rather than thrown, so start still reports state 2.
		try {
		deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
		} catch (RemoteException rex) {
			if (category.beLogged(Severity.ERROR)) {
				category.logThrowableT(Severity.ERROR, location, "Cannot start the applications which are using DataSources", rex);
			}
		}
		
		OpenSQLConnectionFactory.jdbcConnectorStateChanged(2);
	}

    /**
     * Each step checks before it creates. The policy configuration is registered only if it is not
     * listed, and the role is added only if lookup returns null. The resource, its single action
     * and the grant of that action to the role are created together, and only when the resource
     * alias is absent; an existing resource is left as it is.
     */
    private void initAuthorizationResources() {
        security = (SecurityContext) serviceContext.getContainerContext().getObjectRegistry()
            .getServiceInterface("security");
        String[] policyConfigs = security.listPolicyConfigurations();
        if (!arrayContains(policyConfigs, PoolFrame.DBPOOL_SERVICE_POLICY_CONFIGURATION)) {
            security.registerPolicyConfiguration(PoolFrame.DBPOOL_SERVICE_POLICY_CONFIGURATION);
        }

        SecurityRole role = security.getPolicyConfigurationContext(
            PoolFrame.DBPOOL_SERVICE_POLICY_CONFIGURATION).getAuthorizationContext()
            .getSecurityRoleContext().getSecurityRole(PoolFrame.DBPOOL_SERVICE_SECURITY_ROLE);
        if (role == null) {
            security.getPolicyConfigurationContext(
                PoolFrame.DBPOOL_SERVICE_POLICY_CONFIGURATION).getAuthorizationContext()
                .getSecurityRoleContext().addSecurityRole(PoolFrame.DBPOOL_SERVICE_SECURITY_ROLE);
        }

        ResourceContext resources = security.getPolicyConfigurationContext(
            PoolFrame.DBPOOL_SERVICE_POLICY_CONFIGURATION).getAuthorizationContext().
            getSecurityResourceContext();
        String[] aliases = resources.getResourceAliases();
        if (!arrayContains(aliases, PoolFrame.DBPOOL_SERVICE_RESOURCE_NAME)) {
            resources.createResource(PoolFrame.DBPOOL_SERVICE_RESOURCE_NAME);
            ResourceHandle handle = resources.getResourceHandle(PoolFrame.DBPOOL_SERVICE_RESOURCE_NAME);
            handle.createAction(PoolFrame.DBPOOL_SERVICE_ALL_ACTION);
            ResourceAccessControlHandle accessControll = resources.getResourceAccessControlHandle(
                PoolFrame.DBPOOL_SERVICE_RESOURCE_NAME);
            accessControll.grantSecurityRole(PoolFrame.DBPOOL_SERVICE_SECURITY_ROLE,
                PoolFrame.DBPOOL_SERVICE_ALL_ACTION, "ALL");
        }
    }

    /**
     * Returns false when either argument is null; otherwise it compares each element with equals.
     * Example: arr {"a","b"} with item "b" returns true on the second element.
     */
    private boolean arrayContains(String[] arr, String item) {
        if (arr == null || item == null) return false;
        for (int i = 0, len = arr.length; i < len; i++) {
            if (arr[i].equals(item)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Stops the DBPool Service.
	 */
	public void stop() {		
		// First of all stop the applications which are using the managed data sources
		OpenSQLConnectionFactory.jdbcConnectorStateChanged(3);
        
        try {
		    deployCommunicator.stopMyApplications(deployCommunicator.getMyApplications());
        } catch (RemoteException rex) {
            if (category.beLogged(Severity.ERROR)) {
                category.logThrowableT(Severity.ERROR, location, "Cannot stop the applications which are using DataSources", rex);
            }
        }

		// Second, destroy the default DataSource
		try {
            // The system descriptor comes from the manager. A RemoteException is logged, and the
            // remaining cleanup still runs.
            JDBCDescriptor sysDSDescr = manager.getSystemDataSourceDescriptor();
        	if (sysDSDescr != null) {
        		containerImpl.destroyDefaultDataSource(sysDSDescr);
        	}
        } catch (RemoteException rex) {
        	if (category.beLogged(Severity.ERROR)) {
				category.logThrowableT(Severity.ERROR, location, "Cannot retrieve information about the default DataSource. Possible RMI problem.", rex);
			}
        }

		// Third, destroy the other DataSources
		containerImpl.destroyServAndLibComponents();

		// Fourth, unregister interface
		serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();

		// Fifth, unregister the management interface, this listener and the container

		serviceContext.getServiceState().unregisterManagementInterface();
		serviceContext.getServiceState().unregisterContainerEventListener();
		deployService.unregisterContainer("JDBCConnector");

		// Other stuff - get and empty every struct that is used in this service.
		if (shell != null) {
			shell.unregisterCommands(commandsID);
			shell = null;
		}
		
		// After this, getDataSourceManager returns null until the next start.
		manager = null;
		containerImpl = null;

		OpenSQLConnectionFactory.jdbcConnectorStateChanged(4);
	}

	public static ApplicationServiceContext getAppContext() {
		return serviceContext;
	}
	
	/**
	 * The PrintWriter flushes automatically, so the returned string holds the full trace,
	 * including the message line, as printStackTrace writes it.
	 */
	public static String getMessageAndStackTrace(Throwable th) {
		StringWriter stringWriter = new StringWriter();
		th.printStackTrace(new PrintWriter(stringWriter, true));
		return stringWriter.toString();
	}

	/**
	 *  This metod is called automatically by bridge of the Kernel, when interface
	 * is available.
	 * 
	 * @param interfaceName name of the interface
	 * @param interfaceImpl implementation of the interface
	 */
	public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
		// Twenty commands fill indices 0 to 19. The first eighteen share manager; the last two
		// take no arguments. All of them are registered in one call whose id is kept for
		// unregistering.
		if (interfaceName.equals("shell")) {
			shell = (ShellInterface) interfaceImpl;
				
			commands = new Command[20];
			commands[0] = new GetDrivers(manager);
			commands[1] = new GetDS(manager);
			commands[2] = new MakeDataSource(manager);
			commands[3] = new DeployJDBCDriver(manager);
			commands[4] = new RemoveDataSource(manager);
			commands[5] = new TestDS(manager);
			commands[6] = new UndeployJDBCDriver(manager);
			commands[7] = new GetDSProps(manager);
			commands[8] = new DefineJDBCDriver(manager);
			commands[9] = new UndefineJDBCDriver(manager);
			commands[10] = new DBInit(manager);
			commands[11] = new GetInitStatements(manager);
			commands[12] = new RemoveInitStatements(manager);
			commands[13] = new ExecuteInitStatements(manager);
			commands[14] = new GetFreeConnectionsCount(manager);
			commands[15] = new GetUsedConnectionsCount(manager);
			commands[16] = new ListConnections(manager);
			commands[17] = new DeployAliases(manager);
			commands[18] = new CloseConnection();
			commands[19] = new DestroyConnection();
			commandsID = shell.registerCommands(commands);
		} else if (interfaceName.equals("security")) {
            // Marks the interface half of the security readiness; the authorization setup runs
            // only if the service half is already set.
            setAndCheckSecurity("interface");
        }
	}

	/**
	 * Called if some interface is not available (in this case by the bridge of
	 * the Kernel).
	 * 
	 * @param interfaceName
	 *  Name of the interface.
	 */
	public void interfaceNotAvailable(String interfaceName) {
		// Unregisters with the id saved at registration and drops the reference.
		if (interfaceName.equals("shell")) {
			shell.unregisterCommands(commandsID);
			shell = null;
        } else if (interfaceName.equals("security")) {
            // Clearing either half resets securityStarted and sets securityShutdown, under the
            // same lock that setAndCheckSecurity uses.
            synchronized (securityStartedLock) {
                securityInterfaceStarted = false;
                securityStarted = false;
                securityShutdown = true;
            }
        }
    }

	public void serviceStarted(String serviceName, Object serviceInterface) {
        if (serviceName.equals("security")) {
            // Marks the service half of the security readiness; setup runs if the interface half
            // is already set.
            setAndCheckSecurity("service");
        }
    }

    public void serviceStopped(String serviceName) {
        // Mirrors the interface case. After a later restart, setAndCheckSecurity sets both halves
        // again and reruns the setup.
        if (serviceName.equals("security")) {
            synchronized (securityStartedLock) {
                securityServiceStarted = false;
                securityStarted = false;
                securityShutdown = true;
            }
        }
    }

	/**
	 * Single property changes are always refused by returning false.
	 */
	public boolean setServiceProperty(String key, String value) {
		return false;
	}

	/**
	 * Validates the new service properties; changes of the system DataSource
	 * settings or an unsupported isolation level are rejected.
	 * 
	 * @param serviceProperties the new properties
	 * @return always false
	 */
	public boolean setServiceProperties(Properties serviceProperties) {

		// Validation follows next
		Properties oldProps = getServiceProperties();
		// An absent isolation level defaults to the empty string, which passes the check below.
		String isoLvl = serviceProperties.getProperty("sysDS.isolationLevel", "");

		// Each of the four sysDS keys, if present in the old properties, must be equal in the new
		// ones; a key missing from the new set counts as changed. Example: old DBConnectInfo "x"
		// with no new value gives "x".equals(null), which is false, so the call is rejected. Keys
		// absent before may change freely. The isolation level must be empty,
		// TRANSACTION_READ_UNCOMMITTED or TRANSACTION_READ_COMMITTED.
		if ((oldProps.get("sysDS.DBConnectInfo") != null && !oldProps.get("sysDS.DBConnectInfo").equals(serviceProperties.get("sysDS.DBConnectInfo")))
				|| (oldProps.get("sysDS.dataSourceName") != null && !oldProps.get("sysDS.dataSourceName").equals(serviceProperties.get("sysDS.dataSourceName")))
				|| (oldProps.get("sysDS.aliases") != null && !oldProps.get("sysDS.aliases").equals(serviceProperties.get("sysDS.aliases")))
				|| (oldProps.get("sysDS.SQLEngine") != null && !oldProps.get("sysDS.SQLEngine").equals(serviceProperties.get("sysDS.SQLEngine")))
				|| !("".equals(isoLvl) || "TRANSACTION_READ_UNCOMMITTED".equals(isoLvl) 
						|| "TRANSACTION_READ_COMMITTED".equals(isoLvl))) {
			
			// The exception is logged before it is thrown; accepted properties fall through to
			// return false.
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0610");
			biae.log();
			throw biae;
		}

		return false;
	}

	/**
	 * Save the properties that configure the default DataSource.
	 * 
	 * @param serviceProperties the properties to save
	 */
	public static void _setServiceProperties(Properties serviceProperties) throws ServiceException {
		// Global custom properties are always written. Local custom properties are written only
		// when some local custom or default properties already exist.
		serviceMonitor.setGlobalCustomProperties(serviceProperties);
		if (!serviceMonitor.getLocalCustomProperties().isEmpty() || !serviceMonitor.getLocalDefaultProperties().isEmpty()) {
			serviceMonitor.setLocalCustomProperties(serviceProperties);
		}
	}
	
	/**
	 * Gets the serviceProperties attribute of the PoolFrame object
	 * 
	 * @return The serviceProperties value
	 */
	public static Properties getServiceProperties() {
		// Reads the live properties of this service's state and is used by setServiceProperties as
		// the old values.
		return serviceContext.getServiceState().getProperties();
	}

	/**
	 * Sets the file which contains the DataSource and the alias configuration of the service.
	 * 
	 * @param file - the persistent file or null if for removing
	 * @param isDataSource - true if it is about a DataSource or false if it is about a DataSource alias
	 */
	public static void setServicePersistentFile(String serviceName, File file, boolean isDataSource) throws ServiceException {
		// This local monitor belongs to the named service and shadows the static field for this
		// service.
		SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
		ServiceMonitor serviceMonitor = systemMonitor.getService(serviceName);

		// What shall be done - register a new persistent file or remove an existing one.
		if (file == null) {
			if (isDataSource) {
				serviceMonitor.getDescriptorContainer().removeSecuredPersistentEntry("data-sources.xml", true);
			} else {
				serviceMonitor.getDescriptorContainer().removePersistentEntry("data-source-aliases.xml", true);
			}
		} else {
			if (isDataSource) {
				serviceMonitor.getDescriptorContainer().setSecuredPersistentEntryFile("data-sources.xml", file, true);
			} else {
				serviceMonitor.getDescriptorContainer().setPersistentEntryFile("data-source-aliases.xml", file, true);
			}
		}
	}

	/**
	 *  Sets the file which contains the DataSource and the alias configuration of the library.
	 * 
	 * @param file - the persistent file or null if for removing
	 * @param isDataSource - true if it is about a DataSource or false if it is about a DataSource alias
	 */
	public static void setLibraryPersistentFile(String libraryName, File file, boolean isDataSource) throws ServiceException {
		// Same scheme as setServicePersistentFile, applied to a library's descriptor container.
		SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
		LibraryMonitor libraryMonitor = systemMonitor.getLibrary(libraryName);

		// What shall be done - register a new persistent file or remove an existing one.
		if (file == null) {
			if (isDataSource) {
				libraryMonitor.getDescriptorContainer().removeSecuredPersistentEntry("data-sources.xml", true);
			} else {
				libraryMonitor.getDescriptorContainer().removePersistentEntry("data-source-aliases.xml", true);
			}
		} else {
			if (isDataSource) {
				libraryMonitor.getDescriptorContainer().setSecuredPersistentEntryFile("data-sources.xml", file, true);
			} else {
				libraryMonitor.getDescriptorContainer().setPersistentEntryFile("data-source-aliases.xml", file, true);
			}
		}
	}

    /**
     * Get the DataSourceManager instance.
     */
    public static DataSourceManager getDataSourceManager() {
        // Returns null before start and after stop.
        return manager;
    }
    
	/**
	 * Maps each service's component name to its file. Only data-sources.xml is read from the
	 * secured entries, and services without the file are left out. A repeated component name keeps
	 * the last file put.
	 */
	private Hashtable getServicesPersistentFiles(String fileName) {		
		Hashtable result = new Hashtable();
		SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
		ServiceMonitor[] serviceMonitors = systemMonitor.getServices();
		File xml;
		
		for (int i = 0; i < serviceMonitors.length; i++) {
			if ("data-sources.xml".equals(fileName)) {
				xml = serviceMonitors[i].getDescriptorContainer().getSecuredPersistentEntryFile(fileName, true);
			} else {
				xml = serviceMonitors[i].getDescriptorContainer().getPersistentEntryFile(fileName, true);
			}
			
			if (xml != null) {
				result.put(serviceMonitors[i].getComponentName(), xml);
			}
		}
        
		return result;
	}

	/**
	 * Same lookup as getServicesPersistentFiles, over all libraries instead of services.
	 */
	private Hashtable getLibrariesPersistentFiles(String fileName) {		
		Hashtable result = new Hashtable();
		SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
		LibraryMonitor[] libraryMonitors = systemMonitor.getLibraries();
		File xml;
		
		for (int i = 0; i < libraryMonitors.length; i++) {
			if ("data-sources.xml".equals(fileName)) {
				xml = libraryMonitors[i].getDescriptorContainer().getSecuredPersistentEntryFile(fileName, true);
			} else {
				xml = libraryMonitors[i].getDescriptorContainer().getPersistentEntryFile(fileName, true);
			}
			
			if (xml != null) {
				result.put(libraryMonitors[i].getComponentName(), xml);
			}
		}
        
		return result;
	}

    /**
     * For each legacy key, if either the default or the custom properties of a scope hold it, the
     * key is dropped from sysDSProps and queued for removal from that scope. Example: sysDS.URL
     * only in the global custom properties is removed from sysDSProps and from the global
     * properties only.
     */
    private void clearNonSecuredProperties(Properties sysDSProps) {
        String[] oldPropNames = new String[]{"sysDS.driverClassName",
                                             "sysDS.URL",
                                             "sysDS.User",
                                             "sysDS.Password",
                                             "sysDS.isPasswordEncrypted"};

        Properties globalDefaultProps = serviceMonitor.getGlobalDefaultProperties();
        Properties globalCustomProps = serviceMonitor.getGlobalCustomProperties();
        Properties localDefaultProps = serviceMonitor.getLocalDefaultProperties();
        Properties localCustomProps = serviceMonitor.getLocalCustomProperties();

        Vector localPropsToRemove = new Vector();
        Vector globalPropsToRemove = new Vector();

        for (int i = 0; i < oldPropNames.length; i++) {
            if (globalDefaultProps.get(oldPropNames[i]) != null || globalCustomProps.get(oldPropNames[i]) != null) {
                sysDSProps.remove(oldPropNames[i]);
                globalPropsToRemove.add(oldPropNames[i]);
            }
            
            if (localDefaultProps.get(oldPropNames[i]) != null || localCustomProps.get(oldPropNames[i]) != null) {
                sysDSProps.remove(oldPropNames[i]);
                localPropsToRemove.add(oldPropNames[i]);
            }
        }

        // Removal failures are traced at INFO and do not stop start; the keys are already gone
        // from sysDSProps.
        if (!globalPropsToRemove.isEmpty()) {
            try {
                serviceMonitor.removeGlobalProperties((String[])globalPropsToRemove.toArray(new String[0]));
            } catch (ServiceException sex) {
                if (location.beLogged(Severity.INFO)) {
                    location.traceThrowableT(Severity.INFO, 
                        "PoolFrame.clearNonSecuredProperties(): Cannot remove some obsolete global properties of the DBPool Service", 
                        sex);
                }
            }
        }

        if (!localPropsToRemove.isEmpty()) {
            try {
                serviceMonitor.removeLocalProperties((String[])localPropsToRemove.toArray(new String[0]));
            } catch (ServiceException sex) {
                if (location.beLogged(Severity.INFO)) {
                    location.traceThrowableT(Severity.INFO, 
                        "PoolFrame.clearNonSecuredProperties(): Cannot remove some obsolete local properties of the DBPool Service", 
                        sex);
                }
            }
        }
    }
    
    /**
     * Only the three factory classes here yield a name, taken from their JDBC descriptor; null and
     * any other type return null.
     */
    public static String getDSName(ManagedConnectionFactory mcf) {
        if (mcf == null) {
        	return null;
        } else if (mcf instanceof ManagedConnectionFactoryImpl) {
        	return ((ManagedConnectionFactoryImpl) mcf).getJDBCDescriptor().getDataSourceName();
        } else if (mcf instanceof CPManagedConnectionFactoryImpl) {
        	return ((CPManagedConnectionFactoryImpl) mcf).getJDBCDescriptor().getDataSourceName();
        } else if (mcf instanceof XAManagedConnectionFactoryImpl) {
            return ((XAManagedConnectionFactoryImpl) mcf).getJDBCDescriptor().getDataSourceName();
        }
        
        return null;
    }
    
    /**
     * Whichever half arrives second finds the other half set and runs the setup. Because the setup
     * runs while holding the lock, a concurrent shutdown event waits until it finishes.
     */
    private void setAndCheckSecurity(String security) {
        synchronized (securityStartedLock) {
            if (security.equals("interface")) {
                securityInterfaceStarted = true;
                if (securityServiceStarted) {
                    securityStarted = true;
                    initAuthorizationResources();
                    securityStartedLock.notifyAll();
                }
            } else if (security.equals("service")) {
                securityServiceStarted = true;
                if (securityInterfaceStarted) {
                    securityStarted = true;
                    initAuthorizationResources();
                    securityStartedLock.notifyAll();
                }
            }
        }
    }
    
    /**
     * Read without locking; this is safe for a single flag because the field is volatile.
     */
    public static boolean isSecurityStarted() {
        return securityStarted;
    }

    /**
     * Set by the first loss of either security half and not cleared by this class.
     */
    public static boolean isSecurityShutdown() {
        return securityShutdown;
    }
}

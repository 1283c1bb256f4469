/*
 * Runs the monitoring service inside the engine. start creates the server runtime and registers
 * its management interface, the "tc~monitoring~api" provider and a container event listener for
 * the "shell" and "container" interfaces, then initializes JARM history. When those interfaces
 * appear, the listener callbacks register the deployment container and the shell commands.
 * containerStarted initializes and runs the runtime, prepares the monitors of deployed
 * applications and applies the persistence and JARM history properties. Property changes flow
 * through changeProperties to the runtime, the persistence and JARM managers, the history flags of
 * performance monitors and the CCMS connector, and stop undoes the registrations.
 */
package com.sap.engine.services.monitor.server;

import com.sap.engine.frame.ApplicationFrameAdaptor;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.monitor.MonitorContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.history.persistence.PersistenceManager;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.monitor.common.MonitorRuntimeControlImpl;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.History;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.deployment.MonitorDeploymentContainer;
import com.sap.engine.services.monitor.install.MonitorContextImpl;
import com.sap.engine.services.monitor.persist.history.JARMHistoryManager;
import com.sap.engine.services.monitor.shell.ChangeDescriptionCommand;
import com.sap.engine.services.monitor.shell.ChangeGeneralPropertiesCommand;
import com.sap.engine.services.monitor.shell.ChangePeriodCommand;
import com.sap.engine.services.monitor.shell.ChangeReactOnFailureCommand;
import com.sap.engine.services.monitor.shell.ChangeStatesCommand;
import com.sap.engine.services.monitor.shell.ChangeThresholdsCommand;
import com.sap.engine.services.monitor.shell.ListMonitorTreeCommand;
import com.sap.engine.services.monitor.shell.MonitorInfoCommand;
import com.sap.engine.services.monitor.shell.PersistMonitoringDataCommand;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Main class of Monitor. <br>
 * Server frame of the Monitoring service.
 */
public class MonitorServerFrame extends ApplicationFrameAdaptor implements ContainerEventListener {

	/**
	 * Assigned in start and cleared in stop. changeProperties and its helpers check it for null,
	 * but containerStarted relies on start having set it.
	 */
	private MonitorServiceRuntime m_serviceRuntime;
	/**
	 * Holds the service properties read in containerStarted.
	 */
	private Properties properties = null;
	/**
	 * Assigned in start, and stop uses it without a null check, so stop depends on start having
	 * run first.
	 */
	private ServiceState serviceState = null;
	
	private static final Location location = Location.getLocation(MonitorServerFrame.class);
	
	/**
	 * Deploy container management interface.
	 */
	private ContainerManagement containerInterface = null;

	/**
	 * Deploy communicator.
	 */
	private DeployCommunicator deployCommunicator = null;

	/**
	 * Monitoring service container handler.
	 */
	private MonitorDeploymentContainer deploymentContainer = null;
    
    /**
     * Set in start and used later by stop, processApplications and the shell commands built in
     * getMonitorCommands.
     */
    private ApplicationServiceContext serviceContext = null;
    
    /**
     * Handle returned by registerCommands in interfaceAvailable, which stop passes back to
     * unregisterCommands. It stays 0 until the shell interface appears.
     */
    private int shellCommandId = 0;
	
    /**
     * Start monitoring service and local service runtime.
     * @throws ServiceException If <code>MonitorServiceServerRuntime</code>
     *                          couldn't start.
     */    
    public void start() throws ServiceException {
        // Any failure in this outer block is logged and rethrown as a ServiceException, so the
        // service does not start.
        try {
        	serviceContext = getServiceContext();
        	serviceState = serviceContext.getServiceState();
            //Start monitoring service
        	int nodeId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
            String clusterName = serviceContext.getClusterContext().getClusterMonitor().getClusterName();
            // The runtime receives this node's cluster id and the cluster name, together with the
            // service state and system monitor.
            m_serviceRuntime = MonitorServiceServerRuntime.createInstance(this, serviceContext.getServiceState(), serviceContext.getContainerContext().getSystemMonitor(), nodeId, clusterName);
            serviceState.registerManagementInterface(new MonitorRuntimeControlImpl(m_serviceRuntime)); 
            // The CCMS connector is configured from the properties current at start, before the
            // top monitor nodes are installed.
            m_serviceRuntime.manageCCMSConnector(serviceState.getProperties());
            m_serviceRuntime.installTopNodes();
            
            ObjectRegistry registry = serviceContext.getContainerContext().getObjectRegistry();
            MonitorContext monitorContext = new MonitorContextImpl(m_serviceRuntime);
            // stop unregisters this exact name, so the two strings must stay identical.
            registry.registerInterfaceProvider("tc~monitoring~api", monitorContext);
            
            // Container event mask for the events this listener receives
            int mask = 65;
			// The listener is registered for the "shell" interface (the commands) and the deploy
			// service's "container" interface (the deployment container) with the mask above.
			Set names = new HashSet(1);
			names.add("shell");
			names.add("container");
        	serviceContext.getServiceState().registerContainerEventListener(mask, names, this);
            
        	// This has its own catch, so a failing JARM history initialization only logs a warning
        	// and does not abort start.
        	try {
               long clusterId = getServiceContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
               JARMHistoryManager.initialize(clusterId);
        	} catch (Exception e) {
        		if (location.beWarning()) {
        			String msg = "The JARMHistoryManager cannot be initialized.";
        			location.traceThrowableT(Severity.WARNING, msg, e);
        		}
        	}
            
        } catch (Exception e) {
            String msg = "The Monitoring service could not be started.";
            location.traceThrowableT(Severity.ERROR, msg, e);
            throw new ServiceException("Unable to start monitor service due to " + e.toString(), e);
        }
    }
    
    /**
     * The properties of the Monitoring service have been changed. Apply the
     * changes.
     * @throws IllegalArgumentException if <code>properties</code> is 
     *         <code>null</code>
     */    	
	public boolean changeProperties(Properties properties) throws IllegalArgumentException {
        // The check comes before the try block, so a null argument throws to the caller instead of
        // yielding false.
        if (properties == null) {
            throw new IllegalArgumentException("The modified properties cannot be null.");
        }

        final String METHOD_SIGNATURE = "changeProperties(Properties)";

        // The result starts as true, can be set by the runtime's own changeProperties, and becomes
        // false if any later step throws.
        boolean result = true;
        try {
            // Output the changed properties.
            if (location.beInfo()) {
              final String msg = "The properties of the Monitoring service have been changed. Applying changes.";
              location.infoT(METHOD_SIGNATURE, msg);
              if (location.beDebug()) {
                final String debugMsg = "Modified service properties: " + properties;
                location.debugT(METHOD_SIGNATURE, debugMsg);
              }
            }

			// Before start or after stop there is no runtime, and then only the static managers
			// and the guarded helpers run.
			if (m_serviceRuntime != null) {
				result = m_serviceRuntime.changeProperties(properties);
			}

            // Change the runtime properties of the Monitoring service.
            startPersistenceManager(properties);
            // startJARMHistoryManager declares Exception, so a failed JARM initialization ends up
            // in the catch below.
            startJARMHistoryManager(properties);
            changeMonitorsRuntimeProperties(properties);
            changeCCMSConnectorProperties(properties);
            
        } catch (Exception e) {
            final String msg = "An error occurred while changing the runtime properties of the Monitoring service.";
            location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
            result = false;
        }

        return result;
    }

    /**
     * (De-)installs the <code>CCMSConnector</code> if a respective service
     * property has been set.
     * @param     properties  the changed service properties
     */
    private void changeCCMSConnectorProperties(Properties properties) {
    	// The guard lets this be called before start or after stop without effect.
    	if ((properties == null) || (m_serviceRuntime == null)) {
    		return;
    	}
        m_serviceRuntime.manageCCMSConnector(properties);        
    } // End of changeCCMSConnectorProperties(Properties)

    
    /**
     * Applies the new properties (<code>history</code> and 
     * <code>history_persistance</code>) to the existing performance monitors.
     */
    private void changeMonitorsRuntimeProperties(Properties properties) {
        if ((properties == null) || (m_serviceRuntime == null)) return;
        
        /* History */
        final String METHOD_SIGNATURE = "changeMonitorsRuntimeProperties(Properties)";

        // Only these two keys affect the monitors, and if both are missing the monitors are left
        // untouched.
        String history = properties.getProperty("history");
        String historyPersistence = properties.getProperty("history_persistance");
        if (history == null && historyPersistence == null) {
        	// None of the keys are set. It is safe to return;
        	return;
        }

        // A missing key falls back to the current runtime-wide flag. For example, history="TRUE"
        // with no history_persistance gives keepHistory true, and persistHistory keeps the value
        // of MonitorServiceRuntime.isPersistentHistory.
        boolean keepHistory = (history != null) ? "true".equalsIgnoreCase(history) : MonitorServiceRuntime.isKeepingHistory;
        boolean persistHistory = (historyPersistence != null) ? "true".equalsIgnoreCase(historyPersistence) : MonitorServiceRuntime.isPersistentHistory;
        
        // The combined values are handed to the runtime, and when it reports true no monitor is
        // visited.
        if (m_serviceRuntime.compareHistoryMode(keepHistory, persistHistory)) {
            return;
        }

        // Now iterate the whole mappings tree
        List monitors = MonitorServiceRuntime.getMappedTree().getSubtreeAsList("/Root");
        Iterator iter = monitors.iterator();
        while (iter.hasNext()) {
    		MappingTreeNode treeNode = (MappingTreeNode)iter.next();
    		if (treeNode == null) continue;
    		    IMonitorNode monitor = ((MonitorTreeNode)treeNode).getMonitorObject();
	    		if (monitor == null) continue;
	    		
    			// Only performance monitors take history settings, and all other monitor types are
    			// skipped.
    			if (monitor instanceof IPerformanceMonitorNode) {
    			  IPerformanceMonitorNode perfMonitor = (IPerformanceMonitorNode)monitor;
    			  // Get the history param from its configuration group!
    			  String confGroupName = ((IMonitorNode)perfMonitor).getConfigurationGroup();
    			  // The averaging mode comes from the monitor's configuration group. A missing or
    			  // non-performance group logs a warning and leads to the fallback below.
    			  SimpleConfigurationGroup group = MonitorServiceRuntime.getGroup(confGroupName);
    			  History groupHistory = null;
    			  if ((group != null) && (group instanceof PerformanceMonitorConfigurationGroup)) {
    				PerformanceMonitorConfigurationGroup perfGroup = (PerformanceMonitorConfigurationGroup) group;
    			    groupHistory = perfGroup.getHistory();	 
    			  } else {
    			  	if (location.beWarning()) {
    			  		String msg = "The configuration group ["+confGroupName+"] of monitor ["+((IMonitorNode)perfMonitor).getPath()+"] is either not a performance configuration group or is not installed at all. Group information: "+group;
    			  		location.warningT(METHOD_SIGNATURE, msg);
    			  	}
    			  }
    			  if (groupHistory != null) {
    			    // The group's averaging mode is used together with the new keep and persist
    			    // flags.
    			    perfMonitor.setKeepingHistory(keepHistory, groupHistory.getAveragingMode(), persistHistory);
    			  } else {
                    // Fallback averaging mode when the group has no history settings
                    perfMonitor.setKeepingHistory(keepHistory, 1, persistHistory);
    			  }
    			} // fi, not performance monitor
    		}
    }
    
    /**
     * End monitoring.
     */    
    public void stop() {
    	// The runtime is stopped before the history and persistence managers are destroyed, and
    	// both managers are destroyed even when no runtime exists.
    	if (m_serviceRuntime != null) {
            m_serviceRuntime.stop();
    	}
        JARMHistoryManager.destroy();
        PersistenceManager.destroy();
        
        // The container is unregistered only if the container interface was obtained in
        // interfaceAvailable, where deploymentContainer is set together with it.
        if (containerInterface != null) {
        	containerInterface.unregisterContainer(deploymentContainer.getContainerInfo().getName());
        	deployCommunicator = null;
        	deploymentContainer = null;
        	containerInterface = null;
        }
        
        // This matches the name registered in start.
        serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("tc~monitoring~api");
        
        serviceState.unregisterManagementInterface();
        serviceState.unregisterContainerEventListener();
        
        // The singleton is deleted and the field cleared, so later calls to changeProperties skip
        // the runtime.
        MonitorServiceServerRuntime.deleteInstance();
        m_serviceRuntime = null;
        // Unregister the shell commands only if the shell interface is available
        if (serviceContext.getContainerContext().getSystemMonitor().getInterface("shell").getStatus() == 11) {
			ShellInterface shellInterface = (ShellInterface)serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("shell");
			if (shellInterface != null) {
				// This removes the command set registered in interfaceAvailable, using the id kept
				// in shellCommandId.
				shellInterface.unregisterCommands(shellCommandId);
			}
        }
    }
        

	/**
	 * Initializes and runs the monitoring runtime once the container has started.
	 */
	public void containerStarted() {
		try {
			// The properties are read again from the service state at container start rather than
			// taken from start.
			properties = serviceState.getProperties();
			// Initiate dependencies of monitoring.
			m_serviceRuntime.init(properties);

			// The runtime runs after init and before processApplications, so it is active when the
			// monitors of deployed applications are prepared.
			m_serviceRuntime.run();

			processApplications();

			// The same property handlers used by changeProperties apply the start-time persistence
			// and JARM settings.
			startPersistenceManager(properties);
			startJARMHistoryManager(properties);
		} catch (Throwable th) {
			// ThreadDeath and VirtualMachineError are rethrown. Every other throwable is only
			// logged, so a failure here does not propagate out of the container-started event.
			if (th instanceof ThreadDeath || th instanceof VirtualMachineError) {
				throw (Error) th;
			}
			String msg = "An error occured in the Monitoring service while processing the [containerStarted] event.";
			location.traceThrowableT(Severity.ERROR, msg, th);
		}
	}

	private void startJARMHistoryManager(Properties properties) throws Exception {
		// If this key is missing, JARM history is left as it is. The value "true" (any case)
		// initializes and starts it, and any other value destroys it.
		String jarmStarted = properties.getProperty("jarm_history.started");
		if (jarmStarted == null) {
			// Not set
		} else {
			if ("true".equalsIgnoreCase(jarmStarted)) {
			    long clusterId = getServiceContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
	            // Exceptions from initialize, setParams or startHistory are not caught here and
	            // propagate to the caller.
	            JARMHistoryManager.initialize(clusterId);
	            String collectionPeriodStr;
	            // These defaults are kept when a key is missing or cannot be parsed. For example,
	            // jarm_history.collection_period="abc" throws NumberFormatException, which is
	            // caught and leaves the period at 5.
	            int collectionPeriod = 5;
	            int realRecords = 24;
	            int aggregatedRecords = 48;
	            collectionPeriodStr = properties.getProperty("jarm_history.collection_period");
	            if (collectionPeriodStr != null) {
	            	try {
	            		collectionPeriod = Integer.parseInt(collectionPeriodStr);
	            	} catch (Exception e) {
	            		if (location.beInfo()) {
	            			location.infoT("Unable to parse collection period. Using default: 5");
	            		}
	            	}
	            }
	            String realRecordsStr = properties.getProperty("jarm_history.real_records");
	            if (realRecordsStr != null) {
	            	try {
	            		realRecords = Integer.parseInt(realRecordsStr);
	            	} catch (Exception e) {
	            		if (location.beInfo()) {
	            			location.infoT("Unable to parse number of real records. Using default: 24");
	            		}
	            	}
	            }
	            String aggregatedRecordsStr = properties.getProperty("jarm_history.aggregated_records");
	            if (aggregatedRecordsStr != null) {
	            	try {
	            		aggregatedRecords = Integer.parseInt(aggregatedRecordsStr);
	            	} catch (Exception e) {
	            		if (location.beInfo()) {
	            			location.infoT("Unable to parse number of aggregated records. Using default: 48");
	            		}
	            	}
	            }
	            // The parameters are set on the instance before startHistory, so the history
	            // starts with the parsed values.
	            JARMHistoryManager.instance().setParams(collectionPeriod,realRecords,aggregatedRecords);
	            JARMHistoryManager.instance().startHistory();
			} else {
				JARMHistoryManager.destroy();
			}
		}
	}
	
    /**
     * Starts or stops the history persistence manager according to the
     * <code>history_persistance</code> property.
     */
    private void startPersistenceManager(Properties properties) {
        if (properties == null) return;
    	final String METHOD_SINGATURE = "startPersistenceManager(Properties)";
        // If history_persistance is missing, the manager is left as it is. "true" (any case)
        // initializes it only when it is not already enabled, and any other value destroys it.
        String persistProp = properties.getProperty("history_persistance");
        if (persistProp == null) return;
        if ("true".equalsIgnoreCase(persistProp) && !PersistenceManager.isEnabled()) {
		    int clusterNodeID = getServiceContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
		    // init 
            String clusterNodeName = String.valueOf(clusterNodeID);
            try {
            	// An initialization failure is logged and not propagated, so changeProperties
            	// still continues with its later steps.
            	PersistenceManager.initialize(clusterNodeName);
            } catch (Exception e) {
            	String msg = "The PersistenceManager could not be initialized.";
            	location.traceThrowableT(Severity.ERROR, METHOD_SINGATURE, msg, e);
            }
        }  else if (!"true".equalsIgnoreCase(persistProp)) {
        	PersistenceManager.destroy();
        }
    }
    
    public void beginContainerStop() {
        // Not implemented.
    }

    public void serviceStarted(String serviceName, Object serviceInterface) {
        // Not implemented.
    }

    public void serviceNotStarted(String serviceName) {
        // Not implemented.
    }

    public void beginServiceStop(String serviceName) {
        // Not implemented.
    }

    public void serviceStopped(String serviceName) {
        // Not implemented.
    }

    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    	try {
			// For "container", a deployment container wrapping a new ApplicationLifeCycleImpl is
			// registered under its container info name, and the returned communicator is kept for
			// processApplications and stop.
			if (interfaceName.equals("container")) {
				containerInterface = (ContainerManagement) interfaceImpl;

				deploymentContainer = new MonitorDeploymentContainer(
						serviceContext, new ApplicationLifeCycleImpl());
				deployCommunicator = containerInterface.registerContainer(
						deploymentContainer.getContainerInfo().getName(),
						deploymentContainer);
			} else if (interfaceName.equals("shell")) {
				ShellInterface shellInterface = (ShellInterface) interfaceImpl;
				// The returned id is stored so that stop can unregister the same commands.
				shellCommandId = shellInterface.registerCommands(getMonitorCommands());
			}
		} catch (Exception ex) {
			String msg = "An error occured in the Monitoring service while processing the [interfaceAvailable] event.";
			location.traceThrowableT(Severity.ERROR, msg, ex);
		}
    }

    public void interfaceNotAvailable(String interfaceName) {
		// Only the loss of the container interface clears state. Losing the shell interface leaves
		// shellCommandId unchanged.
		if (interfaceName.equals("container")) {
			deployCommunicator = null;
			containerInterface = null;
			deploymentContainer = null;
		}
    }

    public void markForShutdown(long timeout) {
        // Not implemented.
    }

    public boolean setServiceProperties(Properties properties) {
        // This delegates to changeProperties, so the null check and the false-on-failure result
        // apply here as well.
        return changeProperties(properties);
    }

    public boolean setServiceProperty(String key, String value) {
        Properties currentProperties = getServiceContext().getServiceState().getProperties();
        // Properties is a Hashtable, so clone gives a separate shallow copy. The single change is
        // laid over all current values without altering the service state's own properties, and
        // changeProperties then sees every key, so setting history also passes along the current
        // history_persistance.
        Properties properties = (Properties) currentProperties.clone();
        properties.put(key, value);
        return changeProperties(properties);
    }
    
	/**
	 * Prepares the start of the monitors of the deployed applications when
	 * the current cluster node is running.
	 */	
	private void processApplications() {
		// Processing needs the deploy container registration from interfaceAvailable. If the
		// container interface has not appeared yet, no application is handled here.
		if (deployCommunicator == null || serviceContext == null
				|| deploymentContainer == null) {
			// Deploy container is not available; nothing to process.
			return;
		}
        
        // Proceed only if the current cluster participant is in state 3
        if (serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getState() != 3) {
            return;
        }

		// getMyApplications may return null, and the loop is skipped in that case.
		String[] apps = deployCommunicator.getMyApplications();
		if (apps != null) {
			for (int i = 0; i < apps.length; i++) {
				if (deployCommunicator.getStatus(apps[i]) == 1) {
                    try {
                        // Each selected application is bracketed by startModification and
                        // modificationDone. The finally block calls modificationDone even when
                        // opening the configuration or prepareStart fails, and the error for one
                        // application does not stop the loop.
                        deployCommunicator.startModification(apps[i]);
                        String configPath = deployCommunicator.getAppConfigPath(apps[i]);
                        // The application's configuration is located through the path the deploy
                        // communicator reports for it.
                        Configuration configuration = getConfigurationHandler().openConfiguration(configPath, 0);
                        // Start monitors
                        deploymentContainer.prepareStart(apps[i], configuration);
                    } catch (Exception e) {
                        String msg = "An error occured in the Monitoring service while processing monitoring applications.";
                        location.traceThrowableT(Severity.ERROR, msg, e);
                    } finally {
                        deployCommunicator.modificationDone(apps[i]);
                    }
				}
			}
		}
	}
    
	private Command[] getMonitorCommands() {
		// Builds nine shell commands, each bound to serviceContext, which is set in start before
		// the listener that calls this is registered.
		return new Command[] {
				new ListMonitorTreeCommand(serviceContext),
				new MonitorInfoCommand(serviceContext),
				new ChangeThresholdsCommand(serviceContext),
				new ChangeDescriptionCommand(serviceContext),
				new ChangePeriodCommand(serviceContext),
				new ChangeReactOnFailureCommand(serviceContext),
				new ChangeStatesCommand(serviceContext),
				new ChangeGeneralPropertiesCommand(serviceContext),
				new PersistMonitoringDataCommand(serviceContext)
		};
	}

    /**
     * Returns <code>ConfigurationHandler</code>instance
     * @return ConfigurationHandler
     */
    public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
        // The handler factory is cast to ConfigurationContext, and a handler is requested on each
        // call, so the caller gets its own handler for opening configurations.
        ConfigurationContext configurationContext = (ConfigurationContext) getServiceContext().getCoreContext().getConfigurationHandlerFactory();
        return configurationContext.getConfigurationHandler();
    }

}

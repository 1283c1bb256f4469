/*
 * Joins the CFS container to the deploy service while that service is running. When a service
 * named "deploy" starts, serviceStarted obtains a ContainerManagement, either from the event
 * argument or from the object registry, and registers the CFS container under its own name. It
 * then makes sure the CFS subconfigurations exist, doing any repair inside a cluster lock, and
 * checks the instances configuration for the group ids of the current node and of the server
 * participants. The ContainerManagement reference is kept in a field, so beginServiceStop can
 * unregister the container only after serviceStarted has stored it.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.services.cfs.container.util.CFSLock;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.deploy.container.ContainerManagement;

import java.util.ArrayList;

/**
 * Extends the adapter and overrides only the service-started and begin-service-stop callbacks;
 * every other container event falls through to the adapter.
 */
class CFSAdminContainerEventListener extends ContainerEventListenerAdapter {
    
    public static final String INTERFACE_CONTAINER = "container";
    public static final String SERVICE_DEPLOY = "deploy";
    
    // wait timeout for the configuration lock, in milliseconds
    private static final int LOCK_TIMEOUT;
    static {
        // 2 * 1000 = 2000 ms, the most lockAndWait may wait for the configuration lock before it
        // gives up.
        LOCK_TIMEOUT = 2 * 1000;
    }
    
    private final ApplicationServiceContext appServiceContext;
    private final CFSContainer cfsContainer;
    private final CFSLock cfsLock;
    
    /**
     * Set only by serviceStarted; it stays null until "deploy" has started, and beginServiceStop
     * relies on that null check.
     */
    private ContainerManagement deploy;
    
    CFSAdminContainerEventListener(ApplicationServiceContext appServiceContext,
            CFSContainer cfsContainer, CFSLock cfsLock) {
        super();
        this.appServiceContext = appServiceContext;
        this.cfsContainer = cfsContainer;
        this.cfsLock = cfsLock;
    }
    
    /**
     * Looks up the interface provided under "container" and casts it; a null lookup result is
     * returned as null. Used as the fallback in serviceStarted and again by CFSServiceFrame.stop.
     */
    public ContainerManagement getDeployManagement() {
        return (ContainerManagement) appServiceContext.
                getContainerContext().
                    getObjectRegistry().
                        getProvidedInterface(INTERFACE_CONTAINER);
    }
    
    /**
     * Called for every started service; everything after the trace runs only when the service name
     * equals "deploy".
     */
    public void serviceStarted(String serviceName, Object serviceInterface) {
        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo(
                    "ASJ.dpl_cfs.000002",
                    "CFSAdminContainerEventListener::serviceStarted:serviceName=[{0}], serviceInterface=[{1}]",
                    new Object[] {
                        serviceName, serviceInterface != null ? serviceInterface.getClass().getName() : "null"} 
            );
        }
        
        if (SERVICE_DEPLOY.equals(serviceName)) {
            final String name = cfsContainer.getContainerInfo().getName();
            
            // instanceof is false for a null serviceInterface, so a null event argument also leads
            // to the registry lookup.
            if (serviceInterface instanceof ContainerManagement) {
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug(
                            "CFSAdminContainerEventListener::serviceStarted:cast successful");
                }
                deploy = (ContainerManagement) serviceInterface;
            } else {
                deploy = getDeployManagement();
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug(
                            "CFSAdminContainerEventListener::serviceStarted:get deploy Manager from registry");
                }
            }
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug(
                        "CFSAdminContainerEventListener::serviceStarted: register with name=[{0}]", 
                        name);
            }
            // Registration happens outside the try block below, so an exception thrown here leaves
            // serviceStarted, and the configuration checks are skipped.
            deploy.registerContainer(name, cfsContainer);
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug(
                        "CFSAdminContainerEventListener::serviceStarted: name=[{0}] registered successfully.", 
                        name);
            }
            
            if (CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo(
                        "ASJ.dpl_cfs.000003",
                        "CFSAdminContainerEventListener::serviceStarted: check if Configuration Manager is prepared.");
            }
            // check Config Manager
            try {
                final ConfigurationHandlerFactory configurationHandlerFactory = 
                    appServiceContext.getCoreContext().getConfigurationHandlerFactory();
                final ConfigurationHandler cfgHandler = 
                    configurationHandlerFactory.getConfigurationHandler();
                // The first check runs without the lock, so the usual case, where the
                // subconfigurations already exist, never takes the cluster lock.
                if (false ==
                    CFSContainerUtils.isConfigManagerPrepared(cfgHandler)) {
                    // if missing -> prepare config manager
                    // lock first
                    // wait for a timeout
                    // 2 sec. lock wait period
                    cfsLock.
                        lockAndWait(
                            CFSConstants.CFS_LOCK_ARGUMENT_CFGMAN,
                            'X',
                            LOCK_TIMEOUT);
                    // The try/finally releases the lock with the same argument and mode character
                    // used to take it, even when prepareConfigManager throws.
                    try {
                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug(
                                "CFSAdminContainerEventListener::serviceStarted: ( lock::intermediate check Configuration Manager )");
                    }
                    // The check is repeated under the lock because another holder may have
                    // prepared the configuration between the first check and lock acquisition;
                    // this keeps prepareConfigManager from running twice.
                    if (false == 
                            CFSContainerUtils.
                                isConfigManagerPrepared(cfgHandler)) {
                        // inside the lock
                        if (CFSLog.isInfoTraceable()) {
                            CFSLog.traceInfo(
                                    "ASJ.dpl_cfs.000004",
                                    "CFSAdminContainerEventListener::serviceStarted: ( lock::create missing subConfigurations in Configuration Manager )");
                        }
                        CFSContainerUtils.prepareConfigManager(cfgHandler);
                        if (CFSLog.isDebugTraceable()) {
                            CFSLog.traceDebug(
                                    "CFSAdminContainerEventListener::serviceStarted: ( lock::missing subConfigurations in Configuration Manager created successfully)");
                        }
                    }
                    } finally {
                    // unlock
                    cfsLock.unlock(
                        CFSConstants.CFS_LOCK_ARGUMENT_CFGMAN,
                        'X');
                    }
                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug(
                            "CFSAdminContainerEventListener::serviceStarted:( unlocked )");
                    }
                } else {
                    if (CFSLog.isInfoTraceable()) {
                        CFSLog.traceInfo(
                                "ASJ.dpl_cfs.000005",
                                "CFSAdminContainerEventListener::serviceStarted: Configuration Manager is prepared.");
                    }
                }
                
                // check instances configuration
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug(
                            "CFSAdminContainerEventListener::serviceStarted: check instances configuration...");
                }
                // collect the group ids of the current participant
                // and of all server participants in the cluster
                ArrayList rawGroupIds = new ArrayList();
                ClusterMonitor clusterMonitor = appServiceContext.
                    getClusterContext().
                        getClusterMonitor();
                // The current participant's group id goes in first, whatever its type. The list is
                // not de-duplicated, so several servers that share one group id each add it again.
                rawGroupIds.add( 
                    String.valueOf(
                        clusterMonitor.getCurrentParticipant().getGroupId()));
                // A null participant array is skipped, and then groupIds holds only the current
                // node's id.
                ClusterElement[] clusterElements = clusterMonitor.getParticipants();
                if (clusterElements != null) {
                    for (int i = 0; i < clusterElements.length; ++i) {
                        // type 2 -> server
                        if (clusterElements[i].getType() == 2) {
                            // server -> add it
                            rawGroupIds.add(
                                String.valueOf(
                                    clusterElements[i].getGroupId())); 
                        }
                    }
                }
                String[] groupIds = new String[rawGroupIds.size()];
                // The array is presized to the list size, so toArray fills and returns that same
                // array as String[].
                groupIds = (String[]) rawGroupIds.toArray(groupIds);
                    
                
                CFSContainerUtils.checkClusterInstances(cfgHandler, groupIds);
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug(
                            "CFSAdminContainerEventListener::serviceStarted: ... instances configuration checked.");
                }
            } catch (Exception e) {
                // Any failure in the configuration or instance checks is traced and swallowed:
                // service start goes on, and the container stays registered with deploy.
                CFSLog.traceThrowable(
                        "ASJ.dpl_cfs.000006",
                        "CFSAdminContainerEventListener::serviceStarted: error during checking setup of CFS subconfigurations on container start",
                        e);
                 
            }
        }
    }
    
    public void beginServiceStop(String serviceName) {
        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo(
                    "ASJ.dpl_cfs.000008",
                    "CFSAdminContainerEventListener::beginServiceStop:serviceName=[{0}]", 
                    serviceName);
        }
        // Does nothing unless serviceStarted has already stored a ContainerManagement; only the
        // "deploy" service's stop triggers unregistration.
        if (cfsContainer != null) {
            if (deploy != null) {
                if (SERVICE_DEPLOY.equals(serviceName)) {
                    String name = cfsContainer.getContainerInfo().getName();
                    if (CFSLog.isInfoTraceable()) {
                        CFSLog.traceInfo(
                                "ASJ.dpl_cfs.000009",
                                "CFSAdminContainerEventListener::interfaceNotAvailable:name=[{0}]", 
                                name);
                    }
                    // Unregisters under the same container-info name that serviceStarted
                    // registered.
                    this.deploy.unregisterContainer(name);
                }
            }
        }
    }
     
}

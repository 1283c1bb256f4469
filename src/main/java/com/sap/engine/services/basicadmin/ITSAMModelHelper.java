/*
 * Registers the engine's system and configuration management providers with a JMX interceptor
 * MBean, then builds ObjectNames for cluster, instance, service, application and configuration
 * objects on request. The constructor captures cluster identity and configuration factories and
 * publishes itself through a static field. registerSystemProvider and
 * registerConfigurationProvider each register a provider through MBeanServer.invoke and open a
 * connection, setting the flags and connection ID that the lookup methods depend on. System
 * lookups go through the system provider's connection. Configuration lookups combine the cluster
 * ObjectName with the configuration connection ID, so both registrations should run first.
 * Failures are logged and reported as null rather than thrown.
 */
package com.sap.engine.services.basicadmin;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.admin.model.itsam.configuration.provider.SAP_ITSAMConfigurationProvider;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminConnection;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminImpl;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.ComponentsMapping;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.RepositoryExplorerWrapper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProvider;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.jmx.provider.Provider;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

/**
 *  Common object for ITSAM Model. 
 *  Encapsulates all required for instantiation components and platform-specific information
 *  Can create the SAP_ITSAMSystemProvider
 *  It can be shared between all connections that accesses the platform
 *  CAUTION: Any change must travel into all parts dependent on this class!!!
 */ 
public class ITSAMModelHelper {

    /** Hold the Location for logging. */
    private static final Location LOCATION = Location.getLocation(ITSAMModelHelper.class);

    // J2EE cluster name 
    private String clusterName;
    /**
     * Replaced in the constructor by the cluster manager's element.name runtime property, so the
     * constructor argument of the same name does not remain here.
     */
    private String nodeName;
    // Message Server location
    private int messageServerPort;
    /**
     * Message and enqueue host and port are stored unchanged and handed to the system provider
     * when registerSystemProvider creates it.
     */
    private String messageServerHost;
    // Enqueue Server location
    private int enqueueServerPort;
    private String enqueueServerHost;
    // Helper components for the J2EE cluster
    private ServiceContainerContext containerContext;
    /**
     * Source of the cluster ID, group ID, cluster name and address, which are read once in the
     * constructor and then kept as plain fields.
     */
    private ClusterContext clusterContext;
    private ServiceContext serviceContext;

    /**
     * Copied from the current cluster participant at construction; later changes in the cluster
     * are not reflected here.
     */
    private int clusterID;
    private int clusterGroupID;
    private InetAddress clusterAddress;

    // Administration MBeanServer
    private MBeanServer mbs;

    // To obtain the Management Model ObjectNames
    private ManagementModelManager mmManager;

    // Interceptor ObjectName
    private ObjectName interceptorON;

    // Management API SAP_ITSAMSystemproxy - persistent between connections and lasts for while the cluster exists
    private SAP_ITSAMSystemProvider itsamSystemProvider = null;
    // Flag if a provider with this name is currently registered (within the above provider that is singleton object)
    private boolean itsamSystemProviderRegistered = false;

    // Configuration part
    private ConfigurationHandlerFactory configurationHandlerFactory;
    /**
     * Built from configurationHandlerFactory in the constructor. It is shared by the configuration
     * provider and by every template lookup in this class.
     */
    private CommonClusterFactory commonClusterFactory;

    // Management API SAP_ITSAMConfigurationProvider - persistent local provider for the current node
    private SAP_ITSAMConfigurationProvider configurationProvider = null;
    // Flag if a provider with this name is currently registered (within the above provider that is singleton object)
    private boolean configurationProviderRegistered = false;

    // ConnectionID for the above Configuration Provider
    private String configurationProviderConnectionID;

    // Instance management part
    volatile InstanceAdminConnection localInstanceAdminConnection = null;
    /**
     * getLocalInstanceAdmin wraps this object lazily into localInstanceAdminConnection. The
     * volatile field above lets the unlocked read there see a fully built connection.
     */
    InstanceAdminImpl instanceAdmin = null;


    /**
     * Overwritten by every constructor call, so getHelperInstance returns the helper built last,
     * or null if none was built.
     */
    private static ITSAMModelHelper modelHelperInstance;


    // Constructor - set all attributes
    //
    public ITSAMModelHelper(ManagementModelManager mmManager,
            MBeanServer mbs,
            ObjectName interceptorON,
            String nodeName,
            ServiceContext serviceContext,
            ClusterContext clusterContext,
            ServiceContainerContext containerContext,
            String enqueueServerHost,
            int enqueueServerPort,
            String messageServerHost,
            int messageServerPort,
            InstanceAdminImpl instanceAdmin)
    {
        this.mmManager = mmManager;
        this.mbs = mbs;
        this.interceptorON = interceptorON;
        this.nodeName = nodeName;
        this.serviceContext = serviceContext;
        this.clusterContext = clusterContext;
        this.containerContext = containerContext;
        this.enqueueServerHost = enqueueServerHost;
        this.enqueueServerPort = enqueueServerPort;
        this.messageServerHost = messageServerHost;
        this.messageServerPort = messageServerPort;
        this.instanceAdmin = instanceAdmin;

        // Each of the four values below asks the cluster monitor again; the results are stored, so
        // registerSystemProvider later passes these snapshots rather than live values.
        clusterID = clusterContext.getClusterMonitor().getCurrentParticipant().getClusterId();
        clusterGroupID = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
        clusterName = clusterContext.getClusterMonitor().getClusterName();
        clusterAddress = clusterContext.getClusterMonitor().getCurrentParticipant().getAddress();

        // the node name is taken from the cluster manager runtime properties
        nodeName = serviceContext.getCoreContext().getCoreMonitor().getManagerRuntimeProperty("ClusterManager", "element.name");

        // get service references (all below referenced services are optional - no need to check
        configurationHandlerFactory = serviceContext.getCoreContext().getConfigurationHandlerFactory();
        // Needs the handler factory fetched on the line before. The resulting cluster factory is
        // used by registerConfigurationProvider and by all custom and instance template lookups.
        commonClusterFactory = ClusterConfiguration.getClusterFactory(configurationHandlerFactory);

        // set the static instance also
        modelHelperInstance = this;
    }


    // Here register the SAP_ITSAMSystemProvider in the Management service for the current cluster - as singleton for the lifetime of the cluster
    //
    public void registerSystemProvider()
    {
        // 1. create actual provider object
        LOCATION.debugT("registerSystemProvider() create SAP_ITSAMSystemProvider");
        // The provider receives this helper as its last argument, along with the cluster identity
        // captured in the constructor, and replaces any provider created by an earlier call.
        itsamSystemProvider = new SAP_ITSAMSystemProvider(clusterName, serviceContext.getCoreContext().getConfigurationHandlerFactory(),
                                                            mmManager.getManagementModelHelper(), mbs,
                                                            clusterGroupID, clusterID, clusterAddress,
                                                            nodeName, serviceContext, clusterContext, containerContext,
                                                            enqueueServerHost, enqueueServerPort,
                                                            messageServerHost, messageServerPort, this
                                                        );

        // register the provider in the interceptor MBean
        LOCATION.debugT("registerSystemProvider() register SAP_ITSAMSystemProvider");

        // register the provider
        itsamSystemProviderRegistered = false;
        // registerProvider is called reflectively on the interceptor MBean with an explicit String
        // and Provider signature. The flag turns true only if the call returns normally. Any
        // exception leaves it false, and the lookup methods then return null.
        try {
            mbs.invoke(interceptorON, "registerProvider", new Object[]{"SAP_ITSAMSystemProvider", itsamSystemProvider}, 
                    new String[]{String.class.getName(), Provider.class.getName()});
            itsamSystemProviderRegistered = true;
            
            // since the provider is ok - set the interceptor ObjectName into the provider
            itsamSystemProvider.setProviderInterceptorName(interceptorON);

        } catch (Exception e) {
            // Failures are only logged. The method never throws, so callers learn of a failed
            // registration only when lookups return null.
            LOCATION.traceThrowableT(Severity.ERROR, "unable to register SAP_ITSAMSystemProvider", e);
        }

        // create a default connection
        if( itsamSystemProviderRegistered ) {
            LOCATION.debugT("registerSystemProvider() create default connection for SAP_ITSAMSystemProvider");

            // The connection is requested with an empty Properties object, meaning no connection
            // options are passed.
            Properties connProps = new Properties();
            try {
                // The returned connection ID stays in a local variable. Lookups reach the
                // connection through itsamSystemProvider.getConn() instead.
                String defaultConnectionID = (String)mbs.invoke(interceptorON, "createConnection", new Object[]{"SAP_ITSAMSystemProvider", connProps}, 
                        new String[]{String.class.getName(), Properties.class.getName()});
            } catch(Exception e) {
                // A failed connection does not undo the registration. The flag stays true, and the
                // lookups then depend on their null check of getConn().
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create a default connection with SAP_ITSAMSystemProvider", e);
            }
        }
    }

    /**
     * Calls unregisterProvider only if the last registration succeeded. Neither the flag nor the
     * provider field is reset afterwards, so the lookup methods still pass their registration
     * check.
     */
    public void unregisterSystemProvider()
    {
        if( itsamSystemProviderRegistered ) {
            // unregister the provider
            LOCATION.debugT("unregisterSystemsProvider() unregister SAP_ITSAMSystemProvider");
            try {
                mbs.invoke(interceptorON, "unregisterProvider", new Object[]{"SAP_ITSAMSystemProvider"}, 
                        new String[]{String.class.getName()});
            } catch(Exception e) {
                // The exception is logged and swallowed, so shutdown code calling this method
                // continues.
                LOCATION.traceThrowableT(Severity.ERROR, "unable to unregister SAP_ITSAMSystemProvider", e);
            }
        } else {
            LOCATION.debugT("unregisterSystemsProvider() SAP_ITSAMSystemProvider not registered");            
        }
    }

    // Implementation of the ITSAM platform functionality

    // NOTE: Here underlay the model object creation and all required steps for connecting
    // NOTE: Each model object MUST be created thru some utilities or thru helper classes !!!

    // Registers the SAP_ITSAMConfigurationProvider and creates its default connection
    //
    void registerConfigurationProvider()
    {
        // 1. create actual provider object
        LOCATION.debugT("registerConfigurationProvider() create SAP_ITSAMConfigurationProvider");
        // Built on the same configuration handler and cluster factories that this helper uses for
        // its own template lookups, and handed this helper as well.
        configurationProvider = new SAP_ITSAMConfigurationProvider(configurationHandlerFactory,
                commonClusterFactory, this );

        // register the provider in the interceptor MBean
        LOCATION.debugT("registerConfigurationProvider() register SAP_ITSAMConfigurationProvider");

        // register the provider
        configurationProviderRegistered = false;
        // Same pattern as the system provider: the flag becomes true only after registerProvider
        // returns without an exception.
        try {
            mbs.invoke(interceptorON, "registerProvider", new Object[]{"SAP_ITSAMConfigurationProvider", configurationProvider}, 
                    new String[]{String.class.getName(), Provider.class.getName()});
            configurationProviderRegistered = true;
        } catch (Exception e) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to register SAP_ITSAMConfigurationProvider", e);
        }

        // create a default connection
        if( configurationProviderRegistered ) {
            LOCATION.debugT("registerConfigurationProvider() create default connection for SAP_ITSAMConfigurationProvider");

            Properties connProps = new Properties();
            try {
                // Unlike the system provider's ID, this connection ID is kept in a field. It goes
                // into every configuration ObjectName built below. It stays null if registration
                // or this call fails.
                configurationProviderConnectionID = (String)mbs.invoke(interceptorON, "createConnection", new Object[]{"SAP_ITSAMConfigurationProvider", connProps}, 
                        new String[]{String.class.getName(), Properties.class.getName()});
            } catch(Exception e) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create a default connection with SAP_ITSAMConfigurationProvider", e);
            }
        }
    }

    /**
     * Mirrors unregisterSystemProvider. The flag and configurationProviderConnectionID are left
     * unchanged, so later configuration names still carry the old connection ID.
     */
    void unregisterConfigurationProvider()
    {
        if( configurationProviderRegistered ) {
            // unregister the provider
            LOCATION.debugT("unregisterConfigurationProvider() unregister SAP_ITSAMConfigurationProvider");
            try {
                mbs.invoke(interceptorON, "unregisterProvider", new Object[]{"SAP_ITSAMConfigurationProvider"}, 
                        new String[]{String.class.getName()});
            } catch(Exception e) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to unregister SAP_ITSAMConfigurationProvider", e);
            }
        } else {
            LOCATION.debugT("unregisterConfigurationProvider() SAP_ITSAMConfigurationProvider not registered");            
        }
    }

    // ================================================================================================================================
    // Utility functions for obtaining ObjectNames of all other objects
    // 

    // Gets cluster (J2eeDomain) name
    //
    public ObjectName getSAP_ITSAMJ2eeClusterName() 
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeClusterName()");

        // Returns null when the system provider is not registered or has no connection. The
        // configuration lookups use this result as their parent name, so they depend on the system
        // provider too.
        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null )
                return conn.getJ2eeClusterON();
        }

        return null;
    }


    // Gets the specified FunctionalUnitName
    //
    public ObjectName getSAP_ITSAMFunctionalUnitName(String name)
    {
        LOCATION.debugT("getSAP_ITSAMFunctionalUnitName()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            // The name is passed straight to the connection without checking; a null or unknown
            // name is handled only by the connection.
            if( conn != null )
                return conn.getFunctionalUnitName(name);
        }

        return null;
    }

    // Gets the specified FunctionalUnitInstanceName
    //
    public ObjectName getSAP_ITSAMFunctionalUnitInstanceName(String name)
    {
        LOCATION.debugT("getSAP_ITSAMFunctionalUnitInstanceName()");

        // Same two-step guard as the other system lookups: a registered provider, then a non-null
        // connection.
        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null )
                return conn.getFunctionalUnitInstanceName(name);
        }

        return null;
    }

    // Gets the FunctionalUnitManagementServiceName
    //
    public ObjectName getSAP_ITSAMFunctionalUnitManagementServiceName()
    {
        LOCATION.debugT("getSAP_ITSAMFunctionalUnitManagememtnServiceName()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null )
                return conn.getFunctionalUnitManagementServiceName();
        }

        return null;
    }


    // Gets J2eeInstance object for the specified instance ID
    //
    public ObjectName getSAP_ITSAMJ2eeInstance(String j2eeInstanceID)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeInstance()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null ){
                // Builds no name for an instance ID that has no profile in the connection. A
                // JMException while building the name is logged and also yields null.
                Properties instanceProfile = conn.getInstanceProfile(j2eeInstanceID);
                if( instanceProfile != null ) {
                    try {
                        return conn.generateJ2eeInstanceON(j2eeInstanceID, instanceProfile);
                    }
                    catch (JMException e) {
                        LOCATION.traceThrowableT(Severity.ERROR, "getSAP_ITSAMJ2eeInstance(" + j2eeInstanceID + ") error", e);
                    }
                }
            }
        }

        return null;
    }

    // Gets J2eeServiceComponent object for the specified serviceID
    //
    public ObjectName getSAP_ITSAMJ2eeServiceComponent(String runtimeServiceName)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeServiceComponent()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null ){
                // The explorer is taken from the provider here, while the application lookup gets
                // it from the connection. Here it is only tested for null; the SDA itself is found
                // through getJ2eeServiceSDA.
                RepositoryExplorerWrapper repositoryExplorer = itsamSystemProvider.getRepositoryExplorer();
                if( repositoryExplorer != null ) {

                    // Maps the runtime service name to its deployed component, first through the
                    // components mapping and then through the system monitor. Any miss returns
                    // null.
                    Sda sda = getJ2eeServiceSDA(runtimeServiceName);
                    if( sda != null ) {
                        try {
                            // The same generator serves applications. The two calls differ only in
                            // the type string passed here.
                            return conn.generateJ2eeDCName(sda, "SAP_ITSAMJ2eeServiceComponent");
                        }
                        catch (JMException e) {
                            LOCATION.traceThrowableT(Severity.ERROR, "getSAP_ITSAMJ2eeServiceComponent() error", e);
                        }
                    }
                }
            }
        }

        return null;
    }


    // Gets J2eeApplicationComponent object for the specified vendor and name
    //
    public ObjectName getSAP_ITSAMJ2eeApplicationComponent(String vendor, String name)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeApplicationComponent()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null ){
                RepositoryExplorerWrapper repositoryExplorer = conn.getRepositoryExplorer();
                if( repositoryExplorer != null ) {

                    // Vendor and name are used exactly as given. There is no mapping step, unlike
                    // the service case.
                    Sda sda = repositoryExplorer.getSDA(vendor, name);
                    if( sda != null ) {
                        try {
                            return conn.generateJ2eeDCName(sda, "SAP_ITSAMJ2eeApplicationComponent");
                        }
                        catch (JMException e) {
                            LOCATION.traceThrowableT(Severity.ERROR, "getSAP_ITSAMJ2eeApplicationComponent() error", e);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Dereferences itsamSystemProvider without a null check, so it requires registerSystemProvider
     * to have run. It does not look at the registration flag.
     */
    public Sda getJ2eeServiceSDA(String runtimeServiceName)
    {
        // 1. try to obtain the DC Name from the components mapping (if found - take it from the repository explorer)
        // 2. if not found through components mapping - obtain it through system monitor
        String _method = null;
        // _method stays null unless debug tracing is on. It is read only inside the beDebug
        // branches, so no message ever shows a null prefix.
        if( LOCATION.beDebug()) {
            _method = "getJ2eeServiceSDA(" + runtimeServiceName + ") ";
        }

        Sda result = null;
        String vendor = null;
        String name = null;

        // A non-null result is read as a pair, with dc[0] as the vendor and dc[1] as the component
        // name. null means the service has no entry in the components mapping.
        String[] dc = itsamSystemProvider.getComponentsMapping().getJ2eeServiceDC(runtimeServiceName);
        if( dc == null ) {
            // Without a mapping entry, the service must be known to the system monitor. An unknown
            // service returns null before the repository is consulted.
            ServiceMonitor serviceMonitor = itsamSystemProvider.getContainerContext().getSystemMonitor().getService(runtimeServiceName);
            if( serviceMonitor == null ) {
                if( LOCATION.beDebug() )
                    LOCATION.debugT(_method + "UNKNOWN service");
                return null;
            }
            vendor = serviceMonitor.getProviderName();
            name = runtimeServiceName;

            // The monitor's provider name serves as the vendor, and ComponentsMapping converts the
            // runtime name into the name used for the repository lookup.
            name = ComponentsMapping.getServiceName(vendor, name);
            if( LOCATION.beDebug() )
                LOCATION.debugT(_method + " resolved via runtime to " + vendor + " / " + name);
        } else {
            vendor = dc[0];
            name = dc[1];
            if( LOCATION.beDebug() )
                LOCATION.debugT(_method + " resolved via additional mapping to " + vendor + " / " + name);
        }

        // look up the SDA in the repository
        RepositoryExplorerWrapper repositoryExplorer = itsamSystemProvider.getRepositoryExplorer();
        // A missing explorer and a missing SDA both leave result null.
        if( repositoryExplorer != null ) {
            result = repositoryExplorer.getSDA(vendor, name);
        }

        return result;
    }

    /**
     * Inverse of getJ2eeServiceSDA: goes from a deployed component back to its running service.
     * sda must not be null.
     */
    public ServiceMonitor getJ2eeServiceMonitor(Sda sda)
    {
        return getJ2eeServiceRT(sda.getVendor(), sda.getName());
    }
    
    public ServiceMonitor getJ2eeServiceRT(String dcVendor, String dcName)
    {
        // First try: a direct entry in the components mapping for this vendor and DC name.
        String runtimeServiceName = itsamSystemProvider.getComponentsMapping().getJ2eeServiceRT(dcVendor, dcName);
        
         // Second try: every '~' is replaced with '/'. A DC name such as tc~http~apl is therefore
         // looked up as tc/http/apl, which finds sub-services mapped under a slash-separated name.
         if( runtimeServiceName == null)
         {
                // check if a sub service might exists - for example tc/http/apl
                runtimeServiceName = itsamSystemProvider.getComponentsMapping().getJ2eeServiceRT(dcVendor, dcName.replace('~', '/'));
         }
         
         if( runtimeServiceName == null) {
             // Last resort: the runtime name is derived from the DC name and vendor without a
             // mapping. Whether that name exists is decided only by the system monitor below.
             runtimeServiceName = ComponentsMapping.modifyComponentName(dcName, dcVendor);
         }
         
         // Returns null when the system monitor does not know the resolved name.
         ServiceMonitor monitor = itsamSystemProvider.getContainerContext().getSystemMonitor().getService(runtimeServiceName);
         
         return monitor;
    }
    
    // Gets J2eeService object for the specified serviceID
    //
    // getSAP_ITSAMJ2eeService(..) will succeed only if the runtimeServiceName is known to the system monitor
    //
    public ObjectName getSAP_ITSAMJ2eeService(String runtimeServiceName, String j2eeInstanceID)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeService()");

        if( itsamSystemProviderRegistered ) {
            SAP_ITSAMSystemProviderConnection conn = itsamSystemProvider.getConn();
            if( conn != null ){

                // obtain the service runtime info
                ServiceMonitor monitor = itsamSystemProvider.getContainerContext().getSystemMonitor().getService(runtimeServiceName);
                // The ObjectName is built from the component name and provider name reported by
                // the monitor, not from the name passed in, plus the instance ID.
                if( monitor != null ) {
                    String runtimeName = monitor.getComponentName();
                    String vendor = monitor.getProviderName();

                    if( LOCATION.beDebug() )
                        LOCATION.debugT("Service [" + vendor + ", " + runtimeName + "]");

                    try {
                        return conn.generateJ2eeServiceON(vendor, runtimeName, j2eeInstanceID);
                    }
                    catch (JMException jme) {
                        LOCATION.traceThrowableT(Severity.ERROR, "getSAP_ITSAMJ2eeService(): Error creating SAP_ITSAMJ2eeService ObjectName", jme);
                    }
                } else {
                    LOCATION.debugT("getSAP_ITSAMJ2eeService() service [" + runtimeServiceName + "] is UNKNOWN");
                }
            }
        }
        return null;
    }


    /**
     * Not guarded by the registration flag or null checks; it throws if the provider or its
     * connection is missing. An instance without an instance admin is not running.
     */
    public boolean isRunningInstance(String j2eeInstanceID)
    {
        InstanceAdminConnection instanceAdmin = itsamSystemProvider.getConn().getInstanceAdmin(j2eeInstanceID);
        return instanceAdmin != null && instanceAdmin.isRunning();
    }

    public MBeanServer getMBeanServer()
    {
        return mbs;
    }


    //-----------------------------------------------------------------------------------------------------------------------------
    //   New methods for the ITSAM Configuration support
    //

    // Gets all SAP_ITSAMJ2eeClusterTemplate objects defined for the local cluster
    public ObjectName[] getSAP_ITSAMJ2eeClusterTemplateNames()
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeClusterTemplateNames()");

        // Both the cluster ObjectName and the connection ID come from the registration steps.
        // Before those steps, both are null when passed on.
        return ConfigurationUtil.getInstance().getSAP_ITSAMJ2eeClusterTemplateNames(commonClusterFactory,
                getSAP_ITSAMJ2eeClusterName(), configurationProviderConnectionID);
    }


    // Gets all SAP_ITSAMJ2eeInstanceTemplate objects defined for the local cluster and for this J2EE cluster
    public ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateNames()
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeInstanceTemplateNames()");

        // Unlike the cluster template lookup, this one also needs the configuration handler
        // factory.
        return ConfigurationUtil.getInstance().getSAP_ITSAMJ2eeInstanceTemplateNames(commonClusterFactory,
                configurationHandlerFactory, getSAP_ITSAMJ2eeClusterName(), configurationProviderConnectionID);
    }


    // Gets all SAP_ITSAMJ2eeConfigurationRoot objects defined for the local cluster
    public ObjectName[] getSAP_ITSAMJ2eeConfigurationRootNames()
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeConfigurationRootNames()");

        // Reads root configurations through the handler factory only; the cluster factory is not
        // involved.
        return ConfigurationUtil.getInstance().getSAP_ITSAMJ2eeConfigurationRootNames(configurationHandlerFactory,
                getSAP_ITSAMJ2eeClusterName(), configurationProviderConnectionID);
    }


    public ObjectName getSAP_ITSAMJ2eeInstanceTemplate(String j2eeInstanceID)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeInstanceTemplate()");

        // The name is built locally, without reading the configuration store. A name is returned
        // even for an instance ID that has no template.
        String type = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate";
        Map parentKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(getSAP_ITSAMJ2eeClusterName());
        Map objectNameProperties = new HashMap();

        try {
            // The ID gets a prefix: instance 12 becomes InstanceID=ID12, at configuration level
            // instance.
            objectNameProperties.put("InstanceID", "ID" + j2eeInstanceID);
            objectNameProperties.put("ConfigurationLevel", "instance");

            // The configuration connection ID ties the name to the configuration provider. It is
            // null if that provider's connection was never created.
            return ConfigObjectNameFactory.createNameFor("", configurationProviderConnectionID,              
                    "SAP_ITSAMJ2eeInstanceTemplate", type, objectNameProperties, parentKeyProperties);

        } catch(MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for SAP_ITSAMJ2eeInstanceTemplate", mone);
        }

        return null;
    }


    // Runtime service name
    // Get the ObjectName for the specified Service configuration on the Instance Template
    public ObjectName getSAP_ITSAMJ2eeServiceInstanceConfiguration(String j2eeInstanceID, String vendor, String name)
    {
        ObjectName instanceTemplateObjectName = getSAP_ITSAMJ2eeInstanceTemplate(j2eeInstanceID);
        try {
            // The service is searched under the instance template name built above. A missing
            // service or a configuration error is logged and gives null.
            return ConfigurationUtil.getInstance().getServiceCfgFromInstanceTemplate(commonClusterFactory, instanceTemplateObjectName, name, false);
        } catch (NameNotFoundException nnfe) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + name + " on instance template level", nnfe);
        } catch (ClusterConfigurationException cce) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + name + " on instance template level", cce);
        }

        return null;
    }


    public ObjectName getSAP_ITSAMJ2eeServiceTemplateConfiguration(String j2eeInstanceID, String vendor, String name)
    {
        LOCATION.debugT("getSAP_ITSAMJ2eeServiceTemplateConfiguration()");

        // Opens the configuration level identified by ID plus the instance ID. If no such level
        // exists, the resulting NameNotFoundException ends in a logged null.
        try {
            // find name of the level on which the ".../i/ID<instanceID>" is
            ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40,
                    "ID" + j2eeInstanceID);

            // find Custom Template name
            ConfigurationLevel parentLevel = configurationLevel.getParent();
            // The parent of the instance level names the custom template. For example, an instance
            // 12 placed under template T gives customTemplateName T.
            String customTemplateName = parentLevel.getLevelIdentifier();

            String type = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeServiceConfiguration";
            Map parentKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(getSAP_ITSAMJ2eeClusterName());
            // The template's two key properties, its name and the value custom, are added to the
            // cluster's parent keys, so the name points into that custom template.
            parentKeyProperties.put(ConfigObjectNameFactory.SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties[0], customTemplateName);
            parentKeyProperties.put(ConfigObjectNameFactory.SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties[1], "custom");

            Map objectNameProperties = new HashMap();
            // Here the service name fills the InstanceID key, whereas the instance template uses
            // ID plus the instance ID.
            objectNameProperties.put("InstanceID", name);

            return ConfigObjectNameFactory.createNameFor("", configurationProviderConnectionID,              
                    "SAP_ITSAMJ2eeServiceConfiguration", type, objectNameProperties, parentKeyProperties);

        } catch (NameNotFoundException nnfe) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + name + " on custom template level", nnfe);
        } catch (ClusterConfigurationException cce) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + name + " on custom template level", cce);
        } catch(MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for SAP_ITSAMJ2eeServiceConfiguration", mone);
        }

        return null;        
    }



    /**
     * Collects the service's configuration names from all custom templates first, then from all
     * instance templates. A failure on one template is logged and skipped, so the remaining
     * templates are still searched.
     */
    public ObjectName[] getSAP_ITSAMJ2eeServiceConfiguration(String runtimeServiceName)
    {
        ObjectName[] clusterTemplateNames = getSAP_ITSAMJ2eeClusterTemplateNames();
        ObjectName[] instanceTemplateNames = getSAP_ITSAMJ2eeInstanceTemplateNames();

        // Holds custom template matches before instance template matches, and the returned array
        // keeps that order.
        ArrayList result = new ArrayList();

        for(int i=0; i<clusterTemplateNames.length; i++) {
            try {
                ObjectName objectName = ConfigurationUtil.getInstance().getServiceCfgFromCustomTemplate(commonClusterFactory, 
                        clusterTemplateNames[i], runtimeServiceName, true);
                if( objectName != null ) {
                    result.add(objectName);
                }
            } catch (NameNotFoundException nnfe) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + runtimeServiceName + " on custom template level", nnfe);
            } catch (ClusterConfigurationException cce) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + runtimeServiceName + " on custom template level", cce);
            }
        }

        for(int i=0; i<instanceTemplateNames.length; i++) {
            try {
                ObjectName objectName = ConfigurationUtil.getInstance().getServiceCfgFromInstanceTemplate(commonClusterFactory, instanceTemplateNames[i], 
                        runtimeServiceName, true);
                if( objectName != null ) {
                    result.add(objectName);
                }
            } catch (NameNotFoundException nnfe) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + runtimeServiceName + " on instance template level", nnfe);
            } catch (ClusterConfigurationException cce) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for service " + runtimeServiceName + " on instance template level", cce);
            }
        }

        // An empty result gives null, not an empty array, so callers must test for null.
        if( result.size() == 0 ) {
            return null;
        }

        ObjectName[] resultArray = new ObjectName[result.size()];

        return (ObjectName[])result.toArray(resultArray);
    }



    /**
     * Same two-pass collection as for services, but keyed by vendor and application name instead
     * of a runtime service name; null again means nothing was found.
     */
    public ObjectName[] getSAP_ITSAMJ2eeApplicationConfiguration(String vendor, String name)
    {
        ObjectName[] clusterTemplateNames = getSAP_ITSAMJ2eeClusterTemplateNames();
        ObjectName[] instanceTemplateNames = getSAP_ITSAMJ2eeInstanceTemplateNames();

        ArrayList result = new ArrayList();

        // A null from a template means the application has no configuration there and is simply
        // skipped; exceptions are logged per template.
        for(int i=0; i<clusterTemplateNames.length; i++) {
            try {
                ObjectName objectName = ConfigurationUtil.getInstance().getApplicationCfgFromCustomTemplate(commonClusterFactory, 
                        clusterTemplateNames[i], vendor, name);
                if( objectName != null ) {
                    result.add(objectName);
                }
            } catch (NameNotFoundException nnfe) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for application " + name + " and vendor " + vendor + " on custom template level", nnfe);
            } catch (ClusterConfigurationException cce) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for application " + name  + " and vendor " + vendor + " on custom template level", cce);
            }
        }

        for(int i=0; i<instanceTemplateNames.length; i++) {
            try {
                ObjectName objectName = ConfigurationUtil.getInstance().getApplicationCfgFromInstanceTemplate(commonClusterFactory, 
                        instanceTemplateNames[i], vendor, name);
                if( objectName != null ) {
                    result.add(objectName);
                }
            } catch (NameNotFoundException nnfe) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for application " + name + " on instance template level", nnfe);
            } catch (ClusterConfigurationException cce) {
                LOCATION.traceThrowableT(Severity.ERROR, "unable to create ObjectName for application " + name + " on instance template level", cce);
            }
        }

        if( result.size() == 0 ) {
            return null;
        }

        ObjectName[] objNameResult = new ObjectName[result.size()];
        return (ObjectName[])result.toArray(objNameResult);
    }




    // Instance Admin methods - obtain objects
    //
    public InstanceAdminConnection getLocalInstanceAdmin()
    {
        // Double-checked locking: the unlocked read avoids synchronizing once the connection
        // exists, and the second check under the lock keeps two threads from each creating one.
        if( localInstanceAdminConnection == null ) {
            synchronized(this) {
                if( localInstanceAdminConnection == null )
                    localInstanceAdminConnection = new InstanceAdminConnection(instanceAdmin);
            }
        }

        return localInstanceAdminConnection;
    }


    
    // Reads the given attributes one by one, skipping those that fail
    public static AttributeList getAttributes(DynamicMBean dynamicMBean, String[] attributes)
    {
        // A null array is rejected before any getter runs. The exception wraps an
        // IllegalArgumentException, and its message names the MBean.
        if (attributes == null) {
            throw new 
            RuntimeOperationsException(new 
                    IllegalArgumentException("attributeNames[] cannot be null"), 
            "Cannot invoke a getter of " + dynamicMBean);
        }

        // Prepare the return list
        //
        int size = attributes.length;
        // Sized to the request, but the result can be shorter. Attributes whose getter throws are
        // logged and left out, so asking for three names with one failing returns two entries.
        AttributeList result = new AttributeList(size);

        // Obtain the attributes one by one
        //
        for (int i=0;i<size;i++) {
            String attrName = attributes[i];
            try {
                // Each attribute is read separately, so one failing getter does not stop the
                // others; a name that appears twice is read and added twice.
                Object attrValue = dynamicMBean.getAttribute(attrName);
                result.add(new Attribute(attrName, attrValue));
            } catch (Exception e) {
                LOCATION.traceThrowableT(Severity.ERROR, "getAttributes() FAILED for attribute " + attrName, e);
            }
        }

        return result;
    }


    // Returns the most recently constructed helper instance
    //
    public static ITSAMModelHelper getHelperInstance()
    {
        // null until the first helper is constructed; afterwards, always the most recently built
        // one.
        return modelHelperInstance;
    }

}

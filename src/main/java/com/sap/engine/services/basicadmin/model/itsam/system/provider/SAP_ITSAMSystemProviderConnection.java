/*
 * Serves one JMX provider connection for the ITSAM system model. It builds ObjectNames in the
 * "com.sap.default" domain from key tables that repeat the parent path (cluster, then instance,
 * then node or child). instantiateMBean turns such names back into wrapper MBeans by dispatching
 * on the "cimclass" key. init must run first: it stores the ProviderContext that createObjectName
 * reads, and it registers the cluster and node MBeans that disconnect later unregisters. Instance
 * profiles, instance ObjectNames and InstanceAdminConnection objects live in one InstanceCache,
 * and every read or refresh holds that cache's lock.
 */
package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeApplicationComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeApplicationComponent_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeClusterWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeClusterWrapperJSR77Extension;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeCluster_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeComputerSystemWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeComputerSystem_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeDevelopmentComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeDevelopmentComponent_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeIPServicePortWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeIPServicePort_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeInstanceWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeInstance_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeInterfaceComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeInterfaceComponent_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeLibraryComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeLibraryComponent_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeNodeWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeNodeWrapperJSR77Extension;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeNode_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceComponent_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService_Impl;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeSoftwareComponentWrapper;
import com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeSoftwareComponent_Impl;
import com.sap.engine.admin.model.itsam.system.util.CVersReader;
import com.sap.engine.admin.model.itsam.system.util.ComponentElementIFComparator;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminConnection;
import com.sap.engine.services.basicadmin.scanner.Scanner;
import com.sap.engine.services.dc.api.model.Dependency;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.ScaId;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.SoftwareType;
import com.sap.jmx.provider.ProviderConnection;
import com.sap.jmx.provider.ProviderContext;
import com.sap.jmx.provider.ProviderException;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Each object is bound to one provider and, after init, to one ProviderContext. The context's
 * connection ID becomes the ext_conn key of every name built through createObjectName, so those
 * names carry the connection that made them. Names built through createStartupObjectName, or
 * directly with new ObjectName, lack that key.
 */
public class SAP_ITSAMSystemProviderConnection implements ProviderConnection {

    private static final Location LOCATION = Location.getLocation(SAP_ITSAMSystemProviderConnection.class);

    /**
     * Define the CIM class names for the ITSAM model.
     * They are also the base name for the keys used in the ObjectNames.
     */
    public static final String CIM_CLASS_SAP_ITSAMJ2eeCluster = "SAP_ITSAMJ2eeCluster";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeNode = "SAP_ITSAMJ2eeNode";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeInstance = "SAP_ITSAMJ2eeInstance";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent = "SAP_ITSAMJ2eeSoftwareComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeService = "SAP_ITSAMJ2eeService";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeComputerSystem = "SAP_ITSAMJ2eeComputerSystem";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent = "SAP_ITSAMJ2eeDevelopmentComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent = "SAP_ITSAMJ2eeInterfaceComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent = "SAP_ITSAMJ2eeLibraryComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeServiceComponent = "SAP_ITSAMJ2eeServiceComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent = "SAP_ITSAMJ2eeApplicationComponent";
    public static final String CIM_CLASS_SAP_ITSAMJ2EEApplicationInstance = "SAP_ITSAMJ2eeApplicationInstance";
    public static final String CIM_CLASS_SAP_ITSAMJ2eeIPServicePort = "SAP_ITSAMJ2eeIPServicePort";
    /**
     * Extra key that carries the node's cluster ID as a plain value. It is added to node,
     * functional unit instance and management service names next to the CIM-style node Name and
     * CreationClassName keys.
     */
    static final String SAP_J2EEClusterNode = "SAP_J2EEClusterNode";
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnit = "SAP_ITSAMFunctionalUnit";
    /**
     * Dotted type path for functional units, "SAP_ITSAMJ2eeCluster.SAP_ITSAMFunctionalUnit". The
     * char '.' joins as text because the left operand is already a String.
     */
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnitType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + CIM_CLASS_SAP_ITSAMFunctionalUnit;
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstance = "SAP_ITSAMFunctionalUnitInstance";
    /**
     * Four-level type path:
     * "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMFunctionalUnitInstance".
     * It is used as the type key of functional unit instance names.
     */
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstanceType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + CIM_CLASS_SAP_ITSAMJ2eeInstance + '.'
            + CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + CIM_CLASS_SAP_ITSAMFunctionalUnitInstance;
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService = "SAP_ITSAMFunctionalUnitManagementService";
    /**
     * Same four-level shape as the functional unit instance type, ending in
     * SAP_ITSAMFunctionalUnitManagementService. It is used as the type key of the management
     * service name.
     */
    static final String CIM_CLASS_SAP_ITSAMFunctionalUnitManagementServiceType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + CIM_CLASS_SAP_ITSAMJ2eeInstance + '.'
            + CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService;

    /**
     * Define the keys/attributes published by the startup profile information
     * published for each J2ee instance.
     */
    public static final String PROFILE_FULL_INSTANCE_NAME = "FULL_INSTANCE_NAME";
    public static final String PROFILE_INSTANCE_DIR = "INSTANCE_DIR";
    public static final String PROFILE_INSTANCE_HOST = "INSTANCE_HOST";
    /**
     * PROFILE_INSTANCE_ID is read from a profile as the J2eeInstanceID key value and as the admin
     * cache key. PROFILE_INSTANCE_NUMBER feeds the instance name and the computed P4 port.
     * PROFILE_INSTANCE_HOST gives the host part of the instance name.
     */
    public static final String PROFILE_INSTANCE_ID = "INSTANCE_ID";
    public static final String PROFILE_INSTANCE_NAME = "INSTANCE_NAME";
    public static final String PROFILE_INSTANCE_NUMBER = "INSTANCE_NUMBER";

    /**
     * Define the ITSAM (CIM) keys/attributes values (common for almost every CIM Class)
     */
    public static final String CIM_CLASS_KEY = "cimclass";
    /**
     * Every CIM-style name built here carries cimclass. The cluster, instance, node, service,
     * computer system, IP port and functional unit names also carry version and type. The DC and
     * software component names carry only cimclass among these three.
     */
    public static final String CIM_VERSION_KEY = "version";
    public static final String CIM_TYPE_KEY = "type";

    // Defines all the KEY attributes that are used in the ObjectName of the published ITSAM ObjectName
    public static final String J2EE_INSTANCE_ID_KEY = "J2eeInstanceID";
    /**
     * Key attributes are written as "<CIM class>.<key>". For example, NAME_KEY under the service
     * class becomes "SAP_ITSAMJ2eeService.Name", so the same short key can appear once for each
     * level of the parent path in one name.
     */
    public static final String VENDOR_KEY = "Vendor";
    public static final String SOFTWARE_TYPE_KEY = "SoftwareType";
    public static final String PORT_NUMBER_KEY = "PortNumber";
    public static final String HOSTNAME_KEY = "Hostname";
    public static final String NAME_KEY = "Name";
    public static final String SYSTEM_HOME_KEY = "SystemHome";
    public static final String CREATION_CLASS_NAME_KEY = "CreationClassName";

    // The attributes defined inside the SAP_ITSAMJ2eeSoftwareComponent
    public static final String SOFTWARE_ELEMENT_ID_KEY = "SoftwareElementID";
    public static final String SOFTWARE_ELEMENT_VERSION_KEY = "Version";
    public static final String SOFTWARE_ELEMENT_TARGET_OS_KEY = "TargetOperatingSystem";
    public static final String SOFTWARE_ELEMENT_STATE_KEY = "SoftwareElementState";
    public static final String SOFTWARE_ELEMENT_TARGET_OS_VALUE = "0";
    public static final String SOFTWARE_ELEMENT_STATE_VALUE = "3";

    // Common string constants
    public static final String UNKNOWN = "Unknown";

    // Definitions for the J2EENode we are extending
    public static final String J2EENODE_ATTRIBUTE_SYSTEM_PROPERTIES = "SystemProperties";
    public static final String J2EENODE_ATTRIBUTE_HOSTNAME = "HostName";

    /**
     * The vendor and version properties are read from the JVM's system properties in init and
     * handed to the node MBean.
     */
    private static final String PROP_VM_NAME = "java.vm.name";
    private static final String PROP_VM_VENDOR = "java.vm.vendor";
    private static final String PROP_VM_VERSION = "java.vm.version";

    /**
     * Startup parameters are read through JStartupFramework.getParam. The DB host also feeds the
     * system home part of the cluster name.
     */
    private static final String JSTARTUP_PARAM_DB_NAME = "j2ee/dbname";
    private static final String JSTARTUP_PARAM_DB_HOST = "j2ee/dbhost";

    /**
     * Values for the version key: 1.0 for cluster, instance, computer system and IP service port
     * names, 3.2 for node and service names, and 3.3 for the three functional unit names.
     */
    private static final String MODEL_VERSION = "1.0";
    private static final String MODEL_VERSION_3_2 = "3.2";
    private static final String MODEL_VERSION_3_3 = "3.3";

    private static final String MODEL_DOMAIN = "com.sap.default";

    private static final String VENODOR_SAP_COM = "sap.com";
    private static final String VENODOR_ENGINE_SAP_COM = "engine.sap.com";

    private static final String JNDI_FORCE_REMOTE = "force_remote";

    /**
     * Handed in by the provider and only returned by getConnectionProperties. clusterName is the
     * plain cluster name that prefixes the J2eeCluster name and every instance name.
     */
    Properties connProps;
    String clusterName;
    /**
     * Passed to Scanner.getAllInstanceProfiles each time the instance profile cache is refreshed.
     */
    ConfigurationHandlerFactory cfgHandlerFactory = null;

    /**
     * @return the cfgHandlerFactory
     */
    public ConfigurationHandlerFactory getCfgHandlerFactory() {
        return cfgHandlerFactory;
    }

    /**
     * Reads all instance profiles from the configuration. It is called only while instCache is
     * locked.
     */
    Scanner scanner = null;
    ProviderContext context;
    /**
     * Set true in init and false in disconnect. Both isAlive and disconnect read it under this
     * object's lock.
     */
    boolean isAlive = false;

    /**
     * The cluster name is built in init without the ext_conn key. disconnect unregisters it and
     * then sets it to null.
     */
    ObjectName j2eeClusterON;
    /**
     * One-element array holding j2eeClusterON, built once in init. It stays null until init has
     * run.
     */
    ObjectName[] j2eeClusterONAsArray;
    /**
     * Startup registration flags. Each is set only after its registration call returns in init,
     * and cleared only when unregistering succeeds, so disconnect tries only what was registered.
     */
    boolean j2eeClusterRegistered = false;
    ObjectName j2eeNodeON;
    boolean j2eeNodeRegistered = false;
    /**
     * String form of the provider's cluster group ID, fixed at construction. It selects the local
     * instance profile and decides whether ports and admin connections are read locally or
     * remotely.
     */
    String localJ2eeInstanceID = null;

    /**
     * Fetched from the container context on first use and kept afterwards.
     */
    private SystemMonitor systemMonitor; //cache object

    private String dbHost; // config value - cached only for optimization purposes
    private String systemHome; // cached only for optimization purposes
    /**
     * Built once from clusterName and the system home value, for example "C11.SystemHome.dbsrv";
     * see getJ2eeClusterName.
     */
    private String j2eeClusterName;

    /**
     * Holds instance profiles, instance ObjectNames and admin connections. Its monitor is the lock
     * for every read, refresh and insert in this class.
     */
    private InstanceCache instCache = null;
    ManagementModelHelper mmHelper;
    SAP_ITSAMSystemProvider provider;

    /**
     * Lazily built key tables that start with only the cimclass key. The software component part
     * is copied before use because createObjectName adds ext_conn to whatever table it gets.
     */
    private Hashtable<String, String> commonDevCompONPart = null;
    private Hashtable<String, String> commonSoftCompONPart = null;

    private Map<String, String> dcTypeKeysMap = null;

    /**
     * Lazily builds the map from the DC CIM class to its SoftwareType ObjectName key.
     * 
     * @return the CIM class -> SoftwareType key map
     */
    private Map<String, String> getDcTypeKeysMap() {
        // Built on first use. The map is filled before it is published, under the connection lock.
        synchronized (this) {
            if (dcTypeKeysMap == null) {
                // Five entries, one per DC CIM class. Each value equals what the two-argument
                // generateJ2eeDCName builds as cimClass + ".SoftwareType", so both overloads write
                // the software type under the same key, for example
                // "SAP_ITSAMJ2eeLibraryComponent.SoftwareType".
                Map<String, String> map = new HashMap<String, String>(5);
                map.put(CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent, CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent + '.' + SOFTWARE_TYPE_KEY);
                map.put(CIM_CLASS_SAP_ITSAMJ2eeServiceComponent, CIM_CLASS_SAP_ITSAMJ2eeServiceComponent + '.' + SOFTWARE_TYPE_KEY);
                map.put(CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent, CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent + '.' + SOFTWARE_TYPE_KEY);
                map.put(CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent, CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent + '.' + SOFTWARE_TYPE_KEY);
                map.put(CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent, CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent + '.' + SOFTWARE_TYPE_KEY);
                this.dcTypeKeysMap = map;
            }
            return dcTypeKeysMap;
        }
    }

    public SAP_ITSAMSystemProviderConnection(Properties connProps, String clusterName, ConfigurationHandlerFactory cfgHandlerFactory,
            ManagementModelHelper mmHelper, SAP_ITSAMSystemProvider provider) {
        this.connProps = connProps;
        this.clusterName = clusterName;
        this.cfgHandlerFactory = cfgHandlerFactory;
        this.mmHelper = mmHelper;
        this.provider = provider;
        localJ2eeInstanceID = String.valueOf(provider.getClusterGroupID());
        // Each connection creates its own Scanner, and an InstanceCache that receives this
        // connection.
        this.scanner = new Scanner();
        this.instCache = new InstanceCache(this);
    }

    @Override
    public void init(ProviderContext context) throws JMException {
        isAlive = true;
        // The context must be stored before any name is built. The node name below goes through
        // createObjectName, which reads the context for the ext_conn key and would throw
        // NullPointerException without it.
        this.context = context;
        LOCATION.debugT("init(...)");
        context.setConnectionTimeout(0);
        // register the cluster
        j2eeClusterON = generateJ2eeClusterON();
        // The cluster impl gets the plain cluster name, the derived J2eeCluster name, the DB host,
        // this connection and its own ObjectName. The JSR77 extension wrapper around it is what
        // gets registered.
        SAP_ITSAMJ2eeCluster_Impl j2eeClusterImpl = new SAP_ITSAMJ2eeCluster_Impl(clusterName, getJ2eeClusterName(), getDBHost(), this, j2eeClusterON);
        SAP_ITSAMJ2eeClusterWrapper j2eeClusterWrapper = new SAP_ITSAMJ2eeClusterWrapperJSR77Extension(j2eeClusterImpl);
        j2eeClusterONAsArray = new ObjectName[1];
        j2eeClusterONAsArray[0] = j2eeClusterON;
        // Registered as a startup MBean under a name without ext_conn. The flag is set only after
        // this call returns, so a JMException here leaves it false and propagates to the caller of
        // init.
        context.registerMBeanOnStartup(j2eeClusterON, j2eeClusterWrapper);
        this.j2eeClusterRegistered = true;

        // register the node
        int clusterID = provider.getClusterID();
        // The node name uses the provider's cluster ID for its CIM Name, its JSR77 name and the
        // SAP_J2EEClusterNode key. It uses the local instance keys as its parent path.
        j2eeNodeON = generateJ2eeNodeON(clusterID);
        Properties systemProperties = System.getProperties();
        String vmVendor = systemProperties.getProperty(PROP_VM_VENDOR);
        String vmVersion = systemProperties.getProperty(PROP_VM_VERSION);
        // The node impl also gets the local instance ID and the lower-cased local host name. That
        // host name is null when the host cannot be resolved.
        SAP_ITSAMJ2eeNode_Impl j2eeNodeImpl = new SAP_ITSAMJ2eeNode_Impl(clusterID, getLocalJ2eeInstanceID(), this, j2eeNodeON, getLocalhost(), vmVendor,
                vmVersion);
        SAP_ITSAMJ2eeNodeWrapper j2eeNodeWrapper = new SAP_ITSAMJ2eeNodeWrapperJSR77Extension(j2eeNodeImpl);
        context.registerMBeanOnStartup(j2eeNodeON, j2eeNodeWrapper);
        j2eeNodeRegistered = true;
    }

    /* implementation of ProviderConnection interface */
    @Override
    public Object instantiateMBean(ObjectName name) {
        Object result = null;

        LOCATION.debugT("instantiateMBean(" + name + ')');

        // Dispatch looks only at cimclass; each instantiate method reads the other keys itself. A
        // missing or unrecognized cimclass matches no branch, so null is returned and no MBean is
        // made.
        String cimClass = name.getKeyProperty(CIM_CLASS_KEY);

        // DC types: 0 - common, 1 - service, 2 - application, 3 - library, 4 - interface
        if (CIM_CLASS_SAP_ITSAMJ2eeInstance.equals(cimClass)) {
            result = instantiateJ2eeInstance(name);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent.equals(cimClass)) {
            result = instantiateJ2eeSoftwareComponent(name);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeService.equals(cimClass)) {
            result = instantiateJ2eeService(name);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeComputerSystem.equals(cimClass)) {
            result = instantiateComputerSystem(name);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent.equals(cimClass)) {
            // the generic DC type (used when the software type is not recognized)
            result = instantiateJ2eeDevelopmentComponent(name, cimClass, 0);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent.equals(cimClass)) {
            result = instantiateJ2eeDevelopmentComponent(name, cimClass, 4);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeServiceComponent.equals(cimClass)) {
            result = instantiateJ2eeDevelopmentComponent(name, cimClass, 1);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent.equals(cimClass)) {
            result = instantiateJ2eeDevelopmentComponent(name, cimClass, 2);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent.equals(cimClass)) {
            result = instantiateJ2eeDevelopmentComponent(name, cimClass, 3);
        } else if (CIM_CLASS_SAP_ITSAMJ2eeIPServicePort.equals(cimClass)) {
            result = instantiateJ2eeIPServicePort(name);
        }
        return result;
    }

    @Override
    public ObjectName[] getConnected(ObjectName name, Object mBean) throws ProviderException, JMException {
        LOCATION.debugT("getConnected(" + name + ", " + mBean);
        name.getKeyProperty("j2eeType");
        return null;
    }

    @Override
    public synchronized boolean isAlive() {
        LOCATION.debugT("isAlive() : " + isAlive);
        return isAlive;
    }

    @Override
    public synchronized void disconnect() {
        if (isAlive) {
            LOCATION.debugT("disconnect()");
            // isAlive is cleared first, so a second call takes the warning branch below and
            // unregisters nothing.
            isAlive = false;
            // unregister startup MBeans
            if (j2eeClusterRegistered) {
                try {
                    // If unregistering fails, the flag stays true. j2eeClusterON is set to null in
                    // both cases.
                    context.unregisterMBean(j2eeClusterON);
                    j2eeClusterRegistered = false;
                } catch (JMException e) {
                    LOCATION.traceThrowableT(Severity.ERROR, "Error unregistering SAP_ITSAMJ2eeCluster startup MBean", e);
                }
                j2eeClusterON = null;
            }
            // Handled like the cluster, except that j2eeNodeON is kept after unregistering.
            if (j2eeNodeRegistered) {
                try {
                    context.unregisterMBean(j2eeNodeON);
                    j2eeNodeRegistered = false;
                } catch (JMException e) {
                    LOCATION.traceThrowableT(Severity.ERROR, "Error unregistering SAP_ITSAMJ2eeNode startup MBean", e);
                }
            }
        } else {
            Category.SYS_SERVER.logT(Severity.WARNING, LOCATION, "disconnect(): Already disconnected.");
            LOCATION.debugT("disconnect() ... alredy disconnected");
        }
    }

    /**
     * Retrieves the ObjectNames of the J2eeInstances that are up and running.
     * 
     * @return the ObjectNames of the running instances
     */
    public ObjectName[] getRunningJ2eeInstanceNames() {
        ObjectName[] result = null;
        ArrayList<ObjectName> list = null;
        // Names come from the cached instance map. A null map gives a null result, while a map
        // with no running instance gives an empty array.
        Map<String, ObjectName> allJ2eeInstanceNames = getAllJ2eeInstanceNames();
        if (allJ2eeInstanceNames != null) {
            list = new ArrayList<ObjectName>(allJ2eeInstanceNames.size());
            Iterator<String> i = allJ2eeInstanceNames.keySet().iterator();
            while (i.hasNext()) {
                String instanceID = i.next();
                InstanceAdminConnection instanceAdmin = getInstanceAdmin(instanceID); // our cache
                // getInstanceAdmin may return null for an instance it cannot reach or compute.
                // Such an instance is treated as not running.
                if (instanceAdmin != null && instanceAdmin.isRunning()) {
                    ObjectName on = allJ2eeInstanceNames.get(instanceID);
                    if (LOCATION.beDebug()) {
                        LOCATION.debugT("getRunningJ2eeInstanceNames() #" + list.size() + " " + on);
                    }
                    list.add(on);
                }
            }
        }
        if (list != null) {
            // The list is copied into an array in list order. That order follows the key iteration
            // of the cached map.
            int size = list.size();
            result = new ObjectName[size];
            if (size > 0) {
                int index = 0;
                for (int i = 0; i < size; i++) {
                    result[i] = list.get(i);
                }
            }
        }
        return result;
    }

    // Retrieves the ObjectNames of the running J2eeInstances managed by this J2eeCluster.
    public ObjectName[] getJ2eeInstanceNames() {
        // Only instances whose admin connection reports running are returned. Configured but
        // stopped or unreachable instances do not appear.
        return getRunningJ2eeInstanceNames();
    }

    /**
     * Retrieves all J2ee instances configuration information and instantiate the corresponding ObjectNames.
     * 
     * @return all available J2ee instances as ObjectName
     */
    private Map<String, ObjectName> getAllJ2eeInstanceNames() {
        // our local ObjectName cache
        Map<String, ObjectName> allJ2eeInstanceNames = null;
        // The expiry check, the refresh and the read run under one lock, so the check and the
        // refresh cannot interleave with another thread's. The nested getAllInstanceProfiles call
        // in _getAllJ2eeInstanceNames locks instCache again, which a Java monitor allows for the
        // thread that holds it.
        synchronized (instCache) {
            if (instCache.isCacheExpired()) {
                // really update the cache
                instCache.invalidateCache();
                instCache.setAllJ2eeInstanceNames(_getAllJ2eeInstanceNames());
            }
            allJ2eeInstanceNames = instCache.getAllJ2eeInstanceNames();
        }
        return allJ2eeInstanceNames;
    }

    /**
     * Retrieves all published J2eeInstances and construct the ObjectNames.
     * 
     * @return all available J2ee instances as ObjectName
     */
    @SuppressWarnings("unchecked")
    Map<String, ObjectName> _getAllJ2eeInstanceNames() {
        Map<String, ObjectName> result = null;
        Map<String, Properties> instanceProfiles = getAllInstanceProfiles(); // this is a cached collection
        // A null profile map gives a null result. An instance whose name cannot be built is logged
        // and left out, so the map can hold fewer entries than there are profiles.
        if (instanceProfiles != null) {
            int size = instanceProfiles.size();
            result = new HashMap<String, ObjectName>(size);
            int index = 0;
            for (String instanceID : instanceProfiles.keySet()) {
                Properties instanceProfile = instanceProfiles.get(instanceID);
                try {
                    ObjectName on = generateJ2eeInstanceON(instanceID, instanceProfile);
                    if (LOCATION.beDebug()) {
                        LOCATION.debugT("_getAllJ2eeInstanceNames() #" + index++ + " " + on);
                    }
                    result.put(instanceID, on); // cache the instance ObjectName
                } catch (JMException e) {
                    LOCATION.debugT("_getAllJ2eeInstanceNames() unable to generate ObjectName for instance " + instanceID);
                }
            }
        }
        return result;
    }

    public ObjectName[] getJ2eeSoftwareComponentNames() {
        ObjectName[] result = null;
        List<ObjectName> resultList = new ArrayList<ObjectName>();
        @SuppressWarnings("unused")
        RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
        // SCAs come from CVersReader, not from the repository explorer. They are sorted with
        // ComponentElementIFComparator before names are built, so the result follows that
        // comparator's order. A component whose name fails is logged and skipped.
        ComponentElementIF[] scaList = CVersReader.getAllSCAFromCVers();
        Arrays.sort(scaList, new ComponentElementIFComparator());
        for (ComponentElementIF sca : scaList) {
            try {
                resultList.add(generateJ2eeSoftwareComponentName(sca));
            } catch (JMException jme) {
                LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeSoftwareComponentNames(): Error creating SAP_ITSAMJ2eeSoftwareComponent ObjectName",
                        jme);
            }
        }
        result = resultList.toArray(new ObjectName[resultList.size()]);
        return result;
    }

    public ObjectName[] getJ2eeDevelopmentComponentSCName(Sda sda) {
        ObjectName[] result = null;

        // Returns a one-element array with the name of the SCA that contains this SDA. The result
        // is null when the SDA has no SCA ID, the SCA is unknown to the repository explorer, or
        // the name cannot be built.
        ScaId scaID = sda.getScaId();
        if (scaID != null) {
            RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
            Sca sca = repositoryExplorer.getSCA(scaID.getVendor(), scaID.getName());
            if (sca != null) {
                try {
                    ObjectName on = generateJ2eeSoftwareComponentName(sca);
                    return new ObjectName[] { on };
                } catch (JMException jme) {
                    LOCATION.traceThrowableT(Severity.ERROR,
                            "getJ2eeDevelopmentComponentSCName(): Error creating SAP_ITSAMJ2eeSoftwareComponent ObjectName", jme);
                }
            } else {
                LOCATION.debugT("getJ2eeDevelopmentComponentSCName(" + sda + "): could not find the SCA");
            }
        }
        return result;
    }

    /**
     * Returns an array with ObjectNames for all DCs (deployed on the system) which are included in
     * the given SCA, or for all deployed DCs if no SCA is given
     */
    public ObjectName[] getJ2eeDevelopmentComponentNames(Sca sca) {
        ObjectName[] result = null;
        // A set, so DCs that yield equal names are listed once. The array built from it has no
        // fixed order.
        Set<ObjectName> resultSet = new HashSet<ObjectName>();
        RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
        Set<Sda> sdaList = null;
        if (sca != null) {
            sdaList = repositoryExplorer.getSDAList(sca);
        } else { // no SCA given - take all deployed DCs
            sdaList = repositoryExplorer.getSDAList();
        }
        int size = sdaList.size();
        for (Sda sda : sdaList) {
            // The CIM class follows from the SDA's software type, and the type key comes from
            // getDcTypeKeysMap for that class. For example, if getDCType gives 3, the class is
            // SAP_ITSAMJ2eeLibraryComponent and the key is
            // "SAP_ITSAMJ2eeLibraryComponent.SoftwareType".
            String softwareType = sda.getSoftwareType().getName();
            String cimClass = getCIMClassBySoftwareType(softwareType);
            String dcTypeKey = getDcTypeKeysMap().get(cimClass);
            try {
                resultSet.add(generateJ2eeDCName(sda, cimClass, dcTypeKey));
            } catch (JMException jme) {
                LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeDevelopmentComponentNames(): Error creating DC ObjectName", jme);
            }
        }
        result = resultSet.toArray(new ObjectName[resultSet.size()]);
        return result;
    }

    public ObjectName[] getJ2eeDCDependencies(Sda sda) {
        ObjectName[] result = null;
        // This method and getJ2eeDCDependingFrom both pass a set of Dependency objects to
        // getJ2eeDCDeps. They differ only in which set they read from the SDA.
        Set dependencies = sda.getDependencies();
        result = getJ2eeDCDeps(dependencies);
        return result;
    }

    public ObjectName[] getJ2eeDCDependingFrom(Sda sda) {
        ObjectName[] result = null;
        Set dependencies = sda.getDependingFrom();
        result = getJ2eeDCDeps(dependencies);
        return result;
    }

    private ObjectName[] getJ2eeDCDeps(Set dependencies) {
        ObjectName[] result = null;
        int size = dependencies.size();
        // The array is sized for every dependency before any lookup, and entries are filled from
        // index 0 upward.
        result = new ObjectName[size];
        RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer == null) {
            // A NullPointerException is created and logged, not thrown, to put a stack trace in
            // the log. null is then returned.
            LOCATION.traceThrowableT(Severity.ERROR, "basicadmin getJ2eeDCDeps() : repository Explorer is null !", new NullPointerException());
            return null;
        }
        boolean hasNull = false;
        int index = 0;
        Iterator i = dependencies.iterator();
        while (i.hasNext()) {
            Dependency dep = (Dependency) i.next();
            Sda refSDA = repositoryExplorer.getSDA(dep.getVendor(), dep.getName());
            if (refSDA == null) {
                hasNull = true;
                LOCATION.traceThrowableT(Severity.ERROR, "basicadmin getJ2eeDCDeps() : repository Explorer returns null for sda with name "
                        + dep.getName() + " and vendor " + dep.getVendor(), new NullPointerException());
                continue; // skip it, the array is trimmed below
            }
            String softwareType = refSDA.getSoftwareType().getName();
            String cimClass = getCIMClassBySoftwareType(softwareType);
            try {
                // Dependencies use the two-argument generateJ2eeDCName, which builds the type key
                // from the CIM class. With a key from getDcTypeKeysMap this gives the same names
                // as getJ2eeDevelopmentComponentNames.
                result[index++] = generateJ2eeDCName(refSDA, cimClass);
            } catch (JMException jme) {
                LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeDCDeps(): Error creating DC ObjectName" + " for sda with name " + dep.getName()
                        + " and vendor " + dep.getVendor(), jme);
            }
        }
        // Trimmed only when a lookup returned null. For example, with three dependencies and the
        // second unknown, slots 0 and 1 are filled and copyOf keeps those two.
        if (hasNull) { // process incomplete array
            result = Arrays.copyOf(result, index);
        }
        return result;
    }

    /**
     * @param sda
     * @return the ObjectNames of the service for every known J2ee instance
     */
    public ObjectName[] getJ2eeServiceNamesForAllInstances(Sda sda) {
        Map instanceProfiles = getAllInstanceProfiles();
        // One slot for each configured instance profile, running or not, in the map's key order. A
        // slot whose name fails stays null.
        ObjectName[] result = new ObjectName[instanceProfiles.size()];
        int index = 0;
        Iterator i = instanceProfiles.keySet().iterator();
        while (i.hasNext()) {
            String j2eeInstanceID = (String) i.next();
            try {
                // Uses the SDA's vendor and name as the service name. getJ2eeServiceNames uses the
                // runtime component name instead.
                result[index++] = generateJ2eeServiceON(sda, j2eeInstanceID);
            } catch (JMException jme) {
                LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeServiceNamesForAllInstances(): Error creating J2eeService ObjectName", jme);
            }
        }
        return result;
    }

    public ObjectName[] getJ2eeServiceNames(String j2eeInstanceID) {
        if (LOCATION.beDebug()) {
            LOCATION.debugT("getJ2eeServiceNames() BEGIN");
        }
        ObjectName[] result = null;
        // The services come from this node's SystemMonitor; j2eeInstanceID only sets the instance
        // part of each name. No services gives null, not an empty array.
        ServiceMonitor[] monitors = getSystemMonitor().getServices();
        if (monitors != null && monitors.length > 0) {
            int size = monitors.length;
            result = new ObjectName[size];
            for (int i = 0; i < size; i++) {
                String runtimeName = monitors[i].getComponentName();
                String vendor = monitors[i].getProviderName();
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("Service #" + i + " [" + vendor + ", " + runtimeName + "]");
                }
                try {
                    // Vendor is the monitor's provider name. A null or empty vendor leaves out the
                    // vendor key; see generateJ2eeServiceON.
                    result[i] = generateJ2eeServiceON(vendor, runtimeName, j2eeInstanceID);
                } catch (JMException jme) {
                    LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeServiceNames(): Error creating SAP_ITSAMJ2eeService ObjectName", jme);
                }
            }
        }
        if (LOCATION.beDebug()) {
            LOCATION.debugT("getJ2eeServiceNames() END");
        }
        return result;
    }

    /**
     * @param name
     * @return whether the service is known to the runtime
     */
    @SuppressWarnings("unused")
    private boolean isRuntimeService(String name) {
        // True exactly when the SystemMonitor knows a service under this runtime name.
        ServiceMonitor monitor = getSystemMonitor().getService(name);
        if (monitor == null) {
            return false;
        }
        return true;
    }

    public ObjectName[] getComputerSystemName(String j2eeInstanceID, String host) {
        ObjectName[] result = null;
        try {
            // A one-element array on success, or null when the name cannot be built.
            result = new ObjectName[] { generateComputerSystemON(j2eeInstanceID, host) };
        } catch (JMException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getComputerSystemName(): Error creating SAP_ITSAMComputerSystem ObjectName", e);
        }
        return result;
    }

    /**
     * Retrieve all hosted ports for the specified j2eeInstanceID
     * 
     * @param j2eeInstanceID
     * @return Array of java.util.Properties
     */
    private Properties[] getInstanceHostedServicePorts(String j2eeInstanceID) {
        // A matching local ID reads the ports through ShmAccessPoint in this process. Any other ID
        // needs a running InstanceAdminConnection, and a null admin, a stopped instance or a
        // RemoteException each return null.
        String localJ2eeInstanceID = getLocalJ2eeInstanceID();
        if ((j2eeInstanceID != null) && j2eeInstanceID.equals(localJ2eeInstanceID)) {
            return getLocalInstanceHostedServicePorts();
        }
        // this is not the local instance - ask the remote instance
        InstanceAdminConnection instanceAdmin = getInstanceAdmin(j2eeInstanceID);
        if (instanceAdmin != null && instanceAdmin.isRunning()) {
            try { // RemoteException
                return instanceAdmin.getInstanceHostedServicePorts();
            } catch (RemoteException e) {
                LOCATION.traceThrowableT(Severity.ERROR, "getInstanceHostedServicePorts(" + j2eeInstanceID + ')', e);
                return null;
            }
        }
        return null;
    }

    public ObjectName[] getJ2eeIPServicePortNames(String j2eeInstanceID) {
        ObjectName[] result = null;
        try {
            Properties[] hostedServicePorts = getInstanceHostedServicePorts(j2eeInstanceID);
            if (hostedServicePorts != null) {
                // A null port list gives a null result. Values are read with get and cast to
                // Integer because getLocalServicePortProperties stores Integer objects, for which
                // Properties.getProperty would return null.
                int size = hostedServicePorts.length;
                result = new ObjectName[size];
                for (int i = 0; i < size; i++) {
                    int protoID = 0;
                    Integer _protoID = (Integer) hostedServicePorts[i].get("Protocol");
                    if (_protoID != null) {
                        protoID = _protoID.intValue();
                    }
                    // A missing protocol leaves ID 0, which AccessPointProtocolID2String turns
                    // into "Unknown". A missing port leaves -1.
                    int portNumber = -1;
                    Integer _portNumber = (Integer) hostedServicePorts[i].get("PortNumber");
                    if (_portNumber != null) {
                        portNumber = _portNumber.intValue();
                    }
                    // The key starts with a space, matching the key written by
                    // getLocalServicePortProperties. A missing host makes
                    // generateJ2eeIPServicePortName return null, which leaves a null slot.
                    String hostname = hostedServicePorts[i].getProperty(" HostName");
                    result[i] = generateJ2eeIPServicePortName(AccessPointProtocolID2String(protoID), portNumber, hostname, j2eeInstanceID);
                }
            }
        } catch (JMException e) {
            // The catch is outside the loop, so a failure ends the loop. The already allocated
            // array is returned with the slots from the failing one onward left null.
            LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeIPServicePortNames(): Error creating SAP_ITSAMJ2eeIPServicePort ObjectName", e);
        }
        return result;
    }

    /**
     * @return the ObjectName of the J2eeCluster
     * @throws JMException
     */
    private ObjectName generateJ2eeClusterON() throws JMException {
        // Besides the CIM keys, the name carries the JSR77 keys j2eeType=J2EEServer and
        // name=<cluster name>. It is built through createStartupObjectName, which adds no ext_conn
        // key.
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeCluster);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION);
        onTable.put(CIM_TYPE_KEY, CIM_CLASS_SAP_ITSAMJ2eeCluster);
        fillParentPath_J2eeCluster(onTable);
        // JSR77 keys
        onTable.put("j2eeType", "J2EEServer");
        onTable.put("name", clusterName);
        return createStartupObjectName(onTable);
    }

    private ObjectName generateFunctionalUnitManagementServiceON() throws JMException {
        Hashtable onTable = new Hashtable();
        // The node part uses provider.clusterID for both its Name and SAP_J2EEClusterNode, the
        // same values generateJ2eeNodeON writes, so this name sits under the local node.
        String clusterIDStr = String.valueOf(provider.clusterID);
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION_3_3);
        onTable.put(CIM_TYPE_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitManagementServiceType);
        fillParentPath_J2eeCluster(onTable);
        fillParentPath_LocalJ2eeInstance(onTable);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + NAME_KEY, clusterIDStr);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeNode);
        onTable.put(SAP_J2EEClusterNode, clusterIDStr);
        // Built directly with new ObjectName, so, unlike names from createObjectName, it has no
        // ext_conn key.
        return new ObjectName(MODEL_DOMAIN, onTable);
    }

    /**
     * Logs and returns null when the name cannot be built; the two functional unit getters below
     * behave the same way.
     */
    public ObjectName getFunctionalUnitManagementServiceName() {
        try {
            return generateFunctionalUnitManagementServiceON();
        } catch (JMException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getFunctionalUnitManagementService(): Error creating"
                    + " SAP_ITSAMFunctionalUnitManagementService ObjectName", e);
        }
        return null;
    }

    /**
     * @param name
     * @return the ObjectName of the FunctionalUnit
     * @throws JMException
     */
    private ObjectName generateFunctionalUnitON(String name) throws JMException {
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnit);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION_3_3);
        onTable.put(CIM_TYPE_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitType);
        // A functional unit hangs under the cluster only, so no instance or node keys are added
        // before its own Name and CreationClassName.
        fillParentPath_J2eeCluster(onTable);
        onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnit + '.' + NAME_KEY, name);
        onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnit + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnit);
        return new ObjectName(MODEL_DOMAIN, onTable);
    }

    /**
     * @param name
     * @return the ObjectName of the FunctionalUnitInstance
     * @throws JMException
     */
    private ObjectName generateFunctionalUnitInstanceON(String name) throws JMException {
        Hashtable onTable = new Hashtable();
        String clusterIDStr = String.valueOf(provider.clusterID);
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitInstance);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION_3_3);
        onTable.put(CIM_TYPE_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitInstanceType);
        fillParentPath_J2eeCluster(onTable);
        // A functional unit instance sits under the local instance and node, so its name repeats
        // those keys before its own Name. Like the functional unit name, it is built without
        // ext_conn.
        fillParentPath_LocalJ2eeInstance(onTable);
        onTable.put(SAP_J2EEClusterNode, clusterIDStr);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + NAME_KEY, clusterIDStr);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeNode);
        onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnitInstance + '.' + NAME_KEY, name);
        onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnitInstance + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitInstance);
        return new ObjectName(MODEL_DOMAIN, onTable);
    }

    public ObjectName getFunctionalUnitName(String name) {
        try {
            return generateFunctionalUnitON(name);
        } catch (JMException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getFunctionalUnitName(): Error creating" + " SAP_ITSAMFumctionalUnit ObjectName", e);
        }
        return null;
    }

    public ObjectName getFunctionalUnitInstanceName(String name) {
        try {
            return generateFunctionalUnitInstanceON(name);
        } catch (JMException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getFunctionalUnitInstanceName(): Error creating"
                    + " SAP_ITSAMFumctionalUnitInstance ObjectName", e);
        }
        return null;
    }

    /**
     * @param clusterID
     * @return the ObjectName of the Node
     * @throws JMException
     */
    private ObjectName generateJ2eeNodeON(int clusterID) throws JMException {
        String clusterIDStr = String.valueOf(clusterID);
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeNode);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION_3_2);
        onTable.put(CIM_TYPE_KEY, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode");
        fillParentPath_J2eeCluster(onTable);
        // The Node also inherits the instance keys
        fillParentPath_LocalJ2eeInstance(onTable);
        // The node's CIM Name and its JSR77 name are both the cluster ID string; for example, ID
        // 12 gives "12". The J2EEServer key ties the JVM entry to the plain cluster name.
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + NAME_KEY, clusterIDStr);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeNode);
        // JSR77 JVM keys
        onTable.put("j2eeType", "JVM");
        onTable.put("J2EEServer", clusterName);
        onTable.put("name", clusterIDStr);
        onTable.put(SAP_J2EEClusterNode, clusterIDStr);
        // Unlike the cluster name, this name goes through createObjectName and so gets ext_conn,
        // even though init registers it as a startup MBean.
        return createObjectName(onTable);
    }

    /**
     * Generates the ObjectName (InstanceON) that identify the ITSAM j2eeInstance
     * 
     * @param instanceID
     * @param instanceProfile
     * @return ObjectName for the J2eeInstance
     * @throws JMException
     */
    public ObjectName generateJ2eeInstanceON(String instanceID, Properties instanceProfile) throws JMException {
        // The profile argument is not read. The instance keys come from
        // fillParentPathJ2eeInstance, which looks the profile up again by instanceID. If no
        // profile is found, the name has only the general and cluster keys plus ext_conn.
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeInstance);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION);
        onTable.put(CIM_TYPE_KEY, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance");
        fillParentPath_J2eeCluster(onTable);
        fillParentPathJ2eeInstance(onTable, instanceID);
        return createObjectName(onTable);
    }

    /**
     * Generates the ObjectName (SoftwareComponentON) that identify the ITSAM j2eeSoftwareComponent
     * 
     * @param sca (SoftwareComponentArchive)
     * @return the ObjectName
     * @throws JMException
     */
    private ObjectName generateJ2eeSoftwareComponentName(Sca sca) throws JMException {
        // The table is a copy of the cached common part, so the cached part is not modified here.
        Hashtable onTable = new Hashtable(getCommonSoftCompONPart());
        String name = sca.getName();
        String vendor = sca.getVendor();
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + VENDOR_KEY, vendor);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + NAME_KEY, name);
        return createObjectName(onTable);
    }

    /**
     * Same keys as the Sca overload, taken from a CVers component entry. The copy keeps the
     * vendor, name and ext_conn keys out of the cached common table.
     */
    private ObjectName generateJ2eeSoftwareComponentName(ComponentElementIF comp) throws JMException {
        Hashtable onTable = new Hashtable(getCommonSoftCompONPart());
        String name = comp.getName();
        String vendor = comp.getVendor();
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + VENDOR_KEY, vendor);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + NAME_KEY, name);
        return createObjectName(onTable);
    }

    /**
     * @param sda
     * @param cimClass
     * @return
     * @throws JMException
     */
    public ObjectName generateJ2eeDCName(Sda sda, String cimClass) throws JMException {
        // Sets only cimclass, the optional software type, vendor, name and ext_conn, with no
        // version, type or parent path keys. Vendor and name must be non-null because Hashtable
        // rejects null values.
        Hashtable onTable = new Hashtable();
        // Definition of the common onTable keys - valid for all types here
        onTable.put(CIM_CLASS_KEY, cimClass);
        SoftwareType st = sda.getSoftwareType();
        if (st != null) {
            String stName = st.getName();
            if (stName != null) {
                onTable.put(cimClass + '.' + SOFTWARE_TYPE_KEY, stName);
            }
        }
        String name = sda.getName();
        String vendor = sda.getVendor();
        onTable.put(cimClass + '.' + VENDOR_KEY, vendor);
        onTable.put(cimClass + '.' + NAME_KEY, name);
        return createObjectName(onTable);
    }

    /**
     * Generates the ObjectName for the according ITSAM DC ({@code sda}), an SoftwareType and an ITSAM class name
     * 
     * @param sda
     * @param cimClass
     * @param dcTypeKey
     * @return
     * @throws JMException
     */
    public ObjectName generateJ2eeDCName(Sda sda, String cimClass, String dcTypeKey) throws JMException {
        // Same as the two-argument form, except that the caller supplies the software type key.
        // With a key from getDcTypeKeysMap both forms give the same name. When a software type
        // name exists, dcTypeKey must be non-null, since Hashtable rejects null keys.
        Hashtable onTable = new Hashtable();
        // Definition of the common onTable keys - valid for all types here
        onTable.put(CIM_CLASS_KEY, cimClass);
        SoftwareType st = sda.getSoftwareType();
        if (st != null) {
            String stName = st.getName();
            if (stName != null) {
                onTable.put(dcTypeKey, stName);
            }
        }
        String name = sda.getName();
        String vendor = sda.getVendor();
        onTable.put(cimClass + '.' + VENDOR_KEY, vendor);
        onTable.put(cimClass + '.' + NAME_KEY, name);
        return createObjectName(onTable);
    }

    /**
     * Generates the ObjectName (IPServicePortON) that identify the ITSAM j2eeIPServicePort
     * 
     * @param protocol
     * @param portNumber
     * @param hostname
     * @param j2eeInstanceID
     * @return the ObjectName or null if protocol or hostname is missing
     * @throws JMException
     */
    private ObjectName generateJ2eeIPServicePortName(String protocol, int portNumber, String hostname, String j2eeInstanceID) throws JMException {
        // Checked first because Hashtable rejects null values. The caller stores the returned null
        // as an empty slot.
        if (protocol == null || hostname == null) {
            return null;
        }
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeIPServicePort);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION);
        onTable.put(CIM_TYPE_KEY, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeIPServicePort");
        fillParentPath_J2eeCluster(onTable);
        fillParentPathJ2eeInstance(onTable, j2eeInstanceID);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + NAME_KEY, protocol);
        // The port number is stored as a decimal string; for example, 50000 becomes "50000" and a
        // missing port appears as "-1".
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + PORT_NUMBER_KEY, portNumber + "");
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + HOSTNAME_KEY, hostname);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeIPServicePort);

        return createObjectName(onTable);
    }

    public ObjectName[] generateAllJ2eeServiceON(Sda sda) throws JMException {
        // The SDA is mapped to its runtime service through the model helper. The runtime component
        // name and provider name, not the SDA's, go into the names.
        ServiceMonitor serviceMonitor = provider.getITSAMModelHelper().getJ2eeServiceMonitor(sda);
        if (serviceMonitor == null) {
            LOCATION.debugT("generateAllJ2eeServiceON(...) " + sda.getVendor() + '/' + sda.getName() + " can not be found into the runtime!");
            return null;
        }
        String runtimeServiceName = serviceMonitor.getComponentName();
        String rtVendor = serviceMonitor.getProviderName();
        ObjectName[] result = null;
        // One name per running instance, with the instance ID read back from each instance name's
        // J2eeInstanceID key. No running instance gives null.
        ObjectName[] runningJ2eeInstanceNames = getJ2eeInstanceNames();
        if (runningJ2eeInstanceNames != null && runningJ2eeInstanceNames.length > 0) {
            int size = runningJ2eeInstanceNames.length;
            result = new ObjectName[size];
            for (int i = 0; i < size; i++) {
                String j2eeInstanceID = runningJ2eeInstanceNames[i].getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY);
                result[i] = generateJ2eeServiceON(rtVendor, runtimeServiceName, j2eeInstanceID);
            }
        }
        return result;
    }

    /**
     * Uses the SDA's vendor and name as the service's vendor and Name.
     */
    public ObjectName generateJ2eeServiceON(Sda sda, String j2eeInstanceID) throws JMException {
        return generateJ2eeServiceON(sda.getVendor(), sda.getName(), j2eeInstanceID);
    }

    public ObjectName generateJ2eeServiceON(String vendor, String runtimeServiceName, String j2eeInstanceID) throws JMException {
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeService);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION_3_2);
        onTable.put(CIM_TYPE_KEY, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeService");
        fillParentPath_J2eeCluster(onTable);
        fillParentPathJ2eeInstance(onTable, j2eeInstanceID);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeService + '.' + NAME_KEY, runtimeServiceName); // getRuntimeName
        // Vendor is optional. For example, vendor "" gives a name whose service-level keys are
        // only Name and CreationClassName.
        if ((vendor != null) && (vendor.length() > 0)) {
            onTable.put(CIM_CLASS_SAP_ITSAMJ2eeService + '.' + VENDOR_KEY, vendor);
        }
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeService + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeService);
        return createObjectName(onTable);
    }

    /**
     * Generates the ObjectName (ComputerSystemON) that identify the ITSAM J2eeComputerSystem
     * 
     * @param j2eeInstanceID
     * @param host
     * @return
     * @throws JMException
     */
    private ObjectName generateComputerSystemON(String j2eeInstanceID, String host) throws JMException {
        Hashtable onTable = new Hashtable();
        // General ObjectName keys
        onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeComputerSystem);
        onTable.put(CIM_VERSION_KEY, MODEL_VERSION);
        onTable.put(CIM_TYPE_KEY, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeComputerSystem");
        fillParentPath_J2eeCluster(onTable);
        fillParentPathJ2eeInstance(onTable, j2eeInstanceID);
        // The host goes in as given, without lower-casing.
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeComputerSystem + '.' + NAME_KEY, host);
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeComputerSystem + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeComputerSystem);
        return createObjectName(onTable);
    }

    private Object instantiateJ2eeInstance(ObjectName name) {
        SAP_ITSAMJ2eeInstanceWrapper j2eeInstanceWrapper = null;
        // The instance ID key is written by fillParentPathJ2eeInstance. Without it, or without a
        // profile for it, null is returned and no MBean is made.
        String instanceID = name.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY);
        if (instanceID != null) {
            Properties instanceProfile = getInstanceProfile(instanceID);
            if (instanceProfile != null) {
                SAP_ITSAMJ2eeInstance_Impl j2eeInstanceImpl = new SAP_ITSAMJ2eeInstance_Impl(instanceProfile, this);
                j2eeInstanceWrapper = new SAP_ITSAMJ2eeInstanceWrapper(j2eeInstanceImpl);
            }
        }
        return j2eeInstanceWrapper;
    }

    private Object instantiateJ2eeSoftwareComponent(ObjectName on) {
        SAP_ITSAMJ2eeSoftwareComponentWrapper j2eeSCWrapper = null;
        // Vendor and name are read back from the keys that generateJ2eeSoftwareComponentName
        // writes; if either is missing, no MBean is made.
        String vendor = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + VENDOR_KEY);
        String name = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent + '.' + NAME_KEY);
        if ((vendor != null) && (name != null)) {
            RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
            Sca sca = repositoryExplorer.getSCA(vendor, name);
            SAP_ITSAMJ2eeSoftwareComponent_Impl j2eeSCImpl = null;
            if (sca != null) {
                j2eeSCImpl = new SAP_ITSAMJ2eeSoftwareComponent_Impl(name, vendor, sca, this);
            } else { // repository Explorer returned null - fall back without the SCA and log it
                j2eeSCImpl = new SAP_ITSAMJ2eeSoftwareComponent_Impl(name, vendor, this);
                LOCATION.errorT("Repository explorer returns null for SCA with name " + name + "; workaround in effect;");
            }
            j2eeSCWrapper = new SAP_ITSAMJ2eeSoftwareComponentWrapper(j2eeSCImpl);
        } else {
            LOCATION.debugT("instantiateJ2eeSoftwareComponent(" + on + ") unknown (vendor,name)");
        }
        return j2eeSCWrapper;
    }

    private Object instantiateJ2eeService(ObjectName on) {
        SAP_ITSAMJ2eeServiceWrapper j2eeServiceWrapper = null;
        String vendor = null;
        String name = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeService + '.' + NAME_KEY); // this is the runtimeServiceName
        String instanceID = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY);
        String instanceName = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + NAME_KEY);
        String caption = null;
        String runtimeServiceName = name;
        // Only services the local SystemMonitor knows get an MBean. Caption and vendor come from
        // that monitor, so any vendor key in the name is not read.
        ServiceMonitor serviceMonitor = getSystemMonitor().getService(runtimeServiceName);
        if (serviceMonitor != null) {
            caption = serviceMonitor.getDisplayName();
            vendor = serviceMonitor.getProviderName();
            SAP_ITSAMJ2eeService_Impl j2eeServiceImpl = new SAP_ITSAMJ2eeService_Impl(vendor, name, caption, instanceID, instanceName, this);
            j2eeServiceWrapper = new SAP_ITSAMJ2eeServiceWrapper(j2eeServiceImpl);
        } else {
            LOCATION.debugT("instantiateJ2eeService(" + on + ") - unknown service");
        }
        return j2eeServiceWrapper;
    }

    private Object instantiateComputerSystem(ObjectName on) {
        SAP_ITSAMJ2eeComputerSystemWrapper computerSystemWrapper = null;
        String name = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeComputerSystem + '.' + NAME_KEY);
        String instanceID = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY);
        // Only the presence of the host Name key is checked. The impl gets this connection and the
        // instance ID, not the host.
        if (name != null) {
            SAP_ITSAMJ2eeComputerSystem_Impl computerSystemImpl = new SAP_ITSAMJ2eeComputerSystem_Impl(this, instanceID);
            computerSystemWrapper = new SAP_ITSAMJ2eeComputerSystemWrapper(computerSystemImpl);
        }
        return computerSystemWrapper;
    }

    /**
     * @param on
     * @param cimClass
     * @param dcType
     * @return the wrapper for the DC or null if the Sda is not found
     */
    private Object instantiateJ2eeDevelopmentComponent(ObjectName on, String cimClass, int dcType) {
        // Keys are read under the cimClass prefix that the caller matched, the same prefix
        // generateJ2eeDCName uses for vendor and name.
        String vendor = on.getKeyProperty(cimClass + '.' + VENDOR_KEY);
        String name = on.getKeyProperty(cimClass + '.' + NAME_KEY);
        RepositoryExplorerWrapper repositoryExplorer = getRepositoryExplorer();
        Sda sda = repositoryExplorer.getSDA(vendor, name);
        Object wrapper = null;
        if (sda != null) {
            // dcType values follow the instantiateMBean dispatch. Any value outside 1 to 4 builds
            // the generic development component wrapper.
            switch (dcType) {
                case 3: { // library
                    SAP_ITSAMJ2eeLibraryComponent_Impl j2eeLibraryComponentImpl = new SAP_ITSAMJ2eeLibraryComponent_Impl(sda, this);
                    wrapper = new SAP_ITSAMJ2eeLibraryComponentWrapper(j2eeLibraryComponentImpl);
                    break;
                }
                case 2: { // application
                    SAP_ITSAMJ2eeApplicationComponent_Impl j2eeAppComponentImpl = new SAP_ITSAMJ2eeApplicationComponent_Impl(sda, this);
                    wrapper = new SAP_ITSAMJ2eeApplicationComponentWrapper(j2eeAppComponentImpl);
                    break;
                }
                case 1: { // service
                    SAP_ITSAMJ2eeServiceComponent_Impl j2eeServiceComponentImpl = new SAP_ITSAMJ2eeServiceComponent_Impl(sda, this);
                    wrapper = new SAP_ITSAMJ2eeServiceComponentWrapper(j2eeServiceComponentImpl);
                    break;
                }
                case 4: { // interface
                    SAP_ITSAMJ2eeInterfaceComponent_Impl j2eeInterfaceComponentImpl = new SAP_ITSAMJ2eeInterfaceComponent_Impl(sda, this);
                    wrapper = new SAP_ITSAMJ2eeInterfaceComponentWrapper(j2eeInterfaceComponentImpl);
                    break;
                }
                default: {
                    SAP_ITSAMJ2eeDevelopmentComponent_Impl j2eeDCImpl = new SAP_ITSAMJ2eeDevelopmentComponent_Impl(sda, this);
                    wrapper = new SAP_ITSAMJ2eeDevelopmentComponentWrapper(j2eeDCImpl);
                }
            }
        } else {
            LOCATION.debugT("instantiateJ2eeDevelopmentComponent(" + on + ") could not find the corresponding Sda(" + name + ',' + vendor + ')');
        }
        return wrapper;
    }

    /**
     * @param on
     * @return the wrapper for the IPServicePort
     */
    private Object instantiateJ2eeIPServicePort(ObjectName on) {
        SAP_ITSAMJ2eeIPServicePortWrapper j2eeIPServicePortWrapper = null;
        String name = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + NAME_KEY);
        String instanceID = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY);
        String portNumber = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + PORT_NUMBER_KEY);
        String hostname = on.getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeIPServicePort + '.' + HOSTNAME_KEY);
        // No key is checked: missing keys reach the impl as null. The port number stays the string
        // written by generateJ2eeIPServicePortName.
        SAP_ITSAMJ2eeIPServicePort_Impl j2eeIPServicePortImpl = new SAP_ITSAMJ2eeIPServicePort_Impl(this, name, portNumber, hostname, instanceID);
        j2eeIPServicePortWrapper = new SAP_ITSAMJ2eeIPServicePortWrapper(j2eeIPServicePortImpl);
        return j2eeIPServicePortWrapper;
    }

    public ObjectName[] getLocalJ2eeInstanceNames() {
        // A one-element array with the local instance name, or null when that name cannot be
        // built.
        ObjectName localJ2eeInstanceON = getLocalJ2eeInstanceON();
        if (localJ2eeInstanceON != null) {
            return new ObjectName[] { localJ2eeInstanceON };
        }
        return null;
    }

    public Properties getConnectionProperties() {
        return connProps;
    }

    public ProviderContext getProviderContext() {
        return context;
    }

    public RepositoryExplorerWrapper getRepositoryExplorer() {
        // Fetched from the provider on every call, not cached here.
        return provider.getRepositoryExplorer();
    }

    public SAP_ITSAMSystemProvider getProvider() {
        return provider;
    }

    /**
     * @return iterator over instance IDs configured in the cluster
     */
    public Iterator getInstanceIDs() {
        Map instanceProfiles = getAllInstanceProfiles();
        if (instanceProfiles != null) {
            // Iterates the key set of the cached map, so the IDs reflect the last refresh. Returns
            // null when no profile map is available.
            return instanceProfiles.keySet().iterator();
        } else {
            return null;
        }
    }

    /**
     * @return the profile for the instance identified by the given instanceID
     */
    public Properties getInstanceProfile(String instanceID) {
        Map instanceProfiles = getAllInstanceProfiles();
        if (instanceProfiles != null) {
            // Null for an ID that is missing from the cached profiles.
            return (Properties) instanceProfiles.get(instanceID);
        } else {
            return null;
        }
    }

    public Properties getLocalInstanceProfile() {
        // The profile of the instance whose ID is the cluster group ID given at construction.
        return getInstanceProfile(localJ2eeInstanceID);
    }

    /**
     * Retrieve all instance profiles, known by this cluster
     * 
     * @return a map of instance id -> instance profile pairs
     */
    public Map getAllInstanceProfiles() {
        Map instanceProfiles = null;
        synchronized (instCache) {
            if (instCache.isCacheExpired()) {
                instCache.invalidateCache();
                try {
                    // On a ConfigurationException nothing is stored and the exception is logged.
                    // The method then returns whatever the cache holds.
                    instCache.setInstanceProfiles(scanner.getAllInstanceProfiles(cfgHandlerFactory));
                } catch (ConfigurationException e) {
                    LOCATION.traceThrowableT(Severity.ERROR, "getAllInstanceProfiles(): unable to get all SystemProfiles", e);
                }
            }
            instanceProfiles = instCache.getInstanceProfiles();
        }
        return instanceProfiles;
    }

    public ObjectName getJ2eeClusterON() {
        return j2eeClusterON;
    }

    public ObjectName getLocalJ2eeInstanceON() {
        ObjectName result = null;
        try {
            // Builds the name for the local ID; the instance keys come from
            // fillParentPathJ2eeInstance for that ID.
            result = generateJ2eeInstanceON(getLocalJ2eeInstanceID(), getLocalInstanceProfile());
        } catch (JMException jme) {
            LOCATION.traceThrowableT(Severity.ERROR, "getLocalJ2eeInstanceON(): Error creating SAP_ITSAMJ2eeInstance "
                    + "ObjectName for the local J2eeInstance", jme);
        }
        return result;
    }

    public String getLocalJ2eeInstanceID() {
        return localJ2eeInstanceID;
    }

    public ObjectName[] getJ2eeClusterONAsArray() {
        // Null until init has run.
        return j2eeClusterONAsArray;
    }

    /**
     * @param instanceID The instance ID to query all registered <b>SAP_ITSAMJ2eeNode</b>ObjectNames for
     * @return Array of all instance specific <b>SAP_ITSAMJ2eeNode</b>ObjectNames
     */
    public ObjectName[] getJ2eeNodeNames(String instanceID) {
        String instanceIDKey = null;
        ObjectName instObjName = null;
        ObjectName[] result = null;
        // Queries the provider's MBeanServer, not this connection's cache, so any node registered
        // there whose cimclass key matches is found.
        MBeanServer mbs = provider.getMBeanServer();
        try {
            StringBuffer pattern = new StringBuffer();
            // The pattern "*:cimclass=SAP_ITSAMJ2eeNode,*" matches that key in any domain, with
            // any other keys.
            pattern.append('*').append(':');
            pattern.append(CIM_CLASS_KEY).append('=').append(CIM_CLASS_SAP_ITSAMJ2eeNode);
            instanceIDKey = new StringBuffer().append(CIM_CLASS_SAP_ITSAMJ2eeInstance).append('.').append(J2EE_INSTANCE_ID_KEY).toString();
            pattern.append(',').append('*');
            Set<ObjectName> set = mbs.queryNames(new ObjectName(pattern.toString()), null);
            // Returns null when nothing matches. A null instanceID returns every node found;
            // otherwise only nodes whose SAP_ITSAMJ2eeInstance.J2eeInstanceID equals it are
            // returned, and that array may be empty.
            if (set == null || set.size() < 1) {
                return null;
            }
            if (instanceID == null) {
                return set.toArray(new ObjectName[0]); // return all
            }
            Set<ObjectName> resultObjNames = new HashSet<ObjectName>();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                instObjName = (ObjectName) i.next();
                // A node name without the instance ID key makes getKeyProperty return null here,
                // and such a name does not match.
                if (instanceID.equals(instObjName.getKeyProperty(instanceIDKey))) {
                    resultObjNames.add(instObjName);
                }
            }
            result = resultObjNames.toArray(new ObjectName[0]);
        } catch (MalformedObjectNameException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeNodeNames(): Error creating SAP_ITSAMJ2eeInstance "
                    + "ObjectName for the local J2eeInstance", e);
        }
        return result;
    }

    private String getLocalhost() {
        try {
            // Lower-cased with Locale.ENGLISH so the result does not depend on the default
            // locale's case rules.
            String host = InetAddress.getLocalHost().getHostName();
            if (host == null) {
                return null;
            }
            return host.toLowerCase(Locale.ENGLISH);
        } catch (UnknownHostException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "getLocalhost(): unable to determine local host name", e);
            return null;
        }
    }

    /**
     * Retrieves the ObjectName for the instance identified by the given InstanceID
     * 
     * @param j2eeInstanceID
     * @return the ObjectName generated from the instance profile, or null
     */
    public ObjectName getJ2eeInstanceName(String j2eeInstanceID) {
        // Null when the ID has no profile or the name cannot be built.
        Properties instanceProfile = getInstanceProfile(j2eeInstanceID);
        if (instanceProfile != null) {
            try {
                return generateJ2eeInstanceON(j2eeInstanceID, instanceProfile);
            } catch (JMException e) {
                LOCATION.traceThrowableT(Severity.ERROR, "getJ2eeInstanceName(" + j2eeInstanceID + ") error", e);
                return null;
            }
        }
        return null;
    }

    /**
     * @return Returns the mmHelper.
     */
    public ManagementModelHelper getMmHelper() {
        return mmHelper;
    }

    /**
     * @return A new collection of the first local access point for each of the
     *         http, https, p4 and telnet protocols, if enabled
     */
    private ArrayList getAllServicePorts() {
        // Each protocol has its own try, so a failure for one is logged and the others are still
        // read. Only the first access point per protocol is kept.
        ArrayList result = new ArrayList();
        // the HTTP port
        try {
            ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(16);
            if (shmAccessPoint != null && shmAccessPoint.length > 0) {
                result.add(shmAccessPoint[0]);
            }
        } catch (ShmException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "Unable to retrieve the J2eeInstance http port", e);
        }
        // the HTTPS port
        try {
            ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(17);
            if (shmAccessPoint != null && shmAccessPoint.length > 0) {
                result.add(shmAccessPoint[0]);
            }
        } catch (ShmException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "Unable to retrieve the J2eeInstance https port", e);
        }
        // the P4 port
        try {
            ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(32);
            if (shmAccessPoint != null && shmAccessPoint.length > 0) {
                result.add(shmAccessPoint[0]);
            }
        } catch (ShmException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "Unable to retrieve the J2eeInstance p4 port", e);
        }
        // the telnet port
        try {
            ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(48);
            if (shmAccessPoint != null && shmAccessPoint.length > 0) {
                result.add(shmAccessPoint[0]);
            }
        } catch (ShmException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "Unable to retrieve the J2eeInstance telnet port", e);
        }
        return result;
    }

    @Override
    public String toString() {
        // The connection ID appears only once init has stored the context.
        if (context != null) {
            return "[SAP_ITSAMSystemProviderConnection-" + context.getConnectionId() + ']';
        } else {
            return "[SAP_ITSAMSystemProviderConnection]";
        }
    }

    public static String AccessPointProtocolID2String(int pid) {
        // Maps the protocol IDs this class passes to ShmAccessPoint to names. Any other ID,
        // including the 0 used for a missing protocol, gives "Unknown".
        switch (pid) {
        case 32: // p4 port
            return "p4";
        case 16: // http port
            return "http";
        case 17: // https port
            return "https";
        case 48: // telnet port
            return "telnet";
        }
        return UNKNOWN;
    }

    private String getJ2eeClusterName() {
        // Computed on the first call and kept. For example, cluster "C11" and DB host "dbsrv" give
        // "C11.SystemHome.dbsrv"; with no DB host, string concatenation gives
        // "C11.SystemHome.null".
        if (j2eeClusterName == null) {
            j2eeClusterName = clusterName + '.' + getSystemHomeNameValue();
        }
        return j2eeClusterName;
    }

    private void fillParentPath_J2eeCluster(Hashtable onTable) {
        // Writes the two cluster keys. Every CIM-style name built here gets them, except the DC
        // and software component names.
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + NAME_KEY, getJ2eeClusterName());
        onTable.put(CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeCluster);
    }

    private void fillParentPathJ2eeInstance(Hashtable onTable, String j2eeInstanceID) {
        // Adds nothing when the ID has no profile, so the resulting name lacks instance keys. The
        // J2eeInstanceID value is taken from the profile, not from the argument, and must be
        // non-null because Hashtable rejects null values.
        Properties instanceProfile = getInstanceProfile(j2eeInstanceID);
        if (instanceProfile != null) {
            onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + J2EE_INSTANCE_ID_KEY, instanceProfile.get(PROFILE_INSTANCE_ID));
            String instanceName = assembleInstanceName(clusterName, instanceProfile);
            onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + NAME_KEY, instanceName);
            onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + CREATION_CLASS_NAME_KEY, CIM_CLASS_SAP_ITSAMJ2eeInstance);
        }
    }

    private void fillParentPath_LocalJ2eeInstance(Hashtable onTable) {
        // Uses the local ID fixed at construction.
        fillParentPathJ2eeInstance(onTable, getLocalJ2eeInstanceID());
    }

    /**
     * @param instanceID
     * @return an InstanceAdmin for this ID or null
     */
    public InstanceAdminConnection getInstanceAdmin(String instanceID) {
        InstanceAdminConnection instanceAdmin = null;
        synchronized (instCache) {
            if (instCache.isCacheExpired()) {
                instCache.invalidateCache();
            }
            instanceAdmin = instCache.getInstanceAdminCache().get(instanceID);
            if (instanceAdmin == null) { // it was not inside our cache !
                // The local instance uses the model helper's local admin, which is cached only
                // when non-null. A null local admin is not replaced by a profile-based connection.
                if (instanceID != null && instanceID.equals(localJ2eeInstanceID)) {
                    instanceAdmin = provider.getITSAMModelHelper().getLocalInstanceAdmin();
                    if (instanceAdmin != null) {
                        instCache.getInstanceAdminCache().put(instanceID, instanceAdmin);
                    }
                } else {
                    Properties instanceProfile = getInstanceProfile(instanceID);
                    // For remote IDs the profile may be null if the ID is not in the current
                    // profiles. In that case no connection is built and null is returned.
                    if (instanceProfile != null) {
                        // The overload locks instCache again, which the thread that already holds
                        // it may do.
                        instanceAdmin = getInstanceAdmin(instanceProfile); // build the IA based on the known SystemProfile
                    }
                }
            } // null is possible here
        }
        if (LOCATION.beDebug()) {
            LOCATION.debugT("getInstanceAdmin(" + instanceID + ") returned : " + instanceAdmin);
        }
        return instanceAdmin;
    }

    /**
     * @param instanceProfile
     * @return an instanceAdmin connection for this instance or null
     */
    private InstanceAdminConnection getInstanceAdmin(Properties instanceProfile) {
        // The profile must not be null, because it is read before any check. The caller passes
        // only a non-null profile returned by getInstanceProfile for the ID.
        String instanceID = instanceProfile.getProperty(PROFILE_INSTANCE_ID);
        InstanceAdminConnection instanceAdmin = null;
        synchronized (instCache) {
            if (instCache.isCacheExpired()) {
                instCache.invalidateCache();
            }
            // retrieve from our cache first
            instanceAdmin = instCache.getInstanceAdminCache().get(instanceID);
            if (instanceAdmin != null) {
                return instanceAdmin;
            }
            String instanceHost = null;
            String providerURL = null;
            int icmP4Port = 0;
            try {
                // A null or non-numeric ID makes parseInt throw NumberFormatException. The
                // exception is logged, and then the computed fallback below runs.
                int instanceIDNumber = Integer.parseInt(instanceID);
                // read the real socket address
                InetSocketAddress inetSocketAddress = ((ApplicationServiceContext) getProvider().getServiceContext()).getClusterContext()
                        .getClusterMonitor().getAccessPoint(instanceIDNumber, "P4");
                if (inetSocketAddress != null) {
                    instanceHost = inetSocketAddress.getHostName();
                    icmP4Port = inetSocketAddress.getPort();
                    LOCATION.debugT("getInstanceAdmin(" + instanceID + ") read the InetSocketAddress: " + instanceHost + ':' + icmP4Port);
                    instanceAdmin = new InstanceAdminConnection(instanceHost, icmP4Port);
                    // Cached under the profile's instance ID, so a later call returns it from the
                    // cache check above.
                    instCache.getInstanceAdminCache().put(instanceID, instanceAdmin);
                    return instanceAdmin;
                } else {
                    LOCATION.debugT("getInstanceAdmin(" + instanceID + ") unable to read the InetSocketAddress" + " -> calculate the P4 port");
                }
            } catch (NumberFormatException e) {
                LOCATION.traceThrowableT(Severity.ERROR, "getInstanceAdmin(...) FAILED to read the " + "InetSocketAddress and retrieve InstanceAdmin", e);
            }
            try {
                // Get the Host of the instance
                instanceHost = getInstanceHost(instanceProfile);
                // Calculate the P4 port of the instance
                String instanceNumberStr = instanceProfile.getProperty(PROFILE_INSTANCE_NUMBER);
                int instanceNumber = Integer.parseInt(instanceNumberStr);
                // Port is 50000 + 100 * instance number + 4. For example, instance number "05"
                // parses to 5 and gives 50504.
                icmP4Port = 50000 + instanceNumber * 100 + 4;
                instanceAdmin = new InstanceAdminConnection(instanceHost, icmP4Port);
                instCache.getInstanceAdminCache().put(instanceID, instanceAdmin);
            } catch (NumberFormatException e) {
                // A missing or non-numeric instance number ends here. null is returned, since
                // instanceAdmin was not set on this path.
                LOCATION.traceThrowableT(Severity.ERROR, "getInstanceAdmin(...) Unable to retrieve InstanceAdmin", e);
            }
            return instanceAdmin;
        }
    }

    /**
     * Calculates the name of the according ITSAM class for the DC software type
     * 
     * @param softwareType
     * @return
     */
    public static String getCIMClassBySoftwareType(String softwareType) {
        // The DC type comes from RepositoryExplorerWrapper.getDCType. getCIMClassByDCType then
        // picks the class, using the generic DC class for any value other than 1 to 4.
        int dcType = RepositoryExplorerWrapper.getDCType(softwareType);
        return getCIMClassByDCType(dcType);
    }

    public static String getCIMClassByDCType(int dcType) {
        switch (dcType) {
        case 3:
            return CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent;
        case 2:
            return CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent;
        case 1:
            return CIM_CLASS_SAP_ITSAMJ2eeServiceComponent;
        case 4:
            return CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent;
        default: // generic DC
            return CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent;
        }
    }

    /**
     * Retrieve the name of the instance used as CIM_Name for the <b>ITSAMJ2eeInstance</b> CIM class.
     * 
     * @param clusterName the cluster element name in the InstanceProfile
     * @param instanceProfile instance profile
     * @return the name of the J2eeInstance
     */
    public static String assembleInstanceName(String clusterName, Properties instanceProfile) {
        // For example, cluster "C11", instance number "05" and host "HOSTA" give
        // "C11.InstanceID.05.SystemHome.hosta". A missing number or host shows up as "null".
        return clusterName + ".InstanceID." + instanceProfile.get(PROFILE_INSTANCE_NUMBER) + ".SystemHome." + getInstanceHost(instanceProfile);
    }

    public static String getInstanceHost(Properties instanceProfile) {
        // The cast expects a String value. The host is lower-cased with Locale.ENGLISH, and null
        // stays null.
        String host = (String) instanceProfile.get(PROFILE_INSTANCE_HOST);
        if (host != null) {
            host = host.toLowerCase(Locale.ENGLISH);
        }
        return host;
    }

    /**
     * Builds the SoftwareElementID as vendor/name.
     */
    public static String getSoftwareElementID(String vendor, String name) {
        // For example, vendor "v1" and name "n1" give "v1/n1".
        return vendor + '/' + name;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getSystemHomeNameValue() {
        // Cached on the first call; for example, DB host "dbsrv" gives "SystemHome.dbsrv".
        if (systemHome == null) {
            systemHome = SYSTEM_HOME_KEY + "." + getDBHost();
        }
        return systemHome;
    }

    /**
     * @return The DB name from the startup parameters
     */
    public String getDBName() {
        // Read from the startup parameters on every call.
        return JStartupFramework.getParam(JSTARTUP_PARAM_DB_NAME);
    }

    public String getDBHost() {
        // Cached only once a value exists, so a missing parameter is looked up again on the next
        // call.
        if (dbHost == null) {
            String host = JStartupFramework.getParam(JSTARTUP_PARAM_DB_HOST);
            if (host != null) {
                dbHost = host.toLowerCase(Locale.ENGLISH);
            }
        }
        return dbHost;
    }

    /**
     * @return the service port properties of the local instance
     */
    public Properties[] getLocalInstanceHostedServicePorts() {
        // Collects up to four entries in the order http, https, p4, telnet. Protocols without an
        // access point are left out, so the array may be empty.
        ArrayList list = new ArrayList(4); // 4 is the number of the queried protocols
        Properties props = null;
        // the HTTP port
        props = getLocalServicePortProperties(16);
        if (props != null) {
            list.add(props);
        }
        // the HTTPS port
        props = getLocalServicePortProperties(17);
        if (props != null) {
            list.add(props);
        }
        // the P4 port
        props = getLocalServicePortProperties(32);
        if (props != null) {
            list.add(props);
        }
        // the telnet port
        props = getLocalServicePortProperties(48);
        if (props != null) {
            list.add(props);
        }
        int size = list.size();
        Properties[] result = new Properties[size];
        for (int i = 0; i < size; i++) {
            result[i] = ((Properties) list.get(i));
        }
        return result;
    }

    /**
     * Retrieves the Properties for the first service port of the given protocol on the LOCAL instance
     * 
     * @param protoID
     * @return Properties that represent the service port, or null
     */
    private Properties getLocalServicePortProperties(int protoID) {
        try {
            ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(protoID);
            if (shmAccessPoint == null || shmAccessPoint.length <= 0) { // it is possible to not have this port enabled
                return null;
            }
            ShmAccessPoint ap = shmAccessPoint[0];
            Properties props = new Properties();
            // Port and protocol are stored as Integer objects with put, so readers must use get
            // and a cast.
            props.put("PortNumber", new Integer(ap.getPort()));
            props.put("Protocol", new Integer(ap.getProtoId()));
            InetAddress ia = ap.getAddress();
            if (ia != null) {
                // No host entry is written when the access point has no address. The key starts
                // with a space, as readers expect.
                props.put(" HostName", ia.getHostName());
            }
            return props;
        } catch (ShmException e) {
            LOCATION.traceThrowableT(Severity.ERROR, "Unable to retrieve ServicePort properties", e);
        }
        return null;
    }

    public ObjectName createStartupObjectName(Hashtable nameValuePairs) throws JMException {
        // Used for names registered on startup; the table is passed on without ext_conn.
        return new ObjectName(MODEL_DOMAIN, nameValuePairs);
    }

    public ObjectName createObjectName(Hashtable nameValuePairs) throws JMException {
        // Adds ext_conn to the caller's table, so a shared table passed here keeps that key. The
        // context must be set, meaning init must have run, or this throws NullPointerException.
        nameValuePairs.put("ext_conn", context.getConnectionId());
        return new ObjectName(MODEL_DOMAIN, nameValuePairs);
    }

    private SystemMonitor getSystemMonitor() {
        if (systemMonitor == null) {
            systemMonitor = provider.getContainerContext().getSystemMonitor();
        }
        return systemMonitor;
    }

    public boolean isCoreService(String runtimeServiceName) {
        // False for an unknown service; that case is also logged as an error.
        boolean isCore = false;
        String serviceName = runtimeServiceName;
        ServiceMonitor serviceMonitor = getSystemMonitor().getService(serviceName);
        if (serviceMonitor != null) {
            isCore = serviceMonitor.isCore();
        } else {
            Category.SYS_SERVER.errorT(LOCATION, "Unable to obtain core property for service " + serviceName + ". No such service.");
        }
        return isCore;
    }

    public Hashtable<String, String> getCommonDevCompONPart(String cimClass) {
        // Built on the first call with that call's cimClass and returned unchanged afterwards.
        if (commonDevCompONPart == null) {
            commonDevCompONPart = new Hashtable<String, String>();
            commonDevCompONPart.put(CIM_CLASS_KEY, cimClass);
        }
        return commonDevCompONPart;
    }

    public Hashtable<String, String> getCommonSoftCompONPart() {
        // Holds only the cimclass key. Both generateJ2eeSoftwareComponentName overloads copy it
        // before adding their keys.
        if (commonSoftCompONPart == null) {
            commonSoftCompONPart = new Hashtable<String, String>();
            commonSoftCompONPart.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent);
        }
        return commonSoftCompONPart;
    }
}

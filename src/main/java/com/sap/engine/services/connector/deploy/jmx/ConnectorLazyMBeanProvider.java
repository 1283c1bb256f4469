/*
 * Acts as a lazy JMX MBean provider for deployed resource adapters. It registers itself with the
 * MBean server's provider interceptor and creates connector MBeans only when asked. queryNames
 * builds candidate ObjectNames from the container's application and connector descriptors, then
 * filters them by the requested pattern and the optional query. instantiateMBean turns a requested
 * name into a wrapper adapter chosen by its cimclass key, and records the wrapper's name per
 * application so that invalidateMBeans can later drop every MBean of an application. register must
 * run first because it supplies the container that the descriptor lookups read; unregister
 * releases the container and the cache.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.ITSAMManagedObject;
import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResourceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterWrapperAdapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.jmx.provider.adapter.ComplexLazyMBeanProvider;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 *         Connector MBeanProvider. This is a lazy MBean provider.
 */
public class ConnectorLazyMBeanProvider extends ComplexLazyMBeanProvider  {

    //Supported types for CIM Model
    public static final String CIM_RESOURCE_ADAPTER_TEMPLATE_MODULE = "SAP_ITSAMJ2eeResourceAdapterModuleTemplate";
    /**
     * Together with the constant above, these six CIM class names fill CIMCLASSES.
     * createMBeanWrapper compares the cimclass key against them, and its final else branch treats
     * any remaining member as a managed connection factory.
     */
    public static final String CIM_RESOURCE_ADAPTER_MODULE = "SAP_ITSAMJ2eeResourceAdapterModule";
    public static final String CIM_RESOURCE_ADAPTER = "SAP_ITSAMJ2eeResourceAdapter";
    public static final String CIM_JCA_RESOURCE = "SAP_ITSAMJ2eeJCAResource";
    public static final String CIM_JCA_CONNECTION_FACTORY = "SAP_ITSAMJ2eeJCAConnectionFactory";
    public static final String CIM_JCA_MANAGED_CONNECTION_FACTORY = "SAP_ITSAMJ2eeJCAManagedConnectionFactory";

    /**
     * Filled once in the static block. It is handed to the superclass constructor as an array, and
     * a query whose cimclass key is in this set is accepted by isSupportedExpression without
     * checking its other keys.
     */
    public static final Set<String> CIMCLASSES = new HashSet<String>();
    //Supported J2EE types for JSR77 Model
    public static final String RESOURCE_ADAPTER_TEMPLATE_MODULE = "ResourceAdapterTemplateModule";
    /**
     * Listed in J2EETYPES, so a query with this j2eeType is accepted. The name generation in
     * getMBeanNamesForApplication builds no separate ObjectName for it.
     */
    public static final String RESOURCE_ADAPTER_TEMPLATE = "ResourceAdapterTemplate";
    public static final String RESOURCE_ADAPTER_MODULE = "ResourceAdapterModule";
    public static final String RESOURCE_ADAPTER = "ResourceAdapter";
    public static final String JCA_RESOURCE = "JCAResource";
    public static final String JCA_CONNNECTION_FACTORY = "JCAConnectionFactory";
    public static final String JCA_MANAGED_CONNECTION_FACTORY = "JCAManagedConnectionFactory";

    /**
     * Holds the seven JSR77 j2eeType values. It goes to the superclass constructor, and a matching
     * j2eeType key alone makes isSupportedExpression return true.
     */
    public static final Set<String> J2EETYPES = new HashSet<String>();

    /**
     * Static, so one value is shared by every instance even though register assigns it through
     * this. register sets it and unregister clears it.
     */
    protected static ManagementModelManager mModelManager;

    /**
     * Cluster-qualified CIM names, one per CIM class except the template module alias. isOurEntry
     * accepts a query's "type" key only when its value equals one of these strings exactly.
     */
    public static final String[] TYPES;

    /**
     * Keys that isOurEntry accepts with any value, checked before all other rules. It currently
     * holds only "version".
     */
    public static final Set<String> EXCLUDED_PROP_KEYS = new HashSet<String>();

    static {

        // Initialize supported types.
        J2EETYPES.add(RESOURCE_ADAPTER_TEMPLATE_MODULE);
        J2EETYPES.add(RESOURCE_ADAPTER_TEMPLATE);
        J2EETYPES.add(RESOURCE_ADAPTER_MODULE);
        J2EETYPES.add(RESOURCE_ADAPTER);
        J2EETYPES.add(JCA_RESOURCE);
        J2EETYPES.add(JCA_CONNNECTION_FACTORY);
        J2EETYPES.add(JCA_MANAGED_CONNECTION_FACTORY);
        
        CIMCLASSES.add(CIM_RESOURCE_ADAPTER_TEMPLATE_MODULE);
        CIMCLASSES.add(CIM_RESOURCE_ADAPTER_MODULE);
        CIMCLASSES.add(CIM_RESOURCE_ADAPTER);
        CIMCLASSES.add(CIM_JCA_RESOURCE);
        CIMCLASSES.add(CIM_JCA_CONNECTION_FACTORY);
        CIMCLASSES.add(CIM_JCA_MANAGED_CONNECTION_FACTORY);
        
        // Each entry is "SAP_ITSAMJ2eeCluster." followed by a CIM class name, for example
        // "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJCAResource". These are the only values a "type" key
        // may carry in a query without a cimclass or j2eeType.
        TYPES = new String[] {
                "SAP_ITSAMJ2eeCluster." + CIM_JCA_CONNECTION_FACTORY,
                "SAP_ITSAMJ2eeCluster." + CIM_JCA_MANAGED_CONNECTION_FACTORY,
                "SAP_ITSAMJ2eeCluster." + CIM_JCA_RESOURCE,
                "SAP_ITSAMJ2eeCluster." + CIM_RESOURCE_ADAPTER_MODULE,
                "SAP_ITSAMJ2eeCluster." + CIM_RESOURCE_ADAPTER_TEMPLATE_MODULE,
                "SAP_ITSAMJ2eeCluster." + CIM_RESOURCE_ADAPTER
            };
        
        // A "version" key in a property-only query therefore never causes the expression to be
        // rejected.
        EXCLUDED_PROP_KEYS.add("version");
    }

    /**
     * Logging location used by every trace in this class. Most debug messages are built only after
     * a beDebug check, so their string concatenation is skipped when debug tracing is off.
     */
    private static final Location location = Location.getLocation(ConnectorLazyMBeanProvider.class);

    /**
     * Used three ways: as the domain of the provider interceptor lookup, as one of the domains
     * isSapDomain accepts, and as the domain that filterResult restores on every matched name.
     */
    private static final String DEFAULT_DOMAIN = "com.sap.default";

    /**
     * The server passed to the constructor. It is used to find the interceptor and to invoke its
     * register and unregister operations.
     */
    private MBeanServer mBeanServer;

    /**
     * The handle returned by registerExtendedProvider. unregister passes it back; it stays null if
     * register never reached the invoke.
     */
    private String lazyMBeanProviderName;

    /**
     * Set only when exactly one interceptor matched in register. If register returns early, it
     * stays null.
     */
    private ObjectName providerInterceptorObjectName;

    /**
     * Source of application descriptors and of the deploy communicator used by checkAppName. It is
     * set by register and cleared by unregister, so descriptor lookups depend on register having
     * run.
     */
    private ConnectorContainerImpl container;

    /**
     * Built together with supportedONDynamicKeys in initSupportedObjectNameProps and assigned
     * before that volatile field. A thread that reads a non-null dynamic key set through the
     * volatile field therefore also sees this map.
     */
    private Map<String, String> supportedONStaticProps = null;

    //@@Synchronization -> supportedDynamicKeys - volatile
    private volatile Set<String> supportedONDynamicKeys = null;

    /**
     * Cache of ObjectNames handed out per application, used by invalidateMBeans. It is a plain
     * HashMap, read and filled only in this provider's synchronized methods.
     */
    private Map<String, Set<ObjectName>> registeredObjectNamesPerApplication;

    /**
     * @param mBeanServer
     */
    public ConnectorLazyMBeanProvider(MBeanServer  mBeanServer) {
        // The arrays follow HashSet iteration order, not the order of the add calls in the static
        // block.
        super(
                CIMCLASSES.toArray(new String[CIMCLASSES.size()]),
                J2EETYPES.toArray(new String[J2EETYPES.size()])
        );
        this.mBeanServer = mBeanServer;
        // The per-application cache must exist before instantiateMBean or unregister run, because
        // both use it without a null check.
        registeredObjectNamesPerApplication = new HashMap<String, Set<ObjectName>>();
    }

    /**
     * @param mModelManager
     * @param container
     */
    public void register(ManagementModelManager mModelManager, ConnectorContainerImpl container) {
        // Assigns the static field, so it replaces the value seen by every instance.
        this.mModelManager = mModelManager;
        this.container = container;

        try {
            // The pattern fixes the domain, name, j2eeType and an empty-quoted SAP_J2EEClusterNode
            // key. The trailing ",*" lets the matched name carry further keys. A null query means
            // no extra filtering.
            Set providerInterceptors = mBeanServer.queryNames(
                    new ObjectName(DEFAULT_DOMAIN + ":name=ProviderInterceptor," +
                                   "j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor," +
                                   "SAP_J2EEClusterNode=\"\",*"), null);
            // With no interceptor, nothing is registered and the provider stays invisible to the
            // server. The method returns without throwing.
            if (providerInterceptors.isEmpty()) {
                SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000057","ConnectorLazyMBeanProvider.register(), " +
                                   "Cannot find the provider interceptor. Check the MBean Server.");
                return;
            }
            
            // An ambiguous match is also refused rather than picking one arbitrarily, so
            // registration happens only when exactly one interceptor exists.
            if (providerInterceptors.size() > 1) {
                SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000058","ConnectorLazyMBeanProvider.register(), " +
                        "Found several provider interceptors. Check the MBean Server.");
                    return;
            }
            
            // The single element of the set, which the size checks above guarantee.
            providerInterceptorObjectName = (ObjectName)providerInterceptors.iterator().next();

            // Hands this provider to the interceptor under the ExtendedMBeanProvider signature.
            // The returned String is kept for unregisterProvider. From this point on the
            // interceptor can route queryNames and instantiateMBean calls here.
            lazyMBeanProviderName = (String) mBeanServer.invoke(providerInterceptorObjectName, "registerExtendedProvider",
                                            new Object[]{this}, new String[]{"com.sap.jmx.provider.ExtendedMBeanProvider"});
            if (location.beInfo()) {
                location.logT(Severity.INFO,"ConnectorLazyMBeanProvider.register(), " +
                        "The Lazy Connector MBean provider has been successfully registered.");
            }
        } catch (Exception exc) {
            // Any failure, including a failed invoke or cast, is only logged. Fields assigned
            // before the failure, such as the container, keep their values.
            SimpleLogger.traceThrowable(Severity.ERROR,location,exc , "ASJ.conn.000059",
                        "ConnectorLazyMBeanProvider.register(), Cannot create the Lazy Connector MBean provider, reason: ");
        }
    }

    /**
     * Reverses register. It asks the interceptor to drop the provider by the stored handle, then
     * releases the model manager, the container and the name cache.
     */
    public void unregister() {
        try {
            // If register failed earlier, this uses the null interceptor name and null handle. Any
            // resulting exception is caught below and logged as a warning.
            mBeanServer.invoke(providerInterceptorObjectName,
                                               "unregisterProvider",
                                                new Object[]{lazyMBeanProviderName},
                                                new String[]{"java.lang.String"});
            if (location.beInfo()) {
                location.logT(Severity.INFO,"ConnectorLazyMBeanProvider.unregister(), " +
                        "The Lazy Connector MBean provider has been successfully unregistered.");
            }
        } catch (Exception exc) {
            if (location.beWarning()) {
                location.traceThrowableT(Severity.WARNING,
                    "ConnectorLazyMBeanProvider.unregister(), Cannot unregister the LazyMBeanProvider, reason: ", exc);
            }
        }
        // The cleanup runs whether or not the unregister call succeeded. After this, descriptor
        // lookups have no container to read from.
        mModelManager = null;
        container = null;
        // Emptying the cache makes a later invalidateMBeans call for any application find no
        // names.
        registeredObjectNamesPerApplication.clear();     
    }

    /**
     * Returns the wrapper built for the requested name, or null when the name is unsupported or
     * creation failed. Creation exceptions are logged here and not passed on. The result is then
     * recorded in the per-application cache.
     */
    public Object instantiateMBean(ObjectName requestedObjectName) {
        Object mBeanWrapper = null;
        if (requestedObjectName != null) {
            try {
                mBeanWrapper = createMBeanWrapper(requestedObjectName);
            } catch (Exception exc) {
                SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000060",
                    "ConnectorLazyMBeanProvider.instantiateMBean(), Could not instantiate MBean for ObjectName: {0}", requestedObjectName.getCanonicalName());
            }
        } else {
            if (location.beWarning()) {
                location.logT(Severity.WARNING,"ConnectorLazyMBeanProvider.instantiateMBean(), " +
                        "Could not instantiate ITSAM MBean for null ObjectName.");
            }
        }
        // The application name, taken from J2EEApplication or else
        // ResourceAdapterTemplateApplication, becomes the cache key that invalidateMBeans later
        // uses.
        String appName = getApplicationNameFor(requestedObjectName);
        try {
            // registerObjectNameToCache ignores a null wrapper, so failed or unsupported requests
            // leave the cache unchanged.
            registerObjectNameToCache(appName, requestedObjectName, mBeanWrapper);
        } catch (MalformedObjectNameException exc) {
            SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000061",
                "Cannot register in cache MBeanWrapper '{0}' for ObjectName '{1}', reason: ",
                mBeanWrapper, requestedObjectName);
        }
        return mBeanWrapper;
    }

    /**
     * Answers name queries without registered MBeans. It checks that the pattern can concern
     * connector objects, generates every candidate name for the addressed application or for all
     * applications, then narrows them by the pattern and the query. Unsupported patterns yield an
     * empty set.
     */
    public Set<ObjectName> queryNames(ObjectName objectName, QueryExp query) {
        String logPrefix = "ConnectorLazyMBeanProvider.queryNames(ObjectName, QueryExp), ObjectName: " +
                objectName + ", QueryExp: " + query;

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix);
        }

        // A null pattern is treated as "*:*". That name has domain "*" and no keys, so
        // isSupportedExpression accepts it and every application is scanned.
        if (objectName == null) {
            try {
                objectName = new ObjectName("*:*");
            } catch (MalformedObjectNameException monExc) {
                SimpleLogger.traceThrowable(Severity.ERROR,location,monExc,"ASJ.conn.000062",
                        "{0}, JMX could not create trivial ObjectName, reason: {1}", logPrefix, monExc.getMessage());
                return new HashSet<ObjectName>();
            }
        }

        // Gate: only SAP domains with a known cimclass or j2eeType, or with nothing but recognised
        // keys, are answered. This keeps foreign queries from triggering descriptor scans.
        if (isSupportedExpression(objectName)) {
            // Null when the pattern names no application, which getMBeanNamesForApplication treats
            // as a wildcard over all applications.
            String requestedApplicationName = getApplicationNameFor(objectName);
            Set<ObjectName> result = getMBeanNamesForApplication(requestedApplicationName);

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", Expression is supported, " +
                        "RequestedApp: " + requestedApplicationName + ", ObjectNameSet: " + result);
            }

            // Two filter passes. The pattern itself is first applied as a QueryExp, which
            // ObjectName implements; the optional query then runs only on what survived.
            if (!result.isEmpty()) {
                result = filterResult(objectName, result);
                if (!result.isEmpty() && query != null) {
                    result = filterResult(query, result);
                }
            }

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", QueryObjectNameSet: " + result);
            }

            return result;
        } else {
            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", Expression is not suported, return empty QueryObjectNameSet.");
            }
            // A fresh empty set is returned, so callers may modify any result.
            return new HashSet<ObjectName>();
        }
    }

    /**
     * Returns set of all Connector module ObjectNames that could be get from JMX server for the given application name.
     * JMX server could be ask about these ObjectNames.
     *
     * @param applicationName
     * @return the generated set of all ObjectNames for that application
     */
    private Set<ObjectName> getMBeanNamesForApplication(String applicationName) {
        // Collects candidate names for one named application, or for every application when the
        // name is null. Returns an empty set when the application is not one of this service's,
        // its descriptor is missing, or loading all applications fails.
        String logPrefix = "ConnectorLazyMBeanProvider.getMBeanNamesForApplication(), AppName: " + applicationName;

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix);
        }

        List<ApplicationDescriptor> applicationDescriptors = null;
        Set<ObjectName> result = new HashSet<ObjectName>();
        if (applicationName != null) {
            // A named application must appear in the deploy communicator's list; otherwise no
            // names are produced. The wildcard branch below does not make this check.
            if (!checkAppName(applicationName)) {
                return result;
            }

            applicationDescriptors = new ArrayList<ApplicationDescriptor>();
            // A null descriptor means the name passed the membership check but has no loaded
            // descriptor. This is logged as an error and yields nothing.
            ApplicationDescriptor appDescr = container.getApplicationDescriptor(applicationName);
            if (appDescr == null) {
                SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000063",
                    "{0}, Could not load application descriptor for application: {1}",logPrefix ,applicationName);
                return result;
            }
            applicationDescriptors.add(appDescr);
        } else { // wildcard
            try {
                // A failure while loading all applications is logged, and the whole query yields
                // no names.
                applicationDescriptors = container.getAllApplications();
            } catch (Exception exc) {
                SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000064",
                    "{0}, Error occurred while trying to load all applications: ", logPrefix);
                return result;
            }
        }

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", ApplicationDescriptors.size(): " + applicationDescriptors.size());
        }

        // All applications write into the same set, so a name generated twice is kept once.
        for (ApplicationDescriptor currentAppDescriptor: applicationDescriptors) {
            getMBeanNamesForApplication(currentAppDescriptor.getApplicationName(),
                                        currentAppDescriptor.getConnectorDescritptors(), 
                                        result);
        }

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", ApplicationObjectNameSet: " + result);
        }
        return result;
    }

    /**
     * Returns set of all Connector module ObjectNames that could be get from JMX server for the given application name.
     * JMX server could be ask about these ObjectNames. This method fills supplied Set of ObjectNames
     * with created ObjectNames.
     *
     * @param currentAppName Application name.
     * @param descriptors List of connector descriptors for the given applications.
     * @param result Set of ObjectNames which is filled with new entries.
     */
    private void getMBeanNamesForApplication(String currentAppName, List<ConnectorDescriptor> descriptors, 
                                             Set<ObjectName> result) {
        // Adds to result the names of every object each connector descriptor exposes. These are
        // the module (template, cloned or regular), the resource adapter and, when connection
        // definitions exist, the JCA resource plus one connection factory and one managed
        // connection factory per definition.
        String logPrefix = "ConnectorLazyMBeanProvider.getMBeanNamesForApplication(appName, List<ConnectorDescriptor>. Set<ObjectName>), AppName: " + currentAppName;

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix);
        }

        // The same singleton is used for every descriptor in the loop.
        ObjectNameUtils onUtils = ObjectNameUtils.getInstance();
        
        for (ConnectorDescriptor currentConnectorDescriptor: descriptors) {
            // The resource adapter JNDI name is used in every internal name below, standing for
            // the module, the adapter and the resource alike.
            String moduleName = currentConnectorDescriptor.getResourceAdapterJndiName();
            int resAdapterType = currentConnectorDescriptor.getResourceAdapterType();

            // One try per descriptor. If a name fails to build, that connector's remaining names
            // are skipped, but names already added stay and the loop moves on to the next
            // connector.
            try {
                // 4 - template resource adapter, 5 - cloned resource adapter
                if (resAdapterType == 4) {
                    String internalName = JSR77ObjectNameFactory.getResourceAdapterTemplateModuleName(moduleName, currentAppName);
                    result.add(onUtils.createResourceAdapterModuleTemplateName(internalName));
                } else if (resAdapterType == 5) {
                    // A cloned adapter's module name also includes the template application and
                    // template adapter names.
                    String internalName = JSR77ObjectNameFactory.getResourceAdapterClonningModuleName(moduleName,
                            currentConnectorDescriptor.getTemplateApplicationName(), currentConnectorDescriptor.getTemplateRAName(),
                            currentConnectorDescriptor.getTemplateRAName(), currentAppName);
                    // Cloned modules use the same ObjectName kind as regular ones.
                    // createMBeanWrapper tells the two apart again through getResourceAdapterType.
                    result.add(onUtils.createResourceAdapterModuleName(internalName));
                } else {
                    String internalName = JSR77ObjectNameFactory.getResourceAdapterModuleName(moduleName, currentAppName);
                    result.add(onUtils.createResourceAdapterModuleName(internalName));
                }

                // The module name is passed both as adapter and as module, matching how
                // createMBeanWrapper rebuilds the name for CIM_RESOURCE_ADAPTER.
                String resAdapterInternalName = JSR77ObjectNameFactory.getResourceAdapterName(moduleName, moduleName, currentAppName);
                result.add(onUtils.createResourceAdapterName(resAdapterInternalName));

                List<ConnectionDefinitionDescriptor> connDefs = currentConnectorDescriptor.getConnectionDefinitions();
                // A connector with a null or empty definition list contributes only its module and
                // adapter names, with no JCA resource.
                if (connDefs != null && connDefs.size() > 0) {
                    String JCAResourceInternalName = JSR77ObjectNameFactory.getJCAResourceName(moduleName, moduleName, moduleName, currentAppName);
                    result.add(onUtils.createJCAResourceName(JCAResourceInternalName));

                    // Each definition yields a connection factory named by its JNDI name. Its
                    // managed connection factory is named "cfJndiName-mcfClassName"; for example,
                    // "jdbc/A" with class "x.Mcf" gives "jdbc/A-x.Mcf".
                    // findConnectionDefinitionByMCFName rebuilds exactly that string to find the
                    // definition.
                    for (ConnectionDefinitionDescriptor connDefDescriptor : connDefs) {
                        String cfJndiName = connDefDescriptor.getJndiName();
                        String connectionFactoryName = JSR77ObjectNameFactory.getJCAConnectionFactoryName(cfJndiName, moduleName, moduleName, moduleName, currentAppName);
                        result.add(onUtils.createJCAConnectionFactoryName(connectionFactoryName));

                        String mcfName = connDefDescriptor.getManagedConnectionFactoryClassName();
                        String managedConnectionFactoryName =
                                JSR77ObjectNameFactory.getJCAManagedConnectionFactoryName(cfJndiName + "-" + mcfName, cfJndiName, moduleName, moduleName, moduleName, currentAppName);
                        result.add(onUtils.createJCAManagedConnectionFactoryName(managedConnectionFactoryName));
                    }
                }
            } catch (MalformedObjectNameException exc) {
                SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000065",
                    "{0}, Some of the requested ObjectName-s couldn't be created, reason: ", logPrefix);
            }
        }

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", ApplicationObjectNameSet: " + result);
        }
    }

    /**
     * Prefers the J2EEApplication key and falls back to ResourceAdapterTemplateApplication for
     * template names. It returns null when neither key is present; objectName itself must not be
     * null.
     */
    private String getApplicationNameFor(ObjectName objectName) {
        String appName = objectName.getKeyProperty("J2EEApplication");
        if (appName != null) {
            return appName;
        }

        return objectName.getKeyProperty("ResourceAdapterTemplateApplication");
    }

    /**
     * Builds the MBean wrapper for one requested name. It checks the cimclass, the application
     * membership, the application descriptor and the matching connector descriptor, returning null
     * at the first failure. It then dispatches on the cimclass. Each wrapper is given the
     * request's canonical name, which registerObjectNameToCache later reads back.
     */
    private Object createMBeanWrapper(ObjectName objectName) throws Exception {
        String logPrefix = "ConnectorLazyMBeanProvider.createMBeanWrapper, ObjectName: " + objectName;
        String cimClass = objectName.getKeyProperty("cimclass");
        String appName = getApplicationNameFor(objectName);

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", cimClass: " + cimClass + ", appName: " + appName);
        }

        // An absent cimclass key gives null, which the set does not contain, so names without
        // cimclass are never instantiated.
        if (!CIMCLASSES.contains(cimClass)) {
            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", Unsupported cimClass: " + cimClass);
            }
            return null; // unsupported cimClass
        }

        // checkAppName returns false for a null name, because no listed application equals null.
        if (!checkAppName(appName)) {
            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", Unsupported appName: " + appName);
            }
            return null; // unsuported app name
        }

        ApplicationDescriptor appDescr = container.getApplicationDescriptor(appName);
        if (appDescr == null) {
            SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000066",
                "{0}Could not load application descriptor for application: {1}", logPrefix , appName);
            return null;
        }

        // Finds the connector whose system JNDI name equals the module named in the ObjectName's
        // keys.
        ConnectorDescriptor connectorDescr = getConnectorDescriptor(appDescr, objectName);
        if (connectorDescr == null) {
            SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000067",
                "{0}Could not load connector descriptor for application: {1} and ObjectName: {2} ", logPrefix,
                                                        appDescr.getApplicationName(), objectName.toString());
            return null;
        }

        // For these descriptors the module and adapter share this JNDI name; every internal name
        // below is derived from it.
        String moduleName = connectorDescr.getResourceAdapterJndiName();
        if (CIM_RESOURCE_ADAPTER_TEMPLATE_MODULE.equals(cimClass)) {
            String internalName = JSR77ObjectNameFactory.getResourceAdapterTemplateModuleName(moduleName, appName);
            ITSAMResourceAdapterModuleTemplateImpl module = new ITSAMResourceAdapterModuleTemplateImpl(internalName, moduleName, 
                                                                          appName, connectorDescr, container);
            SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapperAdapter adapter = module.create();
            adapter.setObjectName(objectName.getCanonicalName());

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                        ", cimClass: " + CIM_RESOURCE_ADAPTER_TEMPLATE_MODULE +
                        ", CanonicalObjectName: " + objectName.getCanonicalName());
            }

            return adapter;
        } else if (CIM_RESOURCE_ADAPTER_MODULE.equals(cimClass)) {
            int resourceAdapterType = connectorDescr.getResourceAdapterType();

            // 5 - cloned resource adapter
            if (resourceAdapterType == 5) {
                String internalName = JSR77ObjectNameFactory.getResourceAdapterClonningModuleName(moduleName,
                        connectorDescr.getTemplateApplicationName(), connectorDescr.getTemplateRAName(),
                        connectorDescr.getTemplateRAName(), appName);
                ITSAMResourceAdapterModuleImpl module = new ITSAMResourceAdapterModuleImpl(internalName, moduleName, appName,
                        connectorDescr, container);
                SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter adapter = module.create();
                adapter.setObjectName(objectName.getCanonicalName());

                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                            ", cimClass: " + CIM_RESOURCE_ADAPTER_MODULE +
                            ", Type: Cloning" +
                            ", CanonicalObjectName: " + objectName.getCanonicalName());
                }

                return adapter;
            } else {
                // Every type other than 5, including a template type reaching this branch, gets
                // the regular module internal name.
                ITSAMResourceAdapterModuleImpl module =
                        new ITSAMResourceAdapterModuleImpl(JSR77ObjectNameFactory.getResourceAdapterModuleName(moduleName, appName),
                        moduleName, appName, connectorDescr, container);
                SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter adapter = module.create();
                adapter.setObjectName(objectName.getCanonicalName());

                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                            ", cimClass: " + CIM_RESOURCE_ADAPTER_MODULE +
                            ", Type: Regular" +
                            ", CanonicalObjectName: " + objectName.getCanonicalName());
                }

                return adapter;
            }
        } else if (CIM_RESOURCE_ADAPTER.equals(cimClass)) {
            // This reads the same JNDI name as moduleName, so the internal name equals the one
            // built for the adapter during name generation.
            String raJndiName = connectorDescr.getResourceAdapterJndiName();
            ITSAMResourceAdapterImpl module =
                new ITSAMResourceAdapterImpl(JSR77ObjectNameFactory.getResourceAdapterName(raJndiName, moduleName, appName),
                    raJndiName, container, appName, connectorDescr);
            SAP_ITSAMJ2eeResourceAdapterWrapperAdapter adapter = module.create();
            adapter.setObjectName(objectName.getCanonicalName());

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                        ", cimClass: " + CIM_RESOURCE_ADAPTER +
                        ", CanonicalObjectName: " + objectName.getCanonicalName());
            }

            return adapter;
        } else if (CIM_JCA_RESOURCE.equals(cimClass)) {
            String raJndiName = connectorDescr.getResourceAdapterJndiName();
            // Because raJndiName and moduleName hold the same value, this internal name matches
            // the JCA resource name produced in getMBeanNamesForApplication.
            ITSAMJCAResourceImpl jcaResource =new ITSAMJCAResourceImpl(JSR77ObjectNameFactory.getJCAResourceName(raJndiName, raJndiName, moduleName, appName),
                                                    raJndiName, appName, connectorDescr, container);

            // Attaches every connection definition's factory name to the resource, recomputed
            // exactly as name generation does it, so the resource refers to names that queryNames
            // also returns.
            List connDefs = connectorDescr.getConnectionDefinitions();
            for (int i = 0; i < connDefs.size(); i++) {
                ConnectionDefinitionDescriptor  connDefDescriptor = 
                     (ConnectionDefinitionDescriptor)connDefs.get(i);
                String cfJndiName = connDefDescriptor.getJndiName();
                String connectionFactoryName = JSR77ObjectNameFactory.getJCAConnectionFactoryName(cfJndiName, moduleName, moduleName, moduleName, appName);
                ObjectName connFactoryObjName =  ObjectNameUtils.getInstance().createJCAConnectionFactoryName(connectionFactoryName);

                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", JCAResource: " + jcaResource +
                            ", Add ConnectionFactory with ObjectName: " + connFactoryObjName);
                }

                jcaResource.addConnectionFactory(connFactoryObjName, connDefDescriptor);
            }

            SAP_ITSAMJ2eeJCAResourceWrapperAdapter adapter = jcaResource.create();
            adapter.setObjectName(objectName.getCanonicalName());

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                        ", cimClass: " + CIM_JCA_RESOURCE +
                        ", CanonicalObjectName: " + objectName.getCanonicalName());
            }

            return adapter;
        } else if (CIM_JCA_CONNECTION_FACTORY.equals(cimClass)) {
            // For factories, the name key carries the connection factory JNDI name itself.
            String connFactoryJndiName = objectName.getKeyProperty("name");
            String raJndiName = connectorDescr.getResourceAdapterJndiName();

            // Without a name key, the factory cannot be identified, so no MBean is created.
            if (connFactoryJndiName == null) {
                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", ConnFactoryJndiName is not specified, return null MBean.");
                }
                return null; // bad query, return null
            }

            // Matches only within the connector descriptor resolved above; the first definition
            // with this JNDI name wins.
            ConnectionDefinitionDescriptor  connDefinition = findConnectionDefinitionByCFName(connFactoryJndiName,
                                                                                                connectorDescr);
            if (connDefinition == null) {
                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", No ConnectionFactory with ConnFactoryJndiName: " + connFactoryJndiName + ", return null MBean.");
                }

                return null; // No ConnectionFactory with this name
            }

            // This wrapper is constructed directly around the implementation instead of through a
            // create() call as in the branches above.
            ITSAMJCAConnectionFactoryImpl jcaCF =
                new ITSAMJCAConnectionFactoryImpl(JSR77ObjectNameFactory.getJCAConnectionFactoryName(connFactoryJndiName, raJndiName, raJndiName, moduleName, appName),
                    connFactoryJndiName, container, appName, connectorDescr, connDefinition);
            SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter adapter =
                new SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter(jcaCF);
            adapter.setObjectName(objectName.getCanonicalName());

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                        ", cimClass: " + CIM_JCA_CONNECTION_FACTORY +
                        ", CanonicalObjectName: " + objectName.getCanonicalName());
            }

            return adapter;
        } else { // CIM_JCA_MANAGED_CONNECTION_FACTORY
            // For managed connection factories, the name key holds the combined
            // "cfJndiName-mcfClassName" string produced during name generation.
            String mcfObjectName = objectName.getKeyProperty("name");
            if (mcfObjectName == null) {
                SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000068",
                    "Cannot load ManagedConnectionFactory for ObjectName: {0}",objectName.toString());
                return null;
            }

            // Here we get the name of MCF. But in descriptors there is no MCF
            // name only the name of CF and the name of class. Thus we need
            // to rebuild the name.
            ConnectionDefinitionDescriptor  connDefinition = findConnectionDefinitionByMCFName(mcfObjectName,
                                                                                                connectorDescr);
            if (connDefinition == null) {
                SimpleLogger.trace(Severity.ERROR,location,"ASJ.conn.000069",
                    "Cannot load ConnectionDefinition for ObjectName: {0}",objectName.toString());
                return null;
            }

            String raJndiName = connectorDescr.getResourceAdapterJndiName();
            String cfJndiName = connDefinition.getJndiName();
            String mcfName = connDefinition.getManagedConnectionFactoryClassName();
            // The internal name is rebuilt from the found definition, so it matches the generated
            // ObjectName for the same definition.
            ITSAMJCAManagedConnectionFactoryImpl jcaMCF = new ITSAMJCAManagedConnectionFactoryImpl(
                JSR77ObjectNameFactory.getJCAManagedConnectionFactoryName(cfJndiName +"-"+mcfName, cfJndiName, raJndiName, raJndiName, moduleName, appName),
                mcfName, appName, connectorDescr, container, connDefinition);
            SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter adapter =
                new SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter(jcaMCF);

            adapter.setObjectName(objectName.getCanonicalName());

            if (location.beDebug()) {
                location.logT(Severity.DEBUG,logPrefix + ", MBean: " + adapter +
                        ", cimClass: " + CIM_JCA_MANAGED_CONNECTION_FACTORY +
                        ", CanonicalObjectName: " + objectName.getCanonicalName());
            }

            return adapter;
        }
    }

    /**
     * Linear scan in list order returning the first definition whose JNDI name equals cfJndiName,
     * or null when none does. cfJndiName must not be null.
     */
    private ConnectionDefinitionDescriptor findConnectionDefinitionByCFName(String cfJndiName, ConnectorDescriptor connDescr) {
        List<ConnectionDefinitionDescriptor> connDefs = connDescr.getConnectionDefinitions();
        for (ConnectionDefinitionDescriptor connDef: connDefs) {
            if (cfJndiName.equals(connDef.getJndiName())) {
                return connDef;
            }
        }

        return null;
    }

    /**
     * Rebuilds "jndiName-className" for each definition and compares it with mcfName. For example,
     * "jdbc/A-x.Mcf" matches the definition with JNDI name "jdbc/A" and class "x.Mcf". The first
     * match wins; null is returned when nothing matches.
     */
    private ConnectionDefinitionDescriptor findConnectionDefinitionByMCFName(String mcfName, 
                                                                             ConnectorDescriptor connDescr) {
        List<ConnectionDefinitionDescriptor> connDefs = connDescr.getConnectionDefinitions();
        for (ConnectionDefinitionDescriptor connDef: connDefs) {
            String descriptorMcfJndiName = connDef.getJndiName() +
                                               "-" + connDef.getManagedConnectionFactoryClassName();
            if (mcfName.equals(descriptorMcfJndiName)) {
                return connDef;
            }
        }

        return null;
    }

    /**
     * Resolves which connector of the application an ObjectName refers to. Module names carry the
     * module in their name key, while other kinds name it in a ResourceAdapterModule or
     * ResourceAdapterTemplateModule key. The result is compared with each descriptor's system JNDI
     * name.
     */
    private ConnectorDescriptor getConnectorDescriptor(ApplicationDescriptor appDescr, ObjectName objectName) {
        String raJndiName = null;
        String j2eeType = objectName.getKeyProperty("j2eeType");        

        if (isResourceAdapterModule(j2eeType)) {
            raJndiName = objectName.getKeyProperty("name");
        } else {
            // Non-module objects such as adapters, JCA resources and factories point to their
            // module through this key; template objects use the template key below.
            raJndiName = objectName.getKeyProperty("ResourceAdapterModule");
            if (raJndiName == null) {
                raJndiName = objectName.getKeyProperty("ResourceAdapterTemplateModule");
                if (raJndiName == null && isResourceAdapterModule(j2eeType)) {
                    raJndiName = objectName.getKeyProperty("name");
                }
            }
        }

        List<ConnectorDescriptor> connectorDescriptors = appDescr.getConnectorDescritptors();
        for (ConnectorDescriptor connDescr: connectorDescriptors) {
            // If no key supplied a module name, raJndiName is null here and the equals call throws
            // NullPointerException. instantiateMBean catches and logs it.
            if (raJndiName.equals(connDescr.getSystemResourceAdapterJndiName())) {
                return connDescr;
            }
        }

        return null;
    }

    /*
     * Checks if the j2eeType is a J2EE type of a resource adapter module.
     * @param j2eeType Type to check.
     * @return True if the type is 'ResourceAdapterModule' or 'ResourceAdapterTemplateModule'.
     */
    private boolean isResourceAdapterModule(String j2eeType) {
        // Both plain modules and template modules carry their module name in the name key, so
        // getConnectorDescriptor treats them alike.
        return RESOURCE_ADAPTER_MODULE.equals(j2eeType) ||
               RESOURCE_ADAPTER_TEMPLATE_MODULE.equals(j2eeType);
    }

    /**
     * Linear search of the deploy communicator's application list, read on every call. Exact,
     * case-sensitive match; a null appName always yields false.
     */
    private boolean checkAppName(String appName) {
        String[] applicationNames = container.getDeployCommunicator().getMyApplications();
        for (String currentAppName: applicationNames) {
            if (currentAppName.equals(appName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if the given domain is our domain (sap).
     * We can support it with all it's ObjectNames.
     * @param domain Domain to chek.
     * @return true if the given domain is ours.
     */
    private boolean isSapDomain(String domain) {
        // Besides com.sap.default, an empty domain and the "*" wildcard domain are accepted, so
        // default-domain and match-all patterns reach the name generation.
        return DEFAULT_DOMAIN.equals(domain) || 
               "".equals(domain) || "*".equals(domain);
    }

    /**
     * Returns subset of result in which objectNames pass the filtering rules.
     * @param queryExp The QueryExp which is used as a filter.
     * @param result The Set of objectNames to be filtered.
     * @return Filtered objectNames.
     */
    private Set<ObjectName> filterResult(QueryExp queryExp, Set<ObjectName> result) {
        // Applies queryExp to each candidate and keeps the ones that match, always returning them
        // in DEFAULT_DOMAIN. When queryExp is an ObjectName, candidates are first moved into its
        // domain so that the domain part of the pattern does not reject them. An exception while
        // matching one entry drops only that entry.
        String logPrefix = "ConnectorLazyMBeanProvider.filterResults(QueryExp, Set<ObjectName>), queryExp: " + queryExp;

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", Source ObjectNameSet: " + result);
        }

        Set<ObjectName> filteredResult = new HashSet <ObjectName>();
        Iterator<ObjectName> itor = result.iterator();
        while (itor.hasNext()) {
            ObjectName resultEntry = itor.next();
            ObjectName modifiedResultEntry = resultEntry;
            String resultDomain  = resultEntry.getDomain();
            // First step we must modify the objectName domain the one that the client query has. 
            if (queryExp.getClass().isAssignableFrom(ObjectName.class)) {
                ObjectName queryObjectName = (ObjectName) queryExp;
                String queryDomain = queryObjectName.getDomain();

                // We do not need to modify the objectName domain in this case.
                if (!"*".equals(queryDomain) && !EqualUtils.equalObjects(queryDomain, resultDomain)) {
                    modifiedResultEntry = setObjectNameDomain(resultEntry, queryDomain);
                }
            }

            // Second step we should modify the objectName domain to be our satandard domain.
            try {
                boolean applied = queryExp.apply(modifiedResultEntry);
                if (applied) {
                    // Matched entries are stored under DEFAULT_DOMAIN whatever domain was used for
                    // matching. The original entry is reused when it is already in that domain.
                    if (!DEFAULT_DOMAIN.equals(resultDomain)) {
                        if (modifiedResultEntry == null || !DEFAULT_DOMAIN.equals(modifiedResultEntry.getDomain())) {
                            modifiedResultEntry = setObjectNameDefaultDomain(resultEntry);
                        }
                    } else {
                        modifiedResultEntry = resultEntry;
                    }

                    filteredResult.add(modifiedResultEntry);
                }

                if (location.beDebug()) {
                    location.logT(Severity.DEBUG,logPrefix + ", ObjectName: " + resultEntry + ", Applied: " + applied);
                }
            } catch (Exception exc) {
                SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000070",
                            "{0}, Error occurred while querying names: ", logPrefix);
            }
        }

        if (location.beDebug()) {
            location.logT(Severity.DEBUG,logPrefix + ", Filtered ObjectNameSet: " + filteredResult);
        }

        return filteredResult;
    }

    //@@Synchronization Must be called from synchronized block. supportedDynamicKeys is volatile.
    private void initSupportedObjectNameProps() throws MalformedObjectNameException {
        // Deliberately a local set that shadows the field. It is filled completely and published
        // only by the final assignment, so readers never see a half-filled set.
        Set<String> supportedONDynamicKeys = new HashSet<String>();
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeJCAConnectionFactory.InstanceID");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeJCAManagedConnectionFactory.InstanceID");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeJCAResource.InstanceID");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapter.Name");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapter.CreationClassName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapter.SystemName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapter.SystemCreationClassName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModuleTemplate.Name");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModuleTemplate.CreationClassName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemCreationClassName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModule.Name");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModule.CreationClassName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModule.SystemName");
        supportedONDynamicKeys.add("SAP_ITSAMJ2eeResourceAdapterModule.SystemCreationClassName");
        supportedONDynamicKeys.add("name");
        supportedONDynamicKeys.add("J2EEApplication");

        // Static properties must match both key and value. The values come from the cluster's own
        // ObjectName, so a query naming a different cluster or server is rejected.
        ObjectName clusterObjectName = ObjectNameUtils.getInstance().getJ2eeClusterObjectName();
        supportedONStaticProps = new HashMap<String, String>();
        supportedONStaticProps.put("SAP_ITSAMJ2eeCluster.Name",
                clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        supportedONStaticProps.put("SAP_ITSAMJ2eeCluster.CreationClassName",
                clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        supportedONStaticProps.put("J2EEServer",
                clusterObjectName.getKeyProperty("J2EEServer"));
        // The volatile write comes after the map assignment; see the note on
        // supportedONStaticProps for why this order matters.
        this.supportedONDynamicKeys = supportedONDynamicKeys;
    }

    /**
     * Check if the supplied QueryExp contains supported object name properties only.
     *
     * @param objectName
     * @return Returns true if the supplied QueryExp could pass ComplexLazyMBeanProvider's filter
     */
    private boolean isSupportedExpression(ObjectName objectName) {
        // Returns true only for SAP domains that either name a known cimclass or j2eeType, or
        // consist solely of keys this provider recognises. Any other domain returns false.
        String domain = objectName.getDomain();

        if (isSapDomain(domain)) {
            String cimClass = objectName.getKeyProperty("cimclass");
            String j2eeType = objectName.getKeyProperty("j2eeType");

            // A known cimclass or j2eeType is enough; the pattern's remaining keys are left for
            // filterResult to check.
            if (CIMCLASSES.contains(cimClass)) {
                return true;
            }

            if (J2EETYPES.contains(j2eeType)) {
                return true;
            }

            // Only property-only patterns reach the key whitelist. One with an unknown cimclass or
            // j2eeType value falls through to false.
            if (j2eeType == null && cimClass == null) {
                // Double-checked lazy initialisation. The volatile read skips the lock once the
                // sets exist, and the second check inside the lock stops two threads from both
                // building them.
                if (supportedONDynamicKeys == null) {
                    synchronized (this) {
                        if (supportedONDynamicKeys == null) {
                            try {
                                initSupportedObjectNameProps();
                            } catch (Exception exc) {
                                SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000071",
                                        "ConnectorLazyMBeanProvider.isSupportedExpression(ObjectName), Could not init supported object name properties, reason: ");
                                // The field stays null, so the next call retries the
                                // initialisation.
                                return false;
                            }
                        }
                    }
                }

                // check dynamic properties
                Hashtable<?, ?> onProps = objectName.getKeyPropertyList();
                // An empty property list, as in "*:*", skips the loop and is accepted. One key
                // that is not recognised rejects the whole pattern.
                for (Map.Entry queryEntry : onProps.entrySet()) {
                    if (!isOurEntry(queryEntry)) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Order of checks: excluded keys with any value, then "type" restricted to TYPES, then exact
     * static key-value pairs, then dynamic keys with any value. A "type" key is decided entirely
     * by the TYPES check.
     */
    private boolean isOurEntry(Map.Entry queryEntry) {
        if (EXCLUDED_PROP_KEYS.contains(queryEntry.getKey())) {
            return true;
        }
        
        // For example, "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeResourceAdapter" is accepted, while the
        // bare "SAP_ITSAMJ2eeResourceAdapter" is rejected.
        if ("type".equals(queryEntry.getKey())) {
            for (String type: TYPES) {
                if (type.equals(queryEntry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        // Map.Entry equality compares both key and value, so a static key with a different value
        // does not match here.
        for (Map.Entry ourEntry : supportedONStaticProps.entrySet()) {
            if (ourEntry.equals(queryEntry)) {
                return true;
            }
        }

        // Dynamic keys are accepted with any value, because those values vary per object.
        for (String curPropKey : supportedONDynamicKeys) {
            if (curPropKey.equals(queryEntry.getKey())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Invalidate all MBeans for the given application.
     *
     * @param appName
     */
    public void invalidateMBeans(String appName) {
        // Drops from the superclass context every name cached for this application. It works on a
        // copy taken under the lock, so the loop runs unsynchronized. A failure stops the loop and
        // is logged; the names stay cached.
        try {
            Set<ObjectName> objectNames = getRegisteredBeansForApplication(appName);
            for (ObjectName objectName: objectNames) {
                super.context.invalidate(objectName);
            }
        } catch (Exception exc) {
            SimpleLogger.traceThrowable(Severity.ERROR,location,exc,"ASJ.conn.000072",
                "ConnectorLazyMBeanProvider.invalidateMBeans(), Problem occurred while invalidating MBeans for application '{0}': "
                ,appName);
        }
    }

    /**
     * Returns set of all MBeans accessed via the lazy MBean provider for the given application name.
     * @param appName Application name.
     * @return Set of ObjectNames accessed for the given application name.
     */
    private synchronized Set<ObjectName> getRegisteredBeansForApplication(String appName) throws MalformedObjectNameException {
        // Returns a copy of the cached set, or a new empty set when nothing is cached.
        Set<ObjectName> objectNames = registeredObjectNamesPerApplication.get(appName);
        // A copy, so callers can iterate while instantiateMBean adds to the live set. An unknown
        // application gives an empty set.
        return objectNames != null ? new HashSet<ObjectName>(objectNames) : new HashSet<ObjectName>();
    }

    /**
     * Put the the given ObjectName in object name cache for application appName name.
     *
     * @param appName Application name.
     * @param requestObjectName ObjectName to add.
     * @param mBeanWrapper ObjectName MBeanWrapper.
     * @throws MalformedObjectNameException Thrown if couldn't create ObjectName.
     */
    private synchronized void registerObjectNameToCache(String appName, ObjectName requestObjectName, Object mBeanWrapper) 
                                                            throws MalformedObjectNameException {
        // Caches the wrapper's own ObjectName under appName. The wrapper must be an
        // ITSAMManagedObject; a null wrapper adds nothing.
        String logPrefix = "ConnectorLazyMBeanProvider.registerObjectNameToCache(), AppName: " + appName;

        if (mBeanWrapper != null) {
            // createMBeanWrapper set this name to the request's canonical form, so it usually
            // equals the requested name. A mismatch is only logged, and the wrapper's name is the
            // one cached.
            String objectName = ((ITSAMManagedObject)mBeanWrapper).getObjectName();
            ObjectName objName = new ObjectName(objectName);
            if (!requestObjectName.equals(objName)) {
                location.logT(Severity.DEBUG,logPrefix + ", The ObjectName '" + requestObjectName +
                        "' passed in instantiateMBean() method is not equal to the ObjectName '" +
                        objectName + "' of created MBeanWrapper.");
            }

            // Creates the application's set on first use; a repeated name collapses in the set.
            Set<ObjectName> objectNames = registeredObjectNamesPerApplication.get(appName);
            if (objectNames == null) {
                objectNames = new HashSet<ObjectName>();
                registeredObjectNamesPerApplication.put(appName, objectNames);
            } 
            objectNames.add(objName);
        }
    }
    
    /**
     * Returns ObjectName that has the same properties as objectName but with the given domain.
     */
    private ObjectName setObjectNameDomain(ObjectName objectName, String domain) {
        // Keeps all key properties and replaces only the domain. If the new name cannot be built,
        // the error is logged and the input is returned unchanged, so callers always get a
        // non-null name.
        try {
            return ObjectName.getInstance(domain, objectName.getKeyPropertyList());
        } catch (MalformedObjectNameException monExc) {
            SimpleLogger.traceThrowable(Severity.ERROR,location,monExc,"ASJ.conn.000073",
                    "JMX could not create ObjectName with domain: {0} and properties: {1}, reason: {2}",
                    domain, objectName.getKeyPropertyList(), monExc.getMessage());

            return objectName;
        }
    }

    /*
     * Returns ObjectName that has the same properties like the given objectName, but
     * domain is set to default - DEFAULT_DOMAIN.
     */
    private ObjectName setObjectNameDefaultDomain(ObjectName objectName) {
        // A name already in DEFAULT_DOMAIN is returned as is; any other is rebuilt with the same
        // keys in DEFAULT_DOMAIN.
        String myDomain = objectName.getDomain();
        if (!DEFAULT_DOMAIN.equals(myDomain)) {
            if (location.beDebug()) {
                String logPrefix = "ConnectorLazyMBeanProvider.setObjectNameDefaultDomain(ObjectName objectName): " +
                        objectName;

                location.logT(Severity.DEBUG,logPrefix + ", Original domain: " +
                            myDomain + ", New domain: " + DEFAULT_DOMAIN);
            }
            return setObjectNameDomain(objectName, DEFAULT_DOMAIN);
        }

        return objectName;
    }
}

/*
 * Reads a cluster's configuration tree through a ConfigurationHandler into a ClusterData model. It
 * builds the global dispatcher and server templates first, then one Instance per
 * "instance.properties." entry, each holding the dispatcher and server elements whose names start
 * with that instance's prefix. Each element starts from clones of the matching global services and
 * the global manager names, then adds its own services, manager properties and log configurations
 * on top. The private element scans read the globals that scan stores in the clusterData field, so
 * scan must set them before scanning instances. When an instance's shared element-info is missing,
 * it is created and committed, so a scan can write to the store.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.log.LogFire;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Extends LogFire for fireWarningLog and fireCriticalLog: warnings mark a part that was skipped,
 * and critical logs mark a failure of the whole scan or of the element-info repair.
 */
public final class Scanner extends LogFire {
    
    /**
     * Marks root sub-configurations that each define one instance; its 20 characters are stripped
     * to get the instance prefix.
     */
    private static final String INSTANCE_PROPERTIES = "instance.properties.";
    private ConfigurationHandler cfgHandler;
    /**
     * Null until a scan opens cluster_data; each later successful open replaces it with a fresh
     * ClusterData, which scanClusterElement reads for the global templates.
     */
    private ClusterData clusterData;
    
    public Scanner(ConfigurationHandler cfgHandler) {
        this.cfgHandler = cfgHandler;
    }
    
    /**
     * Returns null if "cluster_data" cannot be opened. If a later step throws
     * ConfigurationException, it returns a partly filled ClusterData. All configurations are
     * closed in either case.
     */
    public ClusterData scan() {
        try {
            // Every configuration opened through the handler, including "apps" in
            // scanElementLogConfiguration, is released by closeAllConfigurations in the finally
            // block.
            Configuration cfg = cfgHandler.openConfiguration ("cluster_data", 1);
            clusterData = new ClusterData();
            // The globals must be set before scanInstances, because scanClusterElement copies
            // their services and manager names into every instance element. When one is missing,
            // its elements inherit no services and read manager names from their own
            // kernel.properties.
            if (ConfigurationUtil.getSubConfiguration(cfg, "dispatcher") != null) {
                clusterData.setGlobalDispatcher (scanGlobalClusterElement (ConfigurationUtil.getSubConfiguration(cfg, "dispatcher/cfg"), "dispatcher", "dispatcher"));
            }
            if (ConfigurationUtil.getSubConfiguration(cfg, "server") != null) {
                clusterData.setGlobalServer (scanGlobalClusterElement (ConfigurationUtil.getSubConfiguration(cfg, "server/cfg"), "server", "server"));
            }
            clusterData.setInstances (scanInstances(cfg));
        } catch (ConfigurationException ce) {
            fireCriticalLog ("Error occurred while working with Configuration.", ce);
        } finally {
            try {
                // A failure while closing is only logged, so the result built so far is still
                // returned.
                cfgHandler.closeAllConfigurations();
            } catch (Exception e) {
                fireCriticalLog ("Error occurred while working with Configuration.", e);
            }
        }
        return clusterData;
    }
    
    /**
     * A global template has no parent, so the null passed here makes services come only from
     * elementCfg and manager names come from its kernel/kernel.properties.
     */
    private ClusterElement scanGlobalClusterElement(Configuration elementCfg, String elementName, String type) {
        ClusterElement clusterElement = new ClusterElement();
        clusterElement.setName (elementName);
        clusterElement.setType (type);
        clusterElement.setServices (scanElementServices(null, elementCfg));
        clusterElement.setManagers (scanElementManagers(null, elementCfg));
        return clusterElement;
    }
    
    /**
     * Collects instances keyed by prefix in sorted order; for example "instance.properties.ID123"
     * yields the key "ID123". Returns null when the root's sub-configurations can't be listed.
     */
    private TreeMap scanInstances (Configuration rootCfg) {
        TreeMap instances = null;
        Map allElementCfgs = ConfigurationUtil.getAllSubConfigurations(rootCfg);
        if (allElementCfgs != null) {
            instances = new TreeMap();
            Iterator configNames = allElementCfgs.keySet().iterator();
            while (configNames.hasNext()) {
                String configName = (String) configNames.next();
                if (configName.startsWith (INSTANCE_PROPERTIES)) {
                    String instancePrefix = configName.substring (INSTANCE_PROPERTIES.length());
                    instances.put (instancePrefix, scanInstance(rootCfg, instancePrefix));
                }
            }
        }
        return instances;
    }
    
    /**
     * Builds one Instance in a fixed order: its properties, then the server element info, then its
     * elements. This order matters because scanClusterElement reads both the instance's element
     * info and its properties.
     */
    private Instance scanInstance (Configuration rootCfg, String instancePrefix) {
        Instance instance = new Instance();
        instance.setInstancePrefix (instancePrefix);
        Properties instanceProperties = ConfigurationUtil.getProperties( ConfigurationUtil.getSubConfiguration(rootCfg, INSTANCE_PROPERTIES + instancePrefix) );
        instance.setInstanceProperties (instanceProperties);
        try {
            // The shared per-instance info is read from server/cfg/element-info.<prefix>. A
            // ConfigurationException at any step of this chain leads to the repair path below.
            Properties serverElementInfo = rootCfg.getSubConfiguration("server").getSubConfiguration("cfg").getSubConfiguration("element-info."+instancePrefix).getPropertySheetInterface().getProperties();
            instance.setElementInfo (serverElementInfo);
        } catch (ConfigurationException ce) {
            fireWarningLog ("Can't read instance-global element info.", ce);
            // Repair path: copies server/cfg/element-info into a new element-info.<prefix> and
            // overrides the three os.* values from server/<prefix>50/element-info. It then commits
            // through the handler.
            try {
                Configuration server = rootCfg.getSubConfiguration("server");
                Configuration cfg = server.getSubConfiguration("cfg");
                Properties elementInfo = cfg.getSubConfiguration("element-info").getPropertySheetInterface().getProperties();
                Configuration newElementInfoCfg = cfg.createSubConfiguration("element-info."+instancePrefix, 1);
                Properties newElementInfo = new Properties();
                newElementInfo.putAll(elementInfo);
                try {
                    Properties localElementInfo = server.getSubConfiguration(instancePrefix+"50").getSubConfiguration("element-info").getPropertySheetInterface().getProperties();
                    // If the local info lacks one of these keys, setProperty throws on the null
                    // value. Keys set before it stay overridden, and the rest keep the copied
                    // global values.
                    newElementInfo.setProperty("os.name", localElementInfo.getProperty("os.name"));
                    newElementInfo.setProperty("os.bit.length", localElementInfo.getProperty("os.bit.length"));
                    newElementInfo.setProperty("os.unicode", localElementInfo.getProperty("os.unicode"));
                } catch (Exception e) {
                    fireCriticalLog ("Can't find os parameters.", e);
                }
                newElementInfoCfg.getPropertySheetInterface().createPropertyEntries(newElementInfo);
                cfgHandler.commit();
                instance.setElementInfo(elementInfo);
            } catch (Exception e2) {
                // A failure in the repair is logged, and the instance's elements are still scanned
                // below.
                fireCriticalLog("Can't create instance-global element info.", e2);
            }
        }
        
        // dispatcher's
        Configuration dispCfg = ConfigurationUtil.getSubConfiguration(rootCfg, "dispatcher");
        // Elements of both types go into the same instance. addInstanceElements receives null when
        // that node's sub-configurations can't be listed.
        if (dispCfg != null) {
            instance.addInstanceElements (scanElements(dispCfg, instancePrefix, "dispatcher", instance));
        }
        // server's
        Configuration serverCfg = ConfigurationUtil.getSubConfiguration(rootCfg, "server");
        if (serverCfg != null) {
            instance.addInstanceElements (scanElements(serverCfg, instancePrefix, "server", instance));
        }
        return instance;
    }
    
    /**
     * Picks children of a dispatcher or server node whose names start with the instance prefix and
     * that hold an element-info child. The "cfg" template node is excluded by name, and a failure
     * on one element is logged while the others are still scanned.
     */
    private TreeMap scanElements(Configuration cfg, String instancePrefix, String type, Instance instance) {
        TreeMap elements = null;
        Map allElementCfgs = ConfigurationUtil.getAllSubConfigurations(cfg);
        if (allElementCfgs != null) {
            elements = new TreeMap();
            Iterator configNames = allElementCfgs.keySet().iterator();
            while (configNames.hasNext()) {
                String configName = (String) configNames.next();
                if (configName.startsWith (instancePrefix)) {
                    Configuration subCfg = (Configuration) allElementCfgs.get(configName);
                    try {
                        if (subCfg.existsSubConfiguration("element-info") && !configName.equals("cfg") ) {
                            elements.put(configName, scanClusterElement(cfg, subCfg, configName, type, instance));
                        }
                    } catch (Exception e) {
                        fireWarningLog ("Error occurred while scanElements.", e);
                    }
                }
            }
        }
        return elements;
    }
    
    /**
     * globalCfg is the dispatcher or server node and serves only for log configuration paths.
     * globalElement is the matching template from clusterData, and stays null for any other type.
     */
    private ClusterElement scanClusterElement(Configuration globalCfg, Configuration elementCfg, String elementName, String type, Instance instance) {
        ClusterElement clusterElement = new ClusterElement();
        ClusterElement globalElement = null;
        if (type.equals("dispatcher")) {
            globalElement = clusterData.getGlobalDispatcher();
        } else if (type.equals("server")) {
            globalElement = clusterData.getGlobalServer();
        }
        clusterElement.setName (elementName);
        clusterElement.setType (type);
        // For element "ID12350" this gives "bootstrap_ID12350.". The prefix is passed with the
        // instance properties to ConfigurationUtil.getProperties, together with the element's own
        // element-info.
        String bootstrapPrefix = "bootstrap_"+elementName+".";
        clusterElement.setElementInfo(
                instance.getElementInfo(),
                ConfigurationUtil.getProperties( ConfigurationUtil.getSubConfiguration(elementCfg, "element-info"),
                bootstrapPrefix, instance.getInstanceProperties()));
        clusterElement.setServices (scanElementServices(globalElement, elementCfg));
        clusterElement.setManagers (scanElementManagers(globalElement, elementCfg));
        // Runs last and stores the kernel adapter and the combined log configuration on the
        // element itself.
        scanElementLogConfiguration(clusterElement, globalCfg, elementCfg);
        return clusterElement;
    }
    
    /**
     * Merges services: clones of every global service come first, then each entry under
     * elementCfg/services updates or adds one service. A "-runtime" entry sets startup mode and
     * core flag, and any other entry sets properties. Both branches look up the existing service,
     * so the merge gives the same result in either key order.
     */
    private TreeMap scanElementServices(ClusterElement globalElement, Configuration elementCfg) {
        TreeMap services = new TreeMap();
        if (globalElement != null) {
            TreeMap globalServices = globalElement.getServices();
            Iterator values = globalServices.values().iterator();
            while (values.hasNext()) {
                Service globalService = (Service) values.next();
                // Each element gets its own object from Service.clone instead of the template
                // instance.
                services.put(globalService.getName(), globalService.clone());
            }
        }
        Configuration servicesCfg = ConfigurationUtil.getSubConfiguration(elementCfg, "services");
        if (servicesCfg != null) {
            Map allServiceCfgs = ConfigurationUtil.getAllSubConfigurations (servicesCfg);
            if (allServiceCfgs != null) {
                Iterator serviceNames = allServiceCfgs.keySet().iterator();
                while (serviceNames.hasNext()) {
                    Service service;
                    String serviceName = (String) serviceNames.next();
                    if (serviceName.endsWith("-runtime")) {
                        // For example "log-runtime" (11 characters) minus the 8-character suffix
                        // gives "log".
                        String name = serviceName.substring (0, (serviceName.length()-"-runtime".length()) );
                        service = (Service) services.get(name);
                        if (service == null) {
                            service = new Service(name);
                        }
                        Configuration serviceRuntimeCfg = (Configuration) allServiceCfgs.get(serviceName);
                        readServiceSettings(serviceRuntimeCfg, service);
                        services.put (name, service);
                    } else {
                        service = (Service) services.get(serviceName);
                        if (service == null) {
                            service = new Service(serviceName);
                        }
                        Configuration serviceCfg = (Configuration) allServiceCfgs.get(serviceName);
                        service.setProperties (ConfigurationUtil.getPropertyEntries(serviceCfg));
                        services.put (serviceName, service);
                    }
                }
            }
        }
        return services;
    }
    
    /**
     * A null configuration or property set leaves the service unchanged. Core is true only for the
     * exact string "true", and a missing startup-mode sets null.
     */
    private void readServiceSettings (Configuration runtimeCfg, Service service) {
        if (runtimeCfg != null) {
            Properties runtimeProps = ConfigurationUtil.getProperties(runtimeCfg);
            if (runtimeProps != null) {
                service.setStartupMode((String)runtimeProps.get("startup-mode"));
                service.setCore("true".equals(runtimeProps.getProperty("core-service")));
            }
        }
    }
    
    /**
     * Manager names come from the global template when one is given, as fresh Manager objects
     * without its properties; otherwise they come from the keys of kernel/kernel.properties. Then
     * each name with a matching child under kernel gets that child's property entries.
     */
    private TreeMap scanElementManagers(ClusterElement globalElement, Configuration elementCfg) {
        TreeMap managers = new TreeMap();
        if (globalElement != null) {
            TreeMap globalManagers = globalElement.getManagers();
            Iterator keys = globalManagers.keySet().iterator();
            while (keys.hasNext()) {
                String managerName = (String) keys.next();
                managers.put (managerName, new Manager (managerName));
            }
        } else { // no global
            try {
                Configuration kernelCfg = null;
                kernelCfg = elementCfg.getSubConfiguration ("kernel");
                Properties kernelList = new Properties();
                // Any exception here, such as a missing kernel node or file, is logged and leaves
                // the element with no managers.
                kernelList.load (kernelCfg.getFile("kernel.properties"));
                Enumeration managerNames = kernelList.keys();
                while (managerNames.hasMoreElements()) {
                    String managerName = (String) managerNames.nextElement();
                    managers.put (managerName, new Manager (managerName));
                }
            } catch (Exception e) {
                fireWarningLog ("Error occurred while scanElements.", e);
            }
        }
        Configuration managersCfg = ConfigurationUtil.getSubConfiguration(elementCfg, "kernel");
        if (managersCfg != null) {
            // Putting a value for a key that already exists is not a structural change, so
            // updating while iterating the key set doesn't throw ConcurrentModificationException.
            Iterator managerNames = managers.keySet().iterator();
            while (managerNames.hasNext()) {
                String managerName = (String) managerNames.next();
                try {
                    if (managersCfg.existsSubConfiguration(managerName)) {
                        Manager manager = (Manager) managers.get (managerName);
                        if (manager == null) manager = new Manager(managerName);
                        manager.setProperties (ConfigurationUtil.getPropertyEntries( managersCfg.getSubConfiguration(managerName)));
                        managers.put (managerName, manager);
                    }
                } catch (ConfigurationException e) {
                    fireWarningLog ("Error occurred while scanElements.", e);
                }
            }
        }
        return managers;
    }
    
    /**
     * Combines into one LogConfiguration the kernel settings and every descriptor holding a
     * log-configuration.xml. For server elements it also adds every application with a "Log
     * Configurator" child. Each part that fails is logged and skipped.
     */
    public void scanElementLogConfiguration(ClusterElement element, Configuration global, Configuration local) {
        LogConfiguration result = new LogConfiguration();
        
        // KERNEL
        OfflinePersistenceAdapter kernelOPA = new OfflinePersistenceAdapter(
                global.getPath() + "/" + "cfg" + "/" + "kernel",
                local.getPath() + "/" + "kernel");
        element.setKernelOfflinePersistenceAdapter(kernelOPA);
        try {
            result.addLogConfiguration(kernelOPA.loadConfiguration(cfgHandler, ""));
        } catch (ConfigurationException e) {
            fireWarningLog("Error ocurred while scanning kernels log configuration.", e);
        }
        
        // SDA
        Configuration globalDescriptors = ConfigurationUtil.getSubConfiguration (global, "descriptors");
        Map allCfgs = ConfigurationUtil.getAllSubConfigurations(globalDescriptors);
        if (allCfgs != null) {
            Iterator names = allCfgs.keySet().iterator();
            while (names.hasNext()) {
                String name = (String) names.next();
                Configuration globalCfg = ConfigurationUtil.getSubConfiguration(globalDescriptors, name);
                try {
                    if (globalCfg.existsFile("log-configuration.xml")) {
                        String type = readType(globalCfg);
                        if (type == null) continue;
                        // For type "service" and descriptor "log" the prefix is "service_log_";
                        // descriptors without a softwaretype line are skipped by the continue
                        // above.
                        String prefix = type+'_'+name+'_';
                        OfflinePersistenceAdapter opa = new OfflinePersistenceAdapter(
                                globalCfg.getPath(),
                                local.getPath() + "/" + "descriptors" + "/" + name);
                        LogConfiguration lc = opa.loadConfiguration(cfgHandler, prefix);
                        result.addLogConfiguration(lc);
                    }
                } catch (Exception e) {
                    fireWarningLog("Error ocurred while scanning log configuration for '"+name+"'.", e);
                }
            }
        }
        
        // Applications for server's
        if (element.getType().equals("server")) {
            // Opened only for server elements; when reached from scan, it is closed by that
            // method's closeAllConfigurations.
            Configuration appsCfg = null;
            try {
                appsCfg = cfgHandler.openConfiguration ("apps", 1);
            } catch (ConfigurationException e) {
                fireWarningLog ("Error ocurred while scanning applications log configurations.", e);
            }
            if (appsCfg != null) {
                Map vendorsCfgs = ConfigurationUtil.getAllSubConfigurations(appsCfg);
                if (vendorsCfgs != null) {
                    Iterator vNames = vendorsCfgs.keySet().iterator();
                    while (vNames.hasNext()) {
                        String vName = (String) vNames.next();
                        Configuration vendorCfg = ConfigurationUtil.getSubConfiguration(appsCfg, vName);
                        Map applicationsCfgs = ConfigurationUtil.getAllSubConfigurations(vendorCfg);
                        if (applicationsCfgs != null) {
                            Iterator aNames = applicationsCfgs.keySet().iterator();
                            while (aNames.hasNext()) {
                                String aName = (String) aNames.next();
                                Configuration applicationCfg = ConfigurationUtil.getSubConfiguration(vendorCfg, aName);
                                try {
                                    if (applicationCfg.existsSubConfiguration("Log Configurator")) {
                                        OfflinePersistenceAdapter opa = new OfflinePersistenceAdapter(applicationCfg.getPath() + "/" + "Log Configurator");
                                        // Application prefixes have no trailing underscore, for
                                        // example "application_v_a" for vendor "v" and application
                                        // "a". This adapter is given only the application path.
                                        LogConfiguration lc = opa.loadConfiguration(cfgHandler, "application_"+vName+'_'+aName);
                                        result.addLogConfiguration(lc);
                                    }
                                } catch (ConfigurationException e) {
                                    fireWarningLog ("Error ocurred while scanning applications log configurations.", e);
                                }
                            }
                        }
                    }
                }
            }
        }
        element.setLogConfiguration(result);
    }
    
    /**
     * Returns "library" if the first "softwaretype" line ends with "library", "service" for any
     * other value, and null if there is no such line. The reader is always closed.
     */
    private String readType(Configuration cfg) throws ConfigurationException, IOException {
        String s;
        // InputStreamReader without a charset decodes the manifest with the platform default
        // encoding.
        BufferedReader in = new BufferedReader(new InputStreamReader(cfg.getFile("SAP_MANIFEST.MF")));
        try {
        while ( (s = in.readLine()) != null ) {
            if (s.startsWith("softwaretype")) {
                if (s.endsWith("library")) {
                    in.close();
                    return "library";
                } else {
                    in.close();
                    return "service";
                }
            }
        }
        } finally {
            in.close();
        }
        return null;
    }
    
    /**
     * Takes the path of a properties file used to bootstrap ConfigurationManagerBootstrapImpl,
     * then scans and prints the three parts of the result.
     */
    public static void main(String[] args){
        if (args.length > 0) {
            try {
                String dbPropertiesFileName = args[0];
                
                Properties dbProperties = new Properties();
                FileInputStream dbIn = new FileInputStream(dbPropertiesFileName);
                try {
                    dbProperties.load( dbIn );
                } finally {
                    dbIn.close();
                }
                
                ConfigurationHandler cfgHandler = new ConfigurationManagerBootstrapImpl(dbProperties).getConfigurationHandler();
                
                // If scan returns null, the next line throws NullPointerException, which the catch
                // below prints.
                ClusterData clusterData = new Scanner(cfgHandler).scan();
                System.out.println("globalDispatcher "+clusterData.getGlobalDispatcher());
                System.out.println("globalServer "+clusterData.getGlobalServer());
                System.out.println("Instances: "+clusterData.getInstances());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("\nSAP J2EE Engine. Scanner utility.\n\nUsage: Scanner db.properties");
        }
        // Exits with status 0 in every case, including after a printed exception or the usage
        // text.
        System.exit(0);
    }
    
}

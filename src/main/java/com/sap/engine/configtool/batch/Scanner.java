/*
 * Reads the "cluster_data" configuration through a ConfigurationHandler into a ClusterData model:
 * a global dispatcher, a global server, and per-instance dispatcher and server elements. scan
 * builds the global elements first and stores them in the clusterData field before scanning
 * instances, because scanClusterElement reads the global element of its type from that field. An
 * instance element merges the global element info and console logs with its own, starts from
 * clones of the global services, and takes its manager names from the global element. Failures are
 * logged through LogFire or printed, and scanning goes on; scan closes all configurations whether
 * or not it fails.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.configtool.log.LogFire;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.exception.BaseException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Scans the Configuration Manager.
 *
 */
public final class Scanner extends LogFire {
  /**
   * Subconfigurations whose names start with this prefix describe instances; the rest of the name
   * is the instance prefix, e.g. "instance.properties.ID1" gives "ID1".
   */
  private static final String INSTANCE_PROPERTIES = "instance.properties.";
  private com.sap.engine.frame.core.configuration.ConfigurationHandler cfgHandler;
  /**
   * Set by scan and read by scanClusterElement to find the global element of each type, and
   * returned by scan.
   */
  private ClusterData clusterData;

  /**
   * Constructor that stores the <code>ConfigurationHandler</code> used for scanning.
   */
  public Scanner(com.sap.engine.frame.core.configuration.ConfigurationHandler cfgHandler) {
    this.cfgHandler = cfgHandler;
  }

  /**
   * Scans the cluster data configuration and builds the <code>ClusterData</code>.
   */
  public ClusterData scan() {
    // On a ConfigurationException the partly filled ClusterData, or null if opening failed, is
    // returned after a critical log; the configurations are closed in either case.
    try {
      // 1 = read access
      Configuration cfg = cfgHandler.openConfiguration("cluster_data", 1);

      // This object is created only after the configuration opens, so if opening throws, scan
      // returns the field's earlier value: null on the first call, or the previous result on later
      // calls.
      clusterData = new ClusterData();

      if (ConfigurationUtil.getSubConfiguration(cfg, "dispatcher") != null) {
        // Global elements use the same string as both name and type, and come from the "cfg"
        // subconfiguration.
        clusterData.setGlobalDispatcher(scanGlobalClusterElement(ConfigurationUtil.getSubConfiguration(cfg, "dispatcher/cfg"), "dispatcher", "dispatcher"));
      }

      if (ConfigurationUtil.getSubConfiguration(cfg, "server") != null) {
        clusterData.setGlobalServer(scanGlobalClusterElement(ConfigurationUtil.getSubConfiguration(cfg, "server/cfg"), "server", "server"));
      }

      //init Instances
      clusterData.setInstances(scanInstances(cfg));
    }
    catch (ConfigurationException ce) {
      ((BaseException) ce).printStackTrace();
      fireCriticalLog("Error occurred while working with Configuration (scanning).\n Msg: " + ((BaseException) ce).getMessage());
    }
    finally {
      //close configurations
      try {
        // Closing in finally releases the opened configurations even after an exception; a failure
        // while closing is only printed, so the result is still returned.
        cfgHandler.closeAllConfigurations();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return clusterData;
  }

  /**
   * Scans the configuration and fills a <code>ClusterElement</code> with props and services
   * belonging to it.
   *
   * @param elementCfg - configuration to be scanned
   * @param elementName - name of the element
   * @param type - type of element - dispatcher or server
   * @return <code>ClusterElement</code> - cluster element created from data in elementCfg
   */
  private ClusterElement scanGlobalClusterElement(Configuration elementCfg, String elementName, String type) {
    ClusterElement clusterElement = new ClusterElement();

    clusterElement.setName(elementName);
    clusterElement.setType(type);
    clusterElement.setElementInfo(ConfigurationUtil.getProperties(ConfigurationUtil.getSubConfiguration(elementCfg, "element-info")));
    clusterElement.setConsoleLogs(ConfigurationUtil.getProperties(ConfigurationUtil.getSubConfiguration(elementCfg, "kernel/console_logs")));
    // A global element passes no global element here, so its services come only from its own
    // configuration and its manager names come from its kernel.properties file.
    clusterElement.setServices(scanElementServices(null, elementCfg));
    clusterElement.setManagers(scanElementManagers(null, elementCfg));

    return clusterElement;
  }

  /**
   * Scans the instances in cfg manager.
   */
  private TreeMap scanInstances(Configuration rootCfg) {
    // Stays null when the root has no subconfiguration map; otherwise the TreeMap keeps instances
    // sorted by prefix.
    TreeMap instances = null;

    Map allElementCfgs = ConfigurationUtil.getAllSubConfigurations(rootCfg);

    if (allElementCfgs != null) {
      instances = new TreeMap();

      Iterator configNames = allElementCfgs.keySet().iterator();
      while (configNames.hasNext()) {
        String configName = (String) configNames.next();

        if (configName.startsWith(INSTANCE_PROPERTIES)) {
          String instancePrefix = configName.substring(INSTANCE_PROPERTIES.length());

          instances.put(instancePrefix, scanInstance(rootCfg, instancePrefix));
        }
      }
    }
    return instances;
  }

  /**
   * Scans a single instance
   */
  private Instance scanInstance(Configuration rootCfg, String instancePrefix) {
    Instance instance = new Instance();
    instance.setInstancePrefix(instancePrefix);

    Properties instancePorperties = ConfigurationUtil.getProperties(ConfigurationUtil.getSubConfiguration(rootCfg, INSTANCE_PROPERTIES + instancePrefix));
    instance.setInstanceProperties(instancePorperties);

    // scan the instance dispatchers
    Configuration dispCfg = ConfigurationUtil.getSubConfiguration(rootCfg, "dispatcher");
    // All instances share the "dispatcher" and "server" configurations; scanElements selects this
    // instance's elements from them by name prefix.
    if (dispCfg != null) {
      instance.addInstanceElements(scanElements(dispCfg, instancePrefix, "dispatcher", instancePorperties));
    }

    // scan the instance servers
    Configuration serverCfg = ConfigurationUtil.getSubConfiguration(rootCfg, "server");
    if (serverCfg != null) {
      instance.addInstanceElements(scanElements(serverCfg, instancePrefix, "server", instancePorperties));
    }

    return instance;
  }

  /**
   * Scans the elements of the given type that belong to the instance.
   */
  private TreeMap scanElements(Configuration cfg, String instancePrefix, String type, Properties instancePorperties) {
    TreeMap elements = null;

    Map allElementCfgs = ConfigurationUtil.getAllSubConfigurations(cfg);

    if (allElementCfgs != null) {
      elements = new TreeMap();

      Iterator configNames = allElementCfgs.keySet().iterator();
      while (configNames.hasNext()) {
        String configName = (String) configNames.next();

        // An element belongs to the instance when its configuration name begins with the instance
        // prefix.
        if (configName.startsWith(instancePrefix)) {
          Configuration subCfg = (Configuration) allElementCfgs.get(configName);
          try {
            // Only configurations with "element-info" count as elements, and "cfg" is skipped
            // because it holds the global element scanned in scan.
            if (subCfg.existsSubConfiguration("element-info") && !configName.equals("cfg")) {
              elements.put(configName, scanClusterElement(subCfg, configName, type, instancePorperties));
            }
          }
          catch (Exception e) {
            // A failure for one element is logged as a warning and the loop continues with the
            // next one.
            fireWarningLog("Error occurred while scanElements.\n Msg: " + e.getMessage());
          }
        }
      }
    }
    return elements;
  }

  /**
   * Scans the configuration and fills a <code>ClusterElement</code> with props and services
   * belonging to it.
   *
   * @param elementCfg - configuration to be scanned
   * @param elementName - name of the element
   * @param type - type of element - dispatcher or server
   * @return <code>ClusterElement</code> - cluster element created from data in elementCfg
   */
  private ClusterElement scanClusterElement(Configuration elementCfg, String elementName, String type, Properties instancePorperties) {
    ClusterElement clusterElement = new ClusterElement();
    ClusterElement globalElement = null;

    // If no global element of this type was scanned, globalElement is null; the calls below then
    // throw, and scanElements logs a warning and skips this element.
    if (type.equals("dispatcher")) {
      globalElement = clusterData.getGlobalDispatcher();
    }
    else if (type.equals("server")) {
      globalElement = clusterData.getGlobalServer();
    }

    clusterElement.setName(elementName);
    clusterElement.setType(type);

    // The prefix is built from the element name, e.g. "ID12" gives "bootstrap_ID12.", and is
    // passed along with the instance properties to the element-info read.
    String bootstrapPrefix = "bootstrap_" + elementName + ".";
    clusterElement.setElementInfo(
        PropertiesUtil.mergeProperties(globalElement.getElementInfo(),
                                       ConfigurationUtil.getProperties(ConfigurationUtil.getSubConfiguration(elementCfg, "element-info"), bootstrapPrefix, instancePorperties)));

    clusterElement.setConsoleLogs(PropertiesUtil.mergeProperties(globalElement.getConsoleLogs(),
                                                                 ConfigurationUtil.getProperties(ConfigurationUtil.getSubConfiguration(elementCfg, "kernel/console_logs"))));

    clusterElement.setServices(scanElementServices(globalElement, elementCfg));
    clusterElement.setManagers(scanElementManagers(globalElement, elementCfg));

    return clusterElement;
  }

  /**
   * Collects the services of an element, starting from copies of the global element's services.
   */
  private TreeMap scanElementServices(ClusterElement globalElement, Configuration elementCfg) {
    TreeMap services = new TreeMap();

    // start with copies of the global services
    if (globalElement != null) {
      TreeMap globalServices = globalElement.getServices();

      Iterator values = globalServices.values().iterator();
      while (values.hasNext()) {
        Service globalService = (Service) values.next();

        // Clones are stored, and the settings read below for this element update those clones
        // instead of the objects in the global map.
        services.put(globalService.getName(), globalService.clone());
      }
    }

    Configuration servicesCfg = ConfigurationUtil.getSubConfiguration(elementCfg, "services");
    Map allServiceCfgs;
    if ((servicesCfg != null) && ((allServiceCfgs = ConfigurationUtil.getAllSubConfigurations(servicesCfg)) != null)) {
      Iterator serviceNames = allServiceCfgs.keySet().iterator();
      while (serviceNames.hasNext()) {
        String serviceName = (String) serviceNames.next();

        // A "-runtime" configuration updates the same Service as the plain name, e.g.
        // "http-runtime" updates "http" with its startup mode and core flag, while "http" supplies
        // the property entries.
        if (serviceName.endsWith("-runtime")) {
          String name = serviceName.substring(0, (serviceName.length() - "-runtime".length()));

          Service service = (Service) services.get(name);
          if (service == null) {
            service = new Service(name);
          }

          Configuration serviceRuntimeCfg = (Configuration) allServiceCfgs.get(serviceName);
          readServiceSettings(serviceRuntimeCfg, service);

          services.put(name, service);
        }
        else {
          Service service = (Service) services.get(serviceName);
          if (service == null) {
            service = new Service(serviceName);
          }

          Configuration serviceCfg = (Configuration) allServiceCfgs.get(serviceName);
          service.setProperties(ConfigurationUtil.getPropertyEntries(serviceCfg));

          services.put(serviceName, service);
        }
      }
    }
    return services;
  }

  private void readServiceSettings(Configuration runtimeCfg, Service service) {
    if (runtimeCfg != null) {
      Properties runtimeProps = ConfigurationUtil.getProperties(runtimeCfg);
      if (runtimeProps != null) {
        // The startup mode is null when the key is absent; the service counts as core only when
        // the value is exactly "true".
        service.setStartupMode((String) runtimeProps.get("startup-mode"));
        service.setCore("true".equals(runtimeProps.getProperty("core-service")));
      }
    }
  }

  /**
   * Collects the managers of an element, taking the manager list from the global element
   * (or from kernel.properties if there is none) and their properties from the element's kernel configuration.
   *
   * @param globalElement - global ClusterElement
   * @param elementCfg - configuration of the element
   */
  private TreeMap scanElementManagers(ClusterElement globalElement, Configuration elementCfg) {
    TreeMap managers = new TreeMap();

    // get manager list from global
    if (globalElement != null) {
      TreeMap globalManagers = globalElement.getManagers();

      Iterator keys = globalManagers.keySet().iterator();
      while (keys.hasNext()) {
        String managerName = (String) keys.next();
        managers.put(managerName, new Manager(managerName));
      }
    }
    // read manager list from kernel.properties
    else {
      // Any failure while reading kernel.properties is printed, and the map keeps whatever names
      // were added before it.
      try {
        Configuration kernelCfg = null;
        kernelCfg = elementCfg.getSubConfiguration("kernel");

        Properties kernelList = new Properties();
        InputStream kernelIn = kernelCfg.getFile("kernel.properties");
        try {
          kernelList.load(kernelIn);
        }
        finally {
          kernelIn.close();
        }

        Enumeration managerNames = kernelList.keys();
        while (managerNames.hasMoreElements()) {
          String managerName = (String) managerNames.nextElement();
          managers.put(managerName, new Manager(managerName));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    // each instance/element has kernel managers in the <kernel> dir
    Configuration managersCfg = ConfigurationUtil.getSubConfiguration(elementCfg, "kernel");
    if (managersCfg != null) {

      Iterator managerNames = managers.keySet().iterator();
      while (managerNames.hasNext()) {
        String managerName = (String) managerNames.next();

        try {
          // manager element has properties in local element's config
          if (managersCfg.existsSubConfiguration(managerName)) {
            Manager manager = (Manager) managers.get(managerName);
            if (manager == null) {
              manager = new Manager(managerName);
            }
            manager.setProperties(ConfigurationUtil.getPropertyEntries(managersCfg.getSubConfiguration(managerName)));
            // The key already exists, so this replaces a value rather than changing the map's
            // structure, and the iteration over the key set continues safely.
            managers.put(managerName, manager);
          }
        }
        catch (ConfigurationException e) {
          ((BaseException) e).printStackTrace();
        }
      }
    }
    return managers;
  }

  /**
   * Loads database properties from the file in args[0], bootstraps a ConfigurationHandler from
   * them, scans, and prints the global elements and instances; if scan returns null, the prints
   * throw and the catch below reports it.
   */
  public static void main(String[] args) {
    if (args.length > 0) {

      try {
        String dbPropertiesFileName = args[0];
        Properties dbProperties = new Properties();
        FileInputStream dbIn = new FileInputStream(dbPropertiesFileName);
        try {
          dbProperties.load(dbIn);
        }
        finally {
          dbIn.close();
        }

        ConfigurationHandler cfgHandler = new ConfigurationManagerBootstrapImpl(dbProperties).getConfigurationHandler();
        ClusterData clusterData = new Scanner(cfgHandler).scan();

        System.out.println("globalDispatcher " + clusterData.getGlobalDispatcher());
        System.out.println("globalServer " + clusterData.getGlobalServer());
        System.out.println("Instances: " + clusterData.getInstances());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    else {
      System.out.println("\nSAP J2EE Engine. Scanner utility.\n\nUsage: Scanner db.properties");
    }
    // The process exits with status 0 in every case, including after an exception was printed.
    System.exit(0);
  }
}

package com.sap.engine.services.basicadmin.scanner;

import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.basicadmin.scanner.data.ClusterData;
import com.sap.engine.services.basicadmin.scanner.data.ManagerData;
import com.sap.engine.services.basicadmin.scanner.data.PropertiesMap;
import com.sap.engine.services.basicadmin.scanner.data.ServiceData;
import com.sap.engine.services.basicadmin.scanner.data.Template;
import com.sap.engine.services.basicadmin.scanner.data.TemplateData;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Reads the template tree under cluster_config into ClusterData. Instances link to custom
 * templates and custom templates link to default templates, so each instance finds its default
 * template in two hops.
 */
public final class Scanner implements ScannerConstants {
  private static final Location LOCATION = Location.getLocation(Scanner.class);

  /**
   * Scans the configuration from template cluster config represented by the handler.
   * And returns Cluster data from it.
   *
   * @param     cfgHandler a handler which will be used for the traversing.
   * @return    ClusterData read from the cfgHandler.
   */
  public ClusterData scan(ConfigurationHandler cfgHandler) {
    ClusterData result = new ClusterData();
    Configuration rootCfg = null;
    try {
      rootCfg = cfgHandler.openConfiguration("cluster_config", 1);

      // scan the templates first
      Configuration templatesCfg = rootCfg.getSubConfiguration("templates");
      Configuration defaultTemplatesCfg = templatesCfg.getSubConfiguration("default");
      // Default templates must be read first. The custom template and instance scans find their
      // Template by default name in this map and do not create entries.
      TreeMap templates = createTemplates(defaultTemplatesCfg);

      // scan the custom templates and assign them to the corresponding templates
      Configuration systemCfg = rootCfg.getSubConfiguration("system");
      Configuration customTemplatesCfg = systemCfg.getSubConfiguration("custom_templates");
      scanTemplates(templates, customTemplatesCfg);

      // now scan the instances.
      Configuration instancesCfg = systemCfg.getSubConfiguration("instances");
      scanInstances(templates, instancesCfg);
      // Templates are set on the result only if every step succeeds. On a ConfigurationException
      // the caller gets an empty ClusterData rather than an exception.
      result.setTemplates(templates);
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (rootCfg != null) {
        try {
          // Closing in finally releases the root configuration on both the success and the failure
          // path.
          cfgHandler.closeConfiguration(rootCfg);
        } catch(ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close root configuration 'cluster_config'", ce); //$JL-EXC$
        }
      }
    }
    return result;
  }

  public TreeMap createTemplates(Configuration defaultTemplatesCfg) throws ConfigurationException {
    TreeMap result = new TreeMap();
    String[] names = defaultTemplatesCfg.getAllSubConfigurationNames();
    for (int i = 0; i < names.length; i++) {
      Template template = new Template();
      template.setName(names[i]);
      result.put(names[i], template);
    }
    return result;
  }

  /**
   * Scans the custom templates under specified <code>customTemplatesCfg</code> configuration and assigns them,
   * together with their parent default templates, to the Template objects contained in the specified templates collection.
   *
   * @param templates collection of Template objects.
   * @param customTemplatesCfg configuration where the collection of custom templates is specified.
   *
   * @throws ConfigurationException thrown if the structure of the configuration is not in the expected shape.
   */
  public void scanTemplates(TreeMap templates, Configuration customTemplatesCfg) throws ConfigurationException {
    Map allCustomTemplatesCfgs = customTemplatesCfg.getAllSubConfigurations();
    for (Iterator i =  allCustomTemplatesCfgs.keySet().iterator(); i.hasNext(); ) {
      String customName = (String) i.next();
      DerivedConfiguration customTemplateCfg = (DerivedConfiguration) allCustomTemplatesCfgs.get(customName);
      // The custom template is scanned with global false, so only properties set at that level are
      // kept, not ones inherited from the default.
      TemplateData customTemplateData = scanTemplate(customTemplateCfg, false);
      customTemplateData.setPath(customName);
      Configuration defaultTemplateCfg = null;
      try {
        defaultTemplateCfg = customTemplateCfg.getLinkedConfiguration();
        String defaultPath = customTemplateCfg.getLink();
        String defaultName = getLastNameFromPath(defaultPath);
        // The last name of the link must be a key made by createTemplates. Otherwise template is
        // null and the next call throws NullPointerException, which this catch does not handle and
        // which ends the whole scan.
        Template template = (Template) templates.get(defaultName);
        template.setCustomTemplate(customTemplateData);
        // The default template is scanned with global true, so every property it exposes is kept.
        TemplateData defaultTemplateData = scanTemplate(defaultTemplateCfg, true);
        defaultTemplateData.setPath(defaultName);
        template.setDefaultTemplate(defaultTemplateData);
      } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't get the parent default template for '" + customName + "'", ce); //$JL-EXC$
      }
    }
  }

  /**
   * Scans the configuration templates from the cluster_config/system/instances under specified <code>instancesCfg</code>
   * configuration and assigns the instances to the appropriate Template objects contained in specified <code>templates</code>
   * collection.
   *
   * @param templates collection of Template objects.
   * @param instancesCfg configuration where the corresponding instances are specified.
   *
   * @throws ConfigurationException thrown if the structure of the configuration is not in the expected shape.
   */
  public void scanInstances(TreeMap templates, Configuration instancesCfg) throws ConfigurationException {
    Map allInstancesCfgs = instancesCfg.getAllSubConfigurations();
    for (Iterator i = allInstancesCfgs.keySet().iterator(); i.hasNext(); ) {
      String instanceName = (String) i.next();
      if ("current_instance".equals(instanceName)) {
        // ignore 'current_instance'
        continue;
      }
      DerivedConfiguration instanceCfg = (DerivedConfiguration) allInstancesCfgs.get(instanceName);
      DerivedConfiguration customTemplateCfg = null;
      try {
        // Two hops: the instance links to its custom template, and the custom template's own link
        // names the default template.
        customTemplateCfg = (DerivedConfiguration) instanceCfg.getLinkedConfiguration();
        String defaultTemplatePath = customTemplateCfg.getLink();
        String defaultName = getLastNameFromPath(defaultTemplatePath);
        // Same precondition as in scanTemplates: the default name reached through the custom
        // template must already be in the map.
        Template template = (Template) templates.get(defaultName);
        TemplateData instanceData = scanTemplate(instanceCfg, false);
        instanceData.setPath(instanceName);
        template.addInstance(instanceName, instanceData);
      } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load information about instance '" + instanceName + "'", ce); //$JL-EXC$
      }
    }
  }

  /**
   * @return the name used in conventional configuration path. I.e. for the path: aaa/bbb/ccc returns 'ccc'.
   */
  public static final String getLastNameFromPath(String path) {
    // Everything after the last '/' is returned: "aaa/bbb/ccc" gives "ccc". A path without '/' is
    // returned whole, a trailing '/' gives "", and a null path throws NullPointerException.
    return path.substring(path.lastIndexOf("/") + 1);
  }

  /**
   * Scans the configuration structure which has the 'cfg' folder and the 'number_of_nodes' configuration entry.
   */
  public TemplateData scanTemplate(Configuration templateCfg, boolean global) {
    TemplateData result = new TemplateData();
    try {
      result.setServerNodes((Integer)templateCfg.getConfigEntry("number_of_nodes"));
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load number of nodes from '" + templateCfg.getPath() + "'", ce); //$JL-EXC$
    }

    Configuration cfgCfg = null;
    Configuration jvmCfg = null;

    try {
      cfgCfg = templateCfg.getSubConfiguration("cfg");
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "Missing configuration folder in '" + templateCfg.getPath() + "'", ce); //$JL-EXC$
      // Without the 'cfg' folder there is nothing more to read. The result keeps only the node
      // count, if that was loaded.
      return result;
    }

    try {
      jvmCfg = cfgCfg.getSubConfiguration("jvm");
      result.setJvmProperties(scanProperties(jvmCfg, global));
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load JVM settings from '" + templateCfg.getPath() + "'", ce); //$JL-EXC$
    }

    Configuration kernelCfg = null;
    // If the kernel folder or its properties file cannot be read, managers stays empty and the
    // loop below does nothing. kernelCfg is therefore dereferenced only after the kernel folder
    // was found.
    Properties managers = new Properties();
    try {
      kernelCfg = cfgCfg.getSubConfiguration("kernel");
      // Manager names are the keys of kernel.properties, and each key must also name a subfolder
      // of 'kernel'. The values in the file are not used.
      managers.load(kernelCfg.getFile("kernel.properties"));
    } catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load managers info from '" + templateCfg.getPath() + "'", e); //$JL-EXC$
    }
    for (Iterator i = managers.keySet().iterator(); i.hasNext(); ) {
      String managerName = (String) i.next();
      try {
        Configuration managerCfg = kernelCfg.getSubConfiguration(managerName);
        PropertiesMap managerProperties = scanProperties(managerCfg, global);
        ManagerData managerData = new ManagerData(managerProperties);
        managerData.setName(managerName);
        result.addManager(managerName, managerData);
      } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load '" + managerName + "' data.", ce); //$JL-EXC$
      }
    }

    Configuration servicesCfg = null;
    Map allServicesCfgs = null;
    try {
      servicesCfg = cfgCfg.getSubConfiguration("services");
      allServicesCfgs = servicesCfg.getAllSubConfigurations();
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "Missing services info in '" + templateCfg.getPath() + "'", ce); //$JL-EXC$
      // A missing services folder ends the scan. JVM settings and managers read so far stay in the
      // result.
      return result;
    }
    for (Iterator servicesIterator = allServicesCfgs.keySet().iterator(); servicesIterator.hasNext(); ) {
      String serviceName = (String) servicesIterator.next();
      try {
        // Each service keeps its settings in a 'properties' subfolder. A service without one is
        // logged and skipped, and the others are still read.
        Configuration serviceCfg = (Configuration) allServicesCfgs.get(serviceName);
        Configuration servicePropertiesCfg = serviceCfg.getSubConfiguration("properties");
        PropertiesMap serviceProperties = scanProperties(servicePropertiesCfg, global);
        ServiceData serviceData = new ServiceData(serviceProperties);
        serviceData.setName(serviceName);
        result.addService(serviceName, serviceData);
      } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load '" + serviceName + "' data.", ce); //$JL-EXC$
      }
    }
    return result;
  }

  /**
   * Scans the properties of the specified configuration and returns a properties map.
   *
   * @param cfg the configuration to be scanned for properties.
   * @param global if specified as true then every property will be added to the result map. If false then only properties which are defined
   * on that level will be included (i.e. not inherited)
   *
   * @return a properties map created based on the specified configuration.
   *
   * @throws ConfigurationException thrown if the configuration from which to take the values is not valid.
   */
  public PropertiesMap scanProperties(Configuration cfg, boolean global) throws ConfigurationException {
    PropertiesMap result = new PropertiesMap();
    result.setPath(cfg.getPath());
    PropertySheet sheet = cfg.getPropertySheetInterface();
    PropertyEntry[] entries = sheet.getAllPropertyEntries();
    for (int i = 0; i < entries.length; i++) {
      PropertyEntry entry = entries[i];
      // With global true every entry is taken. With global false, inherited entries are skipped,
      // so only values defined on this level appear.
      if (global || !entry.isInherited()) {
        // The value is cast to String, so every property entry is expected to hold a String. The
        // secure flag is passed on with the value.
        result.addProperty(entry.getName(), (String) entry.getValue(), entry.isSecure());
      }
    }
    return result;
  }

  /**
   * Scans the cfgHandler for all instance IDs.
   *
   * @return list of strings - the instances' IDs.
   *
   * @throws ConfigurationException when something unexpected has been encountered regarding the cluster.
   */
  public ArrayList scanAllInstanceIDs(ConfigurationHandler cfgHandler) throws ConfigurationException {
    // On a ConfigurationException the list is returned empty, or with the names gathered so far,
    // instead of the exception reaching the caller.
    ArrayList result = new ArrayList();
    Configuration instancesCfg = null;
    try {
        instancesCfg = cfgHandler.openConfiguration("cluster_config/system/instances", 0);
        Map allInstancesCfgs = instancesCfg.getAllSubConfigurations();
        for (Iterator i = allInstancesCfgs.keySet().iterator(); i.hasNext(); ) {
          String instanceName = (String) i.next();
          // 'current_instance' sits among the instance folders but is not an instance, so every
          // instance loop skips it.
          if ("current_instance".equals(instanceName)) {
              // ignore 'current_instance'
              continue;
          }
          result.add(instanceName);
        }
    } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (instancesCfg != null) {
        try {
            cfgHandler.closeConfiguration(instancesCfg);
        } catch(ConfigurationException ce) {
            Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close instances configuration 'cluster_config/system/instances'", ce); //$JL-EXC$
        }
      }
    }
    return result;
  }

  /**
   * Scans the cfgHandler for the default template name for the specified instance ID and return it.
   *
   * @param instanceID instance ID to scan
   * @return the default template name for the specified instance ID.
   */
  public String getInstanceDefaultTemplateName(String instanceID, ConfigurationHandler cfgHandler) {
    DerivedConfiguration instanceCfg = null;
    try {
      // The instance is opened on its own path, and the configuration is closed in finally even
      // when the return below runs.
      instanceCfg = (DerivedConfiguration)cfgHandler.openConfiguration(getInstanceTemplatePath(instanceID), 1);
      DerivedConfiguration customTemplateCfg = (DerivedConfiguration) instanceCfg.getLinkedConfiguration();
      String defaultTemplateDataPath = customTemplateCfg.getLink();
      return getLastNameFromPath(defaultTemplateDataPath);
    } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (instanceCfg != null) {
        try {
            cfgHandler.closeConfiguration(instanceCfg);
        } catch (ConfigurationException ce) {
            Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close instance configuration '" + instanceID + "'", ce); //$JL-EXC$
        }
      }
    } /* finally */
    // Reached only after a ConfigurationException, so null means the lookup failed.
    return null;
  }

  /**
   * @param templateName the custom template name to ask for.
   * @return the path of the custom template with the specified name (in the custom templates folder).
   */
  public static String getCustomTemplatePath(String templateName) {
    return "cluster_config/system/custom_templates/" + templateName;
  }

  /**
   * @param instanceID the instanceID to ask for.
   * @return the absolute path, from the root of the configuration tree, corresponding to the specified instance id.
   */
  public static String getInstanceTemplatePath(String instanceID) {
    return "cluster_config/system/instances/" + instanceID;
  }

  /**
   * Not implemented; always returns null.
   *
   * @param instanceID instance ID to scan
   *
   * @throws ConfigurationException when something unexpected has been encountered regarding the cluster.
   */
  public ArrayList scanInstance(String instanceID, ConfigurationHandler cfgHandler) throws ConfigurationException {

    // Always returns null and never reads cfgHandler.
    return null;
  }

  /**
   * @param cfgHandler the configuration handler using which the template data will be traversed.
   * @param templatePath the path of the custom template the instances link to.
   * @return ArrayList of instance IDs (Strings) which link to the specified custom template path
   */
  public ArrayList getCustomTemplateChildNames(ConfigurationHandler cfgHandler, String templatePath) {
    ArrayList result = new ArrayList();
    Configuration instancesCfg = null;
    try {
      instancesCfg = cfgHandler.openConfiguration("cluster_config/system/instances", 0);
      Map allInstancesCfgs = instancesCfg.getAllSubConfigurations();
      for (Iterator i = allInstancesCfgs.keySet().iterator(); i.hasNext(); ) {
        String instanceName = (String) i.next();
        if ("current_instance".equals(instanceName)) {
          // ignore 'current_instance'
          continue;
        }
        DerivedConfiguration instanceCfg = (DerivedConfiguration) allInstancesCfgs.get(instanceName);
        // Only the instance's direct link is compared, so templatePath must match the stored
        // custom template path exactly, for example as built by getCustomTemplatePath.
        String customTemplatePath = instanceCfg.getLink();
        if (templatePath.equals(customTemplatePath)) {
          result.add(instanceName);
        }
      }
      // A successful scan returns a list, possibly empty. Null at the end means the scan failed,
      // which lets callers tell the two apart.
      return result;
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (instancesCfg != null) {
        try {
          cfgHandler.closeConfiguration(instancesCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close servicesCfg configuration '" + instancesCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Wathever the name of the default template is, this method will return the absolute path (from the configuration root),
   * where this template is located.
   *
   * @param defaultTemplateName the name of the default template.
   * @return the path to the default template.
   */
  public String getDefaultTemplatePath(ConfigurationHandler cfgHandler, String defaultTemplateName) {
    Configuration defaultTemplatesCfg = null;
    try {
      defaultTemplatesCfg = cfgHandler.openConfiguration("cluster_config/templates/default", 0);
      String[] defaultTemplateNames = defaultTemplatesCfg.getAllSubConfigurationNames();
      // The path is built only for a name that really exists among the default templates. An
      // unknown name and a read failure both give null.
      for (int i = 0, size = defaultTemplateNames.length; i < size; i++) {
        if (defaultTemplateName.equals(defaultTemplateNames[i])) {
          return "cluster_config/templates/default/" + defaultTemplateName;
        }
      }
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (defaultTemplatesCfg != null) {
        try {
          cfgHandler.closeConfiguration(defaultTemplatesCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close rootCfg configuration '" + defaultTemplatesCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Returns the names of all instance templates based on the default template found in the specified configuration under the specified
   * default template name.
   *
   * @param cfgHandler the configuration to look at.
   * @param defaultTemplateName the template name to search for.
   * @return list of all instance template names based on the default template.
   */
  public ArrayList getInstanceTemplateNamesByDefaultTemplateName(ConfigurationHandler cfgHandler, String defaultTemplateName) {
    Configuration instancesCfg = null;
    ArrayList result = new ArrayList();
    try {
      instancesCfg = cfgHandler.openConfiguration("cluster_config/system/instances", 0);
      Map allInstanceTemplatesCfgs = instancesCfg.getAllSubConfigurations();
      for (Iterator i = allInstanceTemplatesCfgs.keySet().iterator(); i.hasNext(); ) {
        String instanceID = (String) i.next();
        if ("current_instance".equals(instanceID)) {
          // ignore 'current_instance'
          continue;
        }
        DerivedConfiguration instanceCfg = (DerivedConfiguration) allInstanceTemplatesCfgs.get(instanceID);
        // Uses the same two-hop link walk as scanInstances, so every instance must link to a
        // custom template that itself links onward.
        DerivedConfiguration customTemplateCfg = (DerivedConfiguration) instanceCfg.getLinkedConfiguration();
        String defaultTemplatePath = customTemplateCfg.getLink();
        // Matching is by last path name only, so default templates under different parents with
        // the same last name would be treated as one.
        if (defaultTemplateName.equals(getLastNameFromPath(defaultTemplatePath))) {
          result.add(instanceID);
        }
      }
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (instancesCfg != null) {
        try {
          cfgHandler.closeConfiguration(instancesCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close instancesCfg configuration '" + instancesCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return result;
  }

  /**
   * Returns the path of the custom template which links to the default template with the given name.
   *
   * @param cfgHandler the configuration to look at.
   * @param defaultTemplateName the template name to search for.
   * @return path of the custom template which links to the default template with the given name.
   */
  public String getCustomTemplatePathByDefaultTemplateName(ConfigurationHandler cfgHandler, String defaultTemplateName) {
    Configuration customTemplatesCfg = null;
    try {
      customTemplatesCfg = cfgHandler.openConfiguration("cluster_config/system/custom_templates", 0);
      Map allCustomTemplatesCfgs = customTemplatesCfg.getAllSubConfigurations();
      // The first custom template whose link ends with the name wins. Map iteration order decides
      // which one is found when several match.
      for (Iterator i = allCustomTemplatesCfgs.values().iterator(); i.hasNext(); ) {
        DerivedConfiguration customTemplateCfg = (DerivedConfiguration) i.next();
        String defaultTemplatePath = customTemplateCfg.getLink();
        if (defaultTemplateName.equals(getLastNameFromPath(defaultTemplatePath))) {
          // Returns the configuration's own path, not the map key.
          return customTemplateCfg.getPath();
        }
      }
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (customTemplatesCfg != null) {
        try {
          cfgHandler.closeConfiguration(customTemplatesCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close rootCfg configuration '" + customTemplatesCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Returns the default template names, or null if the folder cannot be opened.
   */
  public String[] getDefaultTemplateNames(ConfigurationHandler cfgHandler) {
    Configuration defaultTemplatesCfg = null;
    try {
      defaultTemplatesCfg = cfgHandler.openConfiguration("cluster_config/templates/default", 0);
      return defaultTemplatesCfg.getAllSubConfigurationNames();
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (defaultTemplatesCfg != null) {
        try {
          cfgHandler.closeConfiguration(defaultTemplatesCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close defaultTemplatesCfg configuration '" + defaultTemplatesCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Uses the specified templatePath to retrieve the names of the configuration in the SAP J2EE Kernel.
   *
   * @param cfgHandler from this the configuration will be opened.
   * @param templatePath the path of the template for which names are wanted.
   *
   * @return set of strings containing configuration names.
   */
  public Set getJ2EEManagerConfigurationNames(ConfigurationHandler cfgHandler, String templatePath) {
    Configuration templateCfg = null;
    try {
      templateCfg = cfgHandler.openConfiguration(templatePath, 0);
      Configuration cfgCfg = templateCfg.getSubConfiguration("cfg");
      Configuration kernelCfg = null;
      Properties managers = new Properties();
      try {
        kernelCfg = cfgCfg.getSubConfiguration("kernel");
        // A failed read of kernel.properties is logged here and gives an empty set, not null. Null
        // is returned only when the template or its 'cfg' folder is missing.
        managers.load(kernelCfg.getFile("kernel.properties"));
      } catch (Exception e) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't load managers info from '" + templateCfg.getPath() + "'", e); //$JL-EXC$
      }
      // Returns the key view of the Properties object, so it contains the manager names as read
      // from kernel.properties.
      return managers.keySet();
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (templateCfg != null) {
        try {
          cfgHandler.closeConfiguration(templateCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close templateCfg configuration '" + templateCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Uses the specified templatePath to retrieve the names of the configuration in the SAP J2EE Engine.
   *
   * @param cfgHandler from this the configuration will be opened.
   * @param templatePath the path of the template for which names are wanted.
   *
   * @return set of strings containing configuration names.
   */
  public Set getJ2EEServiceConfigurationNames(ConfigurationHandler cfgHandler, String templatePath) {
    Configuration templateCfg = null;
    try {
      templateCfg = cfgHandler.openConfiguration(templatePath, 0);
      Configuration cfgCfg = templateCfg.getSubConfiguration("cfg");
      Configuration servicesCfg = cfgCfg.getSubConfiguration("services");
      Map allServicesCfgs = servicesCfg.getAllSubConfigurations();
      // Returns the key view of the map from getAllSubConfigurations: one name per service folder.
      return allServicesCfgs.keySet();
    } catch (ConfigurationException ce) {
      Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (templateCfg != null) {
        try {
          cfgHandler.closeConfiguration(templateCfg);
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close servicesCfg configuration '" + templateCfg + "'", ce); //$JL-EXC$
        }
      }
    }
    return null;
  }

  /**
   * Delegates to the factory's ConfigurationValueUtility. The meaning of valueFlags is left to
   * that utility.
   */
  public String getValue(ConfigurationHandlerFactory chf, String instanceID, String value, int valueFlags) throws ConfigurationException {
    ConfigurationValueUtility cvu = chf.getConfigurationValueUtility();
    return cvu.getValue(instanceID, value, valueFlags);
  }

  /**
   * Returns the system profile for the specified instance.
   *
   * @param chf the configuration handler factory.
   * @param instanceID the instance name to ask for.
   * @return the system profile of the specified instance.
   *
   * @throws ConfigurationException thrown if for some reason the specified instance is invalid and its properties cannot be read.
   */
  public Properties getSystemProfile(ConfigurationHandlerFactory chf, String instanceID) throws ConfigurationException {
    ConfigurationValueUtility util = chf.getConfigurationValueUtility();
    // Exceptions from the utility are passed to the caller, not logged here.
    return util.getSystemProfile(instanceID);
  }

  /**
   * Returns a map of all instance profiles defined in the specified configuration handler factory.
   *
   * Key in the map is instance id, value - instance profile.
   *
   * @param cfgHandlerFactory a configuration handler factory from which a configuration handler is instantiated.
   * @return the map of all instance profiles for instances defined in the cluster_config.
   *
   * @throws ConfigurationException when something unexpected has been encountered regarding the cluster.
   */
  public Map getAllInstanceProfiles(ConfigurationHandlerFactory cfgHandlerFactory) throws ConfigurationException {
    // Hashtable rejects null keys and values, so a missing profile is logged and skipped instead
    // of stored.
    Map result = new Hashtable();
    ConfigurationHandler cfgHandler = null;
    Configuration instancesCfg = null;
    try {
      // The handler comes from the factory and only the instances configuration is closed in
      // finally. If getting the handler fails, instancesCfg is still null and nothing is closed.
      cfgHandler = cfgHandlerFactory.getConfigurationHandler();
      instancesCfg = cfgHandler.openConfiguration("cluster_config/system/instances", 0);
      ConfigurationValueUtility util = cfgHandlerFactory.getConfigurationValueUtility();
      Map allInstancesCfgs = instancesCfg.getAllSubConfigurations();
      for (Iterator i = allInstancesCfgs.keySet().iterator(); i.hasNext(); ) {
        String instanceName = (String) i.next();
        if ("current_instance".equals(instanceName)) {
          // ignore 'current_instance'
          continue;
        }
        // Drops the first two characters of the instance name to form the map key, so "ab123"
        // gives "123". The profile is still looked up by the full name. A name shorter than two
        // characters throws StringIndexOutOfBoundsException, which the ConfigurationException
        // handler does not catch.
        String instanceID = instanceName.substring(2);
        // The system profile is asked for with the full instance folder name, not with the
        // shortened key.
        Properties profile = util.getSystemProfile(instanceName);
        if (profile != null) {
          result.put(instanceID, profile);
        } else {
          Category.SYS_SERVER.warningT(LOCATION, "getAllInstanceProfiles() missing instance profile for instance " + instanceID); //$JL-EXC$
        }
      }
    } catch (ConfigurationException ce) {
        Category.SYS_SERVER.logThrowableT(600, LOCATION, "Important data is missing in DB.", ce); //$JL-EXC$
    } finally {
      if (instancesCfg != null) {
        try {
            cfgHandler.closeConfiguration(instancesCfg);
        } catch(ConfigurationException ce) {
            Category.SYS_SERVER.logThrowableT(400, LOCATION, "Can't close instances configuration 'cluster_config/system/instances'", ce); //$JL-EXC$
        }
      }
    }
    return result;
  }
}

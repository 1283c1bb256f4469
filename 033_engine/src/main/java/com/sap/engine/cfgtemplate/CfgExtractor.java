package com.sap.engine.cfgtemplate;

import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeAppPropsTask;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.tools.configuration.impl.v640.ComponentConfigurationAccessImpl;
import com.sap.engine.tools.configuration.interfaces.ComponentConfiguration;
import com.sap.engine.tools.configuration.interfaces.ConfigurationSheet;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class extracts the custom properties from all the components of the Java EE Engine
 */
public final class CfgExtractor {
  private static final String CONFIG_SEPARATOR = "/";
  
  private static final String SERVICE_RUNTIME_PROPS_POSTFIX = "-runtime";
  private static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE = "startup-mode";
  private static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_ALWAYS = "always";
  private static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_MANUAL = "manual";
  private static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_AUTOMATIC = "automatic";
  
  // The console_logs component is skipped when extracting custom properties
  private static final String CONSOLE_LOGS = "console_logs";
  
  private static final String HELLO_MSG = "\nSAP J2EE Engine Configuration Extractor\n";
  private static final String HELP_MSG =  "Usage: CfgExtractor configuration_manager_properties_file\n";
  
  // The $DISPATCHER$ substitution name is used instead of a local dispatcher node ID
  // The $SERVER$ substitution name is used instead of a local server node ID
  public static final String SUBSTITUTION_NAME_DISPATCHER = "$DISPATCHER$";
  public static final String SUBSTITUTION_NAME_SERVER     = "$SERVER$";
  
  private static final String USER_CASE_FILE_NAME = "usecase.template.xml";
  private static final String CONFIGURATION_FILE_NAME = "config.exported.xml";
  
  // The name of the property that holds info about the application status
  // The value "1" means that the application is enabled
  private static final String APP_STATUS = "BYTE:AppStatus";
  
  // The name of the file that contains the ConfigurationManager properties
  private String propertiesFileName; 
  
  // The properties loaded from the properties file 
  private Properties properties;
  
  // ConfigurationAccess
  private ComponentConfigurationAccessImpl componentAccess;
    
  /**
   * Constructor
   * @param propertiesFileName
   * @throws Exception
   */
  public CfgExtractor(String propertiesFileName) throws Exception {
    this.propertiesFileName = propertiesFileName;
    // The constructor does the whole job: it loads the properties and writes both files. Any
    // failure surfaces as an Exception from new.
    loadProperties();
    go();
  }

  /**
   * This method loads the property set from the properties file
   */
  private void loadProperties() throws Exception {
    properties = new Properties();
    try {
      FileInputStream fis = new FileInputStream(propertiesFileName);
      try {
        properties.load(fis);
      } finally {
        // The stream is closed even if load throws. Any read error is rethrown with the file name
        // prepended.
        fis.close();
      }
    } catch (Exception e) {
      throw new Exception("Error occurred while reading properties file " + propertiesFileName + ".\n" + e.getMessage());
    }
  }
  
  /**
   * The core of the extractor
   */
  private void go() throws Exception {
    // All extraction goes through this access object, and it is released when the extraction ends,
    // whether or not an exception is thrown.
    componentAccess = new ComponentConfigurationAccessImpl(properties);
    try {
      // The use case template is produced first, and the property export runs only if it succeeded.
      extractUseCaseTemplate();
      extractCustomProperties();
    } finally {
      componentAccess.cleanUp();
    }
  }
  
  /**
   * This method extracts the template for starting various 
   * application and services using the UseCaseInvoker
   */
  private void extractUseCaseTemplate() throws Exception {
    BatchConfigDescriptor useCaseDescriptor = new BatchConfigDescriptor();
    ArrayList useCaseTasks = new ArrayList(11);
    // The actual information extractor methods (1 = dispatcher, 2 = server)
    extractServiceRuntime(1, useCaseTasks);
    extractServiceRuntime(2, useCaseTasks);
    extractApplicationRuntime(useCaseTasks);
    // Generate file on disk
    useCaseDescriptor.setTasks(useCaseTasks);
    useCaseDescriptor.saveToFile(USER_CASE_FILE_NAME);
    System.out.println(USER_CASE_FILE_NAME + " generated");
  }
  
  /**
   * This method extracts information about services from the prefix-runtime component family 
   * @throws Exception
   */
  private void extractServiceRuntime(int nodeType, ArrayList tasks) throws Exception {
    String elementName = getGlobalNodeName(nodeType);
    // Component type 2 is the service type
    String[] componentNames = componentAccess.getAllComponentNames(nodeType, 2);
    for (int i = 0; i < componentNames.length; i++) {
      String componentName = componentNames[i];
      // This matches the postfix anywhere in the name, but the service name is taken as everything
      // before its first occurrence. For example, "log-runtime" gives "log".
      int index = componentName.indexOf(SERVICE_RUNTIME_PROPS_POSTFIX);
      if (index != -1) {
        // This is a service with -runtime family
        ComponentConfiguration cfg = componentAccess.getComponentConfiguration(nodeType, 2, componentName);
        Properties cfgProps = cfg.getGlobalConfigurationSheet().getConfiguration();
        String serviceStartupMode = cfgProps.getProperty(SERVICE_RUNTIME_PROPS_STARTUP_MODE);
        // A runtime component with no startup-mode property is left out of the template.
        // Automatic, the remaining mode, is left out of the template.
        if (SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_MANUAL.equals(serviceStartupMode) || SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_ALWAYS.equals(serviceStartupMode)) {
          // Information is written to the usecase template only if the service has manual or always configured
          String serviceName = componentName.substring(0, index);
          ChangeServicePropsTask newTask = new ChangeServicePropsTask();
          newTask.setElementName(elementName);
          newTask.setServiceName(serviceName);
          newTask.setStartupMode(serviceStartupMode);
          tasks.add(newTask);
        }
        // The configuration is closed after every runtime component, whether or not a task was
        // added.
        cfg.close();
      }
    }
  }
  
  /**
   * This method extracts information about applications in the cluster 
   * @throws Exception
   */
  private void extractApplicationRuntime(ArrayList tasks) throws Exception {
    // Server node type (2), application component type (4)
    String[] componentNames = componentAccess.getAllComponentNames(2, 4);
    for (int i = 0; i < componentNames.length; i++) {
      String componentName = componentNames[i];
      // Extract vendorName and appName from the componentName
      int separatorIndex = componentName.indexOf(CONFIG_SEPARATOR);
      // Names without a "/" have no vendor part and are skipped silently.
      if (separatorIndex != -1) {
        String vendorName = componentName.substring(0, separatorIndex);
        String appName = componentName.substring(separatorIndex + 1);
        // Extract enabledStatus from global sheet
        ComponentConfiguration cfg = componentAccess.getComponentConfiguration(2, 4, componentName);
        Properties cfgProps = cfg.getGlobalConfigurationSheet().getConfiguration();
        // An application with no AppStatus value counts as disabled. Any value
        // other than exactly "1" counts as disabled.
        Boolean appEnabled = new Boolean("1".equals(cfgProps.getProperty(APP_STATUS)));
        // Write down application information
        ChangeAppPropsTask newTask = new ChangeAppPropsTask();
        newTask.setAppName(appName);
        newTask.setVendorName(vendorName);
        newTask.setEnabled(appEnabled);
        tasks.add(newTask);
        cfg.close();
      }
    }
  }
  
  /**
   * This method extracts the custom properties from the components of the dispatcher and server nodes
   * 
   * @throws Exception
   */
  private void extractCustomProperties() throws Exception {
    BatchConfigDescriptor templateDescriptor = new BatchConfigDescriptor();
    ArrayList templateTasks = new ArrayList(11);
    // Extract the custom properties from all the dispatcher components
    String firstLocalDispatcherID = getFirstLocalNodeID(1);
    // The component types are read in the order 3, 1, 2, and this order is the order of tasks in
    // the output file. getConfigurationTask only builds tasks for types 1 and 2, so type 3 adds
    // nothing.
    extractCustomProperties(1, firstLocalDispatcherID, 3, templateTasks);
    extractCustomProperties(1, firstLocalDispatcherID, 1, templateTasks);    
    extractCustomProperties(1, firstLocalDispatcherID, 2, templateTasks);    
    // Extract the custom properties from all the server components
    String firstLocalServerID = getFirstLocalNodeID(2);
    extractCustomProperties(2, firstLocalServerID, 3, templateTasks);
    extractCustomProperties(2, firstLocalServerID, 1, templateTasks);    
    extractCustomProperties(2, firstLocalServerID, 2, templateTasks);    
    // Generate file on disk
    templateDescriptor.setTasks(templateTasks);
    templateDescriptor.saveToFile(CONFIGURATION_FILE_NAME);
    System.out.println(CONFIGURATION_FILE_NAME + " generated\n");
  }
  
  /**
   * This method extracts the name of the first node from ConfigurationAccess
   * The local ID of the first node is taken to retrieve the configurations 
   * 
   * @param nodeType
   * @return
   * @throws Exception
   */
  private String getFirstLocalNodeID(int nodeType) throws Exception {
    // This returns null when there are no local nodes of the type, and callers must then skip the
    // local sheets.
    String localNodeID = null;
    String[] localNodeIDs = componentAccess.getAllLocalNodeIDs(nodeType);
    if (localNodeIDs.length > 0) {
      localNodeID = localNodeIDs[0];
    }
    return localNodeID;
  }
  
  /**
   * This method retrieves the custom properties from a given component
   * @param nodeType
   * @param localNodeID
   * @param componentType
   * @param tasks
   * @throws Exception
   */
  private void extractCustomProperties(int nodeType, String localNodeID, int componentType, ArrayList tasks) throws Exception {
    String[] componentNames = componentAccess.getAllComponentNames(nodeType, componentType);
    for (int i = 0; i < componentNames.length; i++) {
      String componentName = componentNames[i];
      ComponentConfiguration componentCfg = componentAccess.getComponentConfiguration(nodeType, componentType, componentName);
      ConfigurationSheet globalCfgSheet = componentCfg.getGlobalConfigurationSheet();
      addTask(tasks, getConfigurationTask(globalCfgSheet));
      ConfigurationSheet localCfgSheet = null;
      if (localNodeID != null) {
        // Each component's global task is added before its local task, so the local overrides
        // follow the global values in the output.
        localCfgSheet = componentCfg.getLocalConfigurationSheet(localNodeID);
        addTask(tasks, getConfigurationTask(localCfgSheet));
      }      
      componentCfg.close();
    }
  }
  
  private void addTask(ArrayList tasks, Task task) {
    // Null tasks mean there is nothing to export and are dropped here.
    if (task != null) {
      tasks.add(task);
    } 
  }

  /**
   * This method retrieves a task in the form a structure that holds the custom 
   * properties of the specified Configuration Sheet
   * 
   * Null is returned if the sheet is null or skipped, if there are no customized properties
   * or if the component type is neither manager nor service
   *    
   * @param cfgSheet
   * @return
   * @throws Exception
   */
  private Task getConfigurationTask(ConfigurationSheet cfgSheet) throws Exception {
    if (cfgSheet == null) {
      return null;
    }
    String componentName = cfgSheet.getComponentName();
    // Runtime components go into the use case template instead, and console_logs is skipped on
    // purpose, so neither may produce a property task here.
    if (componentName.endsWith(SERVICE_RUNTIME_PROPS_POSTFIX) || componentName.equals(CONSOLE_LOGS)) {
      return null;
    }
    int componentLocation = cfgSheet.getComponentLocation();
    int componentType = cfgSheet.getComponentType();
    String nodeID = cfgSheet.getNodeID();
    // Unified node name for looking through the components
    String elementName = null;
    // Global sheets are keyed by the node type name, and local sheets by a substitution name, so
    // the template does not depend on a concrete node ID. getSubstNodeName may return null for an
    // ID it cannot parse.
    if (cfgSheet.isGlobalSheet()) {
      elementName = getGlobalNodeName(componentLocation);
    } else { 
      elementName = getSubstNodeName(nodeID);
    }  
    // Collect the custom properties of the sheet
    PropertyMap properties = getPropertyMap(cfgSheet);    
    // Return and do not create tasks if the property map is empty
    if (properties.size() == 0) {
      return null;
    }
    // Initialize the task based on the component type (1 = manager, 2 = service)
    Task result = null;
    // Any component type other than 1 or 2 leaves the result null, and addTask then drops it.
    switch (componentType) {
      case 1:
        result = new ChangeManagerPropsTask();
        ((ChangeManagerPropsTask)result).setElementName(elementName);
        ((ChangeManagerPropsTask)result).setManagerName(componentName);
        ((ChangeManagerPropsTask)result).setManagerProperties(properties);
        break;
      case 2:
        result = new ChangeServicePropsTask();
        ((ChangeServicePropsTask)result).setElementName(elementName);
        ((ChangeServicePropsTask)result).setServiceName(componentName);
        ((ChangeServicePropsTask)result).setServiceProperties(properties);
        break;
    }
    // Return the initialized task
    return result;
  }
  
  /**
   * Main entry point of the class - parses arguments and call the constructor 
   * @param args
   */
  public static void main(String[] args) {
    // Do the "hello" message
    System.out.println(HELLO_MSG);
    // Check command line arguments
    if ((args.length == 0)) {
      System.out.println(HELP_MSG);
    } else {
      String propertiesFileName = args[0];
      // Call the main constructor
      try {
        new CfgExtractor(propertiesFileName);
      } catch (Exception e) {
        System.out.println(e.getMessage());
        System.out.println("Error occurred while generating templates");
        // A failure exits with a nonzero code, while a missing argument still prints help and
        // exits with 0.
        System.exit(31415);
      }
    }
    System.exit(0);
  }
  
  /**
   * Returns $DISPATCHER$ or $SERVER$ substitution names for a node ID 
   * Returns null if the node ID does not contain a number after its first two characters
   * 
   * @param realID
   * @return
   */
  private static String getSubstNodeName(String realID) {
    // Drops the first two characters and parses the rest as an integer. A non-numeric remainder
    // leaves the result null, and a null or too-short ID throws. For example, a remainder of 1200
    // gives $DISPATCHER$ and 1201 gives $SERVER$.
    String intID = realID.substring(2);
    String result = null;
    try {
      int id = Integer.parseInt(intID);
      result = SUBSTITUTION_NAME_DISPATCHER;
      // IDs that are multiples of 100 map to the dispatcher name and all others to the server
      // name.
      if (id % 100 != 0) {
        result = SUBSTITUTION_NAME_SERVER;
      }
    } catch (Exception e) { 
      //No action needed.
    }
    return result; 
  }
  
  /**
   * Returns "server" or "dispatcher" node name based on substitution name 
   * @param substName
   * @return
   */
  public static String getGlobalNodeNameFromSubst(String substName) {
    // Names other than the two substitution names are returned as they are. A null argument
    // throws.
    String result = substName; 
    if (substName.equals(SUBSTITUTION_NAME_DISPATCHER)) {
      result = "dispatcher";  
    } else if (substName.equals(SUBSTITUTION_NAME_SERVER)) {
      result = "server"; 
    }
    return result;
  }
  
  private static String getGlobalNodeName(int nodeType) {
    // Every type other than 1, including invalid values, maps to server.
    String result = nodeType == 1 ? "dispatcher" : "server";
    return result;
  }
  
  /**
   * Builds a property map from a Configuration Property set 
   * @param cfgSheet
   * @return
   * @throws Exception
   */
  private static PropertyMap getPropertyMap(ConfigurationSheet cfgSheet) throws Exception {
    PropertyMap result = new PropertyMap();
    // Read the values
    Properties props = cfgSheet.getConfiguration();
    Enumeration propNames = props.propertyNames();
    while (propNames.hasMoreElements()) {
      String propName = (String)propNames.nextElement();
      // Only custom values reach the map, so a sheet with no custom values yields an empty map and
      // no task.
      if (cfgSheet.isValueCustom(propName)) {
        // This skips a custom value on a local sheet when isValueGlobal reports it for that
        // property, so each local task carries only what differs from its node type's global
        // sheet.
        if (!(cfgSheet.isGlobalSheet() || !cfgSheet.isValueGlobal(propName))) {
          // Local sheets keep only the values that are not taken from the global sheet
          continue;
        }
        Property property = new Property(propName);
        property.setCustomValue(props.getProperty(propName));
        result.put(property);
      }
    }
    return result;
  }
  
}

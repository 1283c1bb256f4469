package com.sap.engine.configtool.batch.xmlgenerator;

import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.TaskUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * This class is responsible for prepending the props to the old config, updating
 * instances and saving the tasks as an xml data in the specified file.<br><br>
 *
 * This is responsiblity is obtained as an operation/method, that could be executed at multiple steps:<br>
 * 1. Loading of multiple "Prepend" property files.<br>
 * 2. Loading of "update" property files.<br>
 * 3. Looad "config" property file.<br>
 * 4. Generating methods - generates the xml from the loaded files.<br>
 */
public final class ConfigTasksXmlGenerator {
  /**
   * Command names are compared against the lowercased first argument of each pair, so these
   * constants must stay lowercase or no command will ever match.
   */
  public static final String UPDATE_COMMAND = "update";
  public static final String PREPEND_COMMAND = "prepend";
  public static final String CONFIG_COMMAND = "config";

  /**
   * Each entry is one loaded Properties object, kept in the order the update commands appeared,
   * and that order carries through to the generated tasks.
   */
  private Collection updatePropertyFiles = new ArrayList();
  private Collection prependPropertyFiles = new ArrayList();
  /**
   * Stays null until a config command is processed; generate refuses to run while it is null or
   * empty.
   */
  private Properties configProperties;
  private String outFileName;
  /**
   * Recreated on every generate call, so tasks never accumulate across repeated generations on the
   * same instance.
   */
  private ArrayList tasks;

  // secure store and database params
  private String secstoreFSLib;
  private String secstoreFSSecfile;
  private String secstoreFSKeyfile;
  private String systemName;
  private String rdbmsConnection;
  private String dbDriverLocation;
  private Integer dbIC;
  private Integer dbMC;

  /**
  * Accepts the configuration properties by reading the input property file.
  * If nothing is provided or the file could not be accessed the system throws an exception.<br>
  * It caches all prepend property files, and on "generate" call serializes them in the specified xml file.<br>
  * It caches also all update properties, and on "generate" call serializes them in the specified xml file.<br>
  */
  public void generate() throws
                   ConfigTaskXmlGenerationException,
                   ConfigurationException {
    // check basic config input parameters
    checkConfigParameters();
    // initialize task list
    this.tasks = new ArrayList();
    // get batch descriptor
    BatchConfigDescriptor descriptor = getBatchConfigDescriptor();

    // get config handler
    ConfigurationHandler cfgHandler = null;
    ConfigurationHandlerFactory cfgFactory = null;
    // Built from the config properties alone, so the config command must have been loaded before
    // generate; the prepend step reads the live configuration through this handler.
    cfgFactory = new ConfigurationManagerBootstrapImpl(this.configProperties);
    cfgHandler = cfgFactory.getConfigurationHandler();

    // generating prepend tasks
    generatePrependTasks(cfgHandler);
    // generating local update tasks
    generateUpdateTasks();
    // generating output xml
    generateXmlFromTasks(descriptor);

    // print success message
    System.out.println("Batch Config Xml successfully generated to " + this.outFileName + "\n");
  }


  /**
   * This method accepts property file name as a parameter, loads the properties from it
   * and put the properties in the list of update properties.<br>
   * The update properties are processed on "generate" method call.<br>
   * 
   * @param propertyFileName represent the name of the file that contains the properties to be converted into tasks.
   * @throws ConfigTaskXmlGenerationException
   */
  public void loadPropertyFileForUpdate(String propertyFileName) throws ConfigTaskXmlGenerationException {
    try {
      // The file is read at once, so a missing or unreadable file fails at the command that names
      // it, and nothing is added for it.
      this.updatePropertyFiles.add(ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName));
    } catch (FileNotFoundException e) {
      throw new ConfigTaskXmlGenerationException("The system could not find the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    } catch (IOException e) {
      throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    }
  }

  /**
   * This method accepts property file name as a parameter, loads the properties from it
   * and put the properties in the list of prepend properties.<br>
   * The prepend properties are processed on "generate" method call.<br>
   * 
   * @param propertyFileName represent the name of the file that contains the properties to be converted into tasks.
   * @throws ConfigTaskXmlGenerationException 
   */
  public void loadPropertyFileForPrepend(String propertyFileName) throws ConfigTaskXmlGenerationException {
    try {
      this.prependPropertyFiles.add(ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName));
    } catch (FileNotFoundException e) {
      throw new ConfigTaskXmlGenerationException("The system could not find the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    } catch (IOException e) {
      throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    }
  }

  /**
   * This method accepts property file name as a parameter, loads the properties from it
   * and put the properties in the list of config properties.<br>
   * The config properties are processed on "generate" method call.<br>
   * 
   * Also the system does not support updating this method more than once, taking into account
   * that only one set of core configuration properties is needed.
   * 
   * @param propertyFileName represent the name of the file that contains the properties to be converted into tasks.
   * @throws ConfigTaskXmlGenerationException 
   */
  public void loadPropertyFileForConfig(String propertyFileName) throws ConfigTaskXmlGenerationException {
    try {
      // set the configProperties
      // we don't support more that one config property files
      if (this.configProperties != null && ! this.configProperties.isEmpty()) {
        throw new ConfigTaskXmlGenerationException("The system does not allow to set the " +
                                                   "configuration properties more that once.");
      }
      this.configProperties = ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName);
    } catch (FileNotFoundException e) {
      throw new ConfigTaskXmlGenerationException("The system could not find the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    } catch (IOException e) {
      throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " +
        propertyFileName + ".\n" + e.getMessage());
    }
  }


  ////////////////////////////////////////////////////////
  // *********** PRIVATE METHODS *********** //
  //////////////////////////////////////////////

  private void generateXmlFromTasks(BatchConfigDescriptor descriptor) throws ConfigTaskXmlGenerationException {
    // set tasks
    descriptor.setTasks(tasks);

    try {
      // Any earlier output file was already deleted while the parameters were checked, so a
      // failure here leaves no output file at all.
      descriptor.saveToFile(this.outFileName);
    } catch (IOException e) {
      throw new ConfigTaskXmlGenerationException(
        "An error occured while tasks are stored as an xml data in the file system.");
    }
  }

  /**
   * Must run after checkDBParams and checkSecureStoreParams, because it unboxes dbIC and dbMC and
   * passes on the fields they fill.
   */
  private BatchConfigDescriptor getBatchConfigDescriptor() {
    BatchConfigDescriptor descriptor = new BatchConfigDescriptor();
    // set the db properties
    descriptor.setDbProperties(
      PropertiesUtil.getDBProperties(this.secstoreFSSecfile, this.secstoreFSKeyfile,
                                                       this.systemName, this.secstoreFSLib,
                                                       this.rdbmsConnection, this.dbDriverLocation,
                                                       this.dbIC.intValue(), this.dbMC.intValue()));
    return descriptor;
  }

  private void generateUpdateTasks() throws ConfigTaskXmlGenerationException{
    // process update property files
    // - generating ChangeInstanceProperties task
    // - generating ChangeElementInfo tasks for dispatcher and server elements
    for (Iterator iter = this.updatePropertyFiles.iterator(); iter.hasNext(); ) {
      Properties props = (Properties) iter.next();
      addInstanceElementsAsTasks(props);
    }
  }

  private void generatePrependTasks(ConfigurationHandler cfgHandler) throws ConfigurationException, ConfigTaskXmlGenerationException {
    // for each prepend properties
    // - generating prepend task for ChangeInstanceProperties
    // - generating prepend task for ChangeElementInfo for dispatcher
    // - generating prepend task for ChangeElementInfo for server
    for (Iterator iter = this.prependPropertyFiles.iterator(); iter.hasNext(); ) {
      Properties props = (Properties) iter.next();
      prependAndAddInstanceElementsAsTasks(cfgHandler, props);
    }
  }

  /**
   * Adds exactly three tasks per prepend file, in this order: instance properties, dispatcher
   * element info, then server element info.
   */
  private void prependAndAddInstanceElementsAsTasks(ConfigurationHandler cfgHandler,
          Properties propsForPrepending) throws ConfigurationException, ConfigTaskXmlGenerationException {
    // get the instance prefix
    String instancePrefix = ConfigXmlGeneratorUtils.getInstancePrefix(propsForPrepending);

    /////////// INSTANCE PROPERTIES ///////////////
    // get all instance specific properties
    Properties instanceProperties = null;
    // The stored values are read first so the loaded properties can be placed before them in the
    // combined result.
    instanceProperties = TaskUtil.getInstanceProperties(cfgHandler, instancePrefix);
    // prepare the bootstrap parameters on view
    ConfigXmlGeneratorUtils.prepareBootstrapParamaters(instanceProperties);
    // prepending cfg properties with saved old config
    Properties prependedInstanceProperties = ConfigXmlGeneratorUtils.prependProperties(propsForPrepending, instanceProperties);
    // add prepended task about instance host/bp/sp addresses into the list of tasks
    tasks.add(ConfigXmlGeneratorUtils.createChangeInstancePropsTask(instancePrefix, prependedInstanceProperties));

    /////////// ELEMENT INFO DISPATCHER ///////////////
    String clusterName = instancePrefix + "00";
    String dispPath = "cluster_data/dispatcher/" + clusterName + "/" + "element-info";
    // If the handler throws here, the dispatcher configuration opened in this call is never
    // closed.
    Configuration dispCfg = cfgHandler.openConfiguration(dispPath, 0);
    PropertySheet dispProps = dispCfg.getPropertySheetInterface();
    Properties prependProps = ConfigXmlGeneratorUtils.prependProperties(propsForPrepending, dispProps);
    // add prepended task about instance host/bp/sp addresses into the list of tasks
    tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask(clusterName, prependProps));
    // close config
    cfgHandler.closeConfiguration(dispCfg);

    /////////// ELEMENT INFO SERVER ///////////////
    String serverPath = "cluster_data/server/cfg";
    Configuration serverCfg = cfgHandler.openConfiguration(serverPath, 0);
    try {
    PropertySheet elementInfo = null;
    try {
      // try to get information from the element info if it is node specific
      elementInfo = serverCfg.getSubConfiguration("element-info." + instancePrefix).getPropertySheetInterface();
    } catch (NameNotFoundException e) {
      // just take the generic from the server node
      elementInfo = serverCfg.getSubConfiguration("element-info").getPropertySheetInterface();
    }
    // The server task name is "server." plus the prefix, whichever of the two element-info sources
    // supplied the values.
    prependProps = ConfigXmlGeneratorUtils.prependProperties(propsForPrepending, elementInfo);
    // add prepended task about instance host/bp/sp addresses into the list of tasks
    tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask("server." + instancePrefix, prependProps));
    } finally {
    // close config
    cfgHandler.closeConfiguration(serverCfg);
    }
  }

  /**
   * Update files are turned into tasks unchanged, with nothing read from the stored configuration,
   * which is why no handler is needed.
   */
  private void addInstanceElementsAsTasks(Properties tasksProperties) throws ConfigTaskXmlGenerationException{
    // get the instance prefix, that will be part of the full task schedule element in the config property
    String instancePrefix = ConfigXmlGeneratorUtils.getInstancePrefix(tasksProperties);

    // add the tasksProperties as a task in instance-data/id/change-instance-properties/<INSTANCE_PREFIX>
    tasks.add(ConfigXmlGeneratorUtils.createChangeInstancePropsTask(instancePrefix, tasksProperties));

    // add the tasksProperties as a task in instance-data/id/change-elementinfo/<INSTANCE_PREFIX>00 and server.INSTANCE_PREFIX
    // this should be done both for dispatcher and server nodes
    tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask(instancePrefix + "00", tasksProperties));
    tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask("server." + instancePrefix, tasksProperties));
  }


  /**
   * Depending on the "generate" operation parameters this method checks if they are correctly provided.
   * Such an example could be an out file name. If it is not specified the default vaue is taken.
   * The method here is also responsible to delete the old output file.
   * @throws ConfigTaskXmlGenerationException
   */
  private void checkConfigParameters() throws ConfigTaskXmlGenerationException {
    // Every later step reads from these properties, so this check has to come first.
    if (this.configProperties == null || this.configProperties.isEmpty()) {
      throw new ConfigTaskXmlGenerationException("No configuration properties are provided. " +
        "The system could not generate the XML tasks.");
    }

    // Generate XML will always happen, so the following checks should always happen:
    // - outfile name
    // - DB
    // - secure store
    checkOutFileParam();
    // Fills the database fields that getBatchConfigDescriptor reads.
    checkDBParams();
    checkSecureStoreParams();
  }

  private void checkSecureStoreParams() {
    // get secure store properties
    this.secstoreFSLib = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(this.configProperties, "secstorefs.lib"));
    this.secstoreFSSecfile = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(this.configProperties, "secstorefs.secfile"));
    this.secstoreFSKeyfile = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(this.configProperties, "secstorefs.keyfile"));
    this.systemName = PropertiesUtil.getProperty(this.configProperties, "system.name");
  }

  private void checkDBParams() {
    // A missing driver location becomes an empty string, while a missing connection string is
    // passed on as whatever getProperty returns without a default.
    this.dbDriverLocation = PropertiesUtil.getProperty(this.configProperties, "rdbms.driverLocation", "");
    // The defaults are given as strings: one initial connection and five maximum connections when
    // the keys are absent.
    this.dbIC = PropertiesUtil.getIntegerProperty(this.configProperties, "rdbms.initial_connections", "1");
    this.dbMC = PropertiesUtil.getIntegerProperty(this.configProperties, "rdbms.maximum_connections", "5");
    this.rdbmsConnection = PropertiesUtil.getProperty(this.configProperties, "rdbms.connection");
  }

  private void checkOutFileParam() {
    // With no "out.file.name" key, the file is BatchConfig.xml, resolved against the working
    // directory.
    this.outFileName = PropertiesUtil.getProperty(this.configProperties, "out.file.name", "BatchConfig.xml");

    // The old output is deleted before generation starts, so a failed run never leaves an earlier
    // file looking current.
    ConfigXmlGeneratorUtils.deleteFile(this.outFileName);
  }

}

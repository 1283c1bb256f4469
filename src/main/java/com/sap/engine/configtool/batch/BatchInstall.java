/*
 * Reads a properties file named on the command line and turns its connect.* keys into database
 * connection properties. Its instance.*, remove.all.instances and server.nodes.number keys become
 * a queue of configuration tasks. The queue is written to ./batchinstall.log.xml and then run
 * against a configuration manager opened with the same database properties. main calls
 * createTasks, logTasks and executeTasks in that fixed order, and the three share state through
 * the props, tasks and dbProps fields. A task whose input key is absent is not queued, and an
 * error is logged for it instead.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.ChangeNumberOfNodesTask;
import com.sap.engine.configtool.batch.task.CreateNewInstanceTask;
import com.sap.engine.configtool.batch.task.EditPropertiesTask;
import com.sap.engine.configtool.batch.task.FSTask;
import com.sap.engine.configtool.batch.task.GenerateBootstrapTask;
import com.sap.engine.configtool.batch.task.InstanceProfileTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.TreeSet;

/** It is used for initialize the security* properties (very necessary properties), 
 * initialize and store tasks. After it store these tasks in a log file and executed it. */
public class BatchInstall implements BatchConstants, Constants, ScannerConstants {

  /**
   * Settings loaded by main from the file in args[0]; only createTasks reads them.
   */
  private Properties props = null;
  /**
   * Collects the tasks in the order createTasks adds them; they are exported and executed as one
   * queue.
   */
  private TasksManager tasks = null;
  /**
   * Stays null until createTasks builds it, so logTasks and executeTasks must run after
   * createTasks.
   */
  private Properties dbProps = null;

  private BatchInstall(Properties props) {
    this.props = props;
    tasks = new TasksManager();
  }

  /**The method creates the tasks using the initialized properties. */
  private void createTasks() {
    // The same connect.* values go into dbProps and, further down, into the FSTask.
    String secStoreFile = props.getProperty("connect.secstore.file");
    String secStoreKey = props.getProperty("connect.secstore.key");
    String secStoreLib = props.getProperty("connect.secstore.lib");
    String sysName = props.getProperty("connect.system.name");
    String rdbmsConnection = props.getProperty("connect.rdbms.connection");
    // Only the driver location falls back to an empty string; the other connect.* values stay null
    // when their key is missing.
    String driverLocation = props.getProperty("connect.driver.location", "");

    int initialConnections;

    String initialConnectionsStr = props.getProperty("connect.initial.connections");

    // Integer.parseInt throws NumberFormatException for null as well as for text like "abc", so a
    // missing key and a bad value both end in the warning and the default of 1; "3" is used as
    // given.
    try {
      initialConnections = Integer.parseInt(initialConnectionsStr);
    } catch (Exception e) {
      Logger.logWarning("Initial connections property is missing or incorrect. The default one (connect.initial.connections=1) will be used.", "ASJ.cft.000002", e);

      initialConnections = 1;
    }

    int maxConnections;

    // Handled like the initial count: a missing or unparsable value gives 5, while "10" gives 10.
    String maxConnectionsStr = props.getProperty("connect.max.connections");
    try {
      maxConnections = Integer.parseInt(maxConnectionsStr);
    } catch (Exception e) {
      Logger.logWarning("Max connections property is missing or incorrect. The default one (connect.max.connections=5) will be used.", "ASJ.cft.000003", e);

      maxConnections = 5;
    }

    // Built once here and reused by the task export and by the configuration manager in
    // executeTasks.
    dbProps = Util.getDBProperties(secStoreFile, secStoreKey, sysName, secStoreLib, rdbmsConnection, driverLocation, initialConnections, maxConnections);

    String boxNumber = props.getProperty("instance.box.number");
    String systemID = props.getProperty("instance.system.id");

    // Both values are needed because the instance ID, computed from box number and system ID, is
    // used by the size, profile and node-count tasks.
    if (boxNumber == null || systemID == null) {
      Logger.logFatal("Missing box number or system id - this information is critical for calculating instance ID." ,"ASJ.cft.000004");
    }

    Integer sid = null;
    try {
      // The system ID must be a decimal integer such as "5"; the parsed Integer also goes to the
      // bootstrap task.
      sid = new Integer(systemID);
    } catch (NumberFormatException e) {
      Logger.logFatal("Wrong system id - this information is critical for calculating instance ID.", "ASJ.cft.000005");
    }

    String templateName = props.getProperty("instance.template.name");

    CreateNewInstanceTask cniTask = new CreateNewInstanceTask();
    cniTask.setBoxNumber(boxNumber);
    cniTask.setSystemID(systemID);
    cniTask.setTemplate(templateName);
    // equalsIgnoreCase returns false for a null argument, so removeAllInstances is called only
    // when the key reads yes in any letter case.
    if ("yes".equalsIgnoreCase(props.getProperty("remove.all.instances"))) {
      cniTask.removeAllInstances();
    }
    // The instance-creation task is queued before every task that edits or configures the
    // instance.
    tasks.addTask(cniTask);

    //Instance.SystemInfo properties
    String size = props.getProperty("instance.size");
    String globalSize = props.getProperty("instance.global.size");

    // Shared suffix: a global size of "2" yields an edit of
    // cluster_config/system/custom_global/cfg/SystemInfo that sets prop.InstanceSize to 2.
    String filePath = "/cfg/SystemInfo";

    PropertiesMap properties;
    Property sizeProp;

    // The global and per-instance sizes are independent, so either, both or neither edit task may
    // be queued.
    if (globalSize != null) {
      properties = new PropertiesMap("cluster_config/system/custom_global" + filePath);
      sizeProp = new Property();
      sizeProp.setValue(globalSize);
      properties.addProperty("prop.InstanceSize", sizeProp);

      EditPropertiesTask epTask = new EditPropertiesTask();

      epTask.setTaskProperties(properties, new TreeSet());
      tasks.addTask(epTask);
    }

    if (size != null) {
      // The per-instance path puts the computed instance ID between
      // cluster_config/system/instances/ and /cfg/SystemInfo.
      properties = new PropertiesMap("cluster_config/system/instances/" + Calculator.getInstanceID(boxNumber, sid.intValue()) + filePath);
      sizeProp = new Property();
      sizeProp.setValue(size);
      properties.addProperty("prop.InstanceSize", sizeProp);

      EditPropertiesTask epTask = new EditPropertiesTask();

      epTask.setTaskProperties(properties, new TreeSet());
      tasks.addTask(epTask);
    }

    String installDir = props.getProperty("instance.install.dir");

    // Without an install directory neither the bootstrap task nor, further down, the FSTask is
    // queued; each omission logs its own error.
    if (installDir == null) {
      Logger.logError("Install dir is missing - bootstrap can't be downloaded." ,"ASJ.cft.000006");
    } else {
      GenerateBootstrapTask gbTask = new GenerateBootstrapTask();
      gbTask.setBoxNumber(boxNumber);
      gbTask.setInstallDir(installDir);
      gbTask.setSystemID(sid);
tasks.addTask(gbTask);
    }

    String instaceProfile = props.getProperty("instance.profile.file");

    if (instaceProfile == null) {
      Logger.logError("Instance profile path is missing - can't add instance ID in the instance profile." ,"ASJ.cft.000007");
    } else {
      InstanceProfileTask ipTask = new InstanceProfileTask();
      // The profile key j2ee/instance_id gets the same computed instance ID that is used in the
      // SystemInfo path.
      ipTask.setKey("j2ee/instance_id");
      ipTask.setValue(Calculator.getInstanceID(boxNumber, sid));
      ipTask.setProfilePath(instaceProfile);
      tasks.addTask(ipTask);
    }

    if (installDir == null) {
      Logger.logError("Install dir is missing - the tools can't be configured." ,"ASJ.cft.000008");
    } else {

      // The FSTask gets the same connection settings as dbProps, including the defaulted
      // connection counts.
      FSTask fsTask = new FSTask();

      fsTask.setDriverLocation(driverLocation);
      fsTask.setInitialConnections(initialConnections);
      fsTask.setInstallDir(installDir);
      fsTask.setMaxConnections(maxConnections);
      fsTask.setRdbmsConnection(rdbmsConnection);
      fsTask.setSecstoreFSKeyfile(secStoreKey);
      fsTask.setSecstoreFSLib(secStoreLib);
      fsTask.setSecstoreFSSecfile(secStoreFile);
      fsTask.setSysName(sysName);

      tasks.addTask(fsTask);
    }

    String numberOfServerNodes = props.getProperty("server.nodes.number");
    String instanceName = Calculator.getInstanceID(boxNumber, sid);
    // Queued only when server.nodes.number is set; the value is passed on as a string for the
    // computed instance, with reset and template both off.
    if (numberOfServerNodes != null) {
      ChangeNumberOfNodesTask snTask = new ChangeNumberOfNodesTask();
      snTask.setReset(false);
      snTask.setDebugNodes(null);
      snTask.setServerNodesChange(true);
      snTask.setValue(numberOfServerNodes);
      snTask.setPath(instanceName);
      snTask.setTemplate(false);

      tasks.addTask(snTask);
    }
  }

  /**
   * Writes the queued tasks together with the connection properties to batchinstall.log.xml in the
   * working directory before any task runs.
   */
  private void logTasks() {
    tasks.exportTasks("./batchinstall.log.xml", dbProps);
  }

  private void executeTasks() {
    try {
      // A ConfigurationException here means the configuration manager could not connect to the
      // database; join keeps this method waiting until the started execution ends.
      tasks.executeTasks(new ConfigurationManagerBootstrapImpl(dbProps)).join();
    } catch (ConfigurationException e) {
      Logger.logFatal("Can't connect to DB.", "ASJ.cft.000010", e);
    } catch (InterruptedException e) {
      Logger.logError("The installation was interrupted.", "ASJ.cft.000011", e);
    }
  }

  /**
   * args[0] must name the properties file; a missing argument is reported on standard error and in
   * the log.
   */
  public static void main(String[] args) {
    if (args.length == 0) {
      System.err.println("Missing parameter <config properties>.");

      Logger.logFatal("Missing parameter <config properties>." ,"ASJ.cft.000012");
    }

    BatchInstall install;

    try {
      Properties props = new Properties();
      // The stream is closed as soon as the properties are read.
      FileInputStream in = new FileInputStream(args[0]);
      // If load throws, finally still closes the stream and the IOException reaches the outer
      // catch.
      try {
        props.load(in);
      } finally {
        in.close();
      }

      // createTasks fills tasks and dbProps, which logTasks and executeTasks then use.
      install = new BatchInstall(props);
      install.createTasks();
      install.logTasks();
      install.executeTasks();
    } catch (IOException e) {
      e.printStackTrace();

      Logger.logFatal("Can't open properties file '" + args[0] + "'.", "ASJ.cft.000013", e);
    }

    Logger.logInfo("Installation completed." ,"ASJ.cft.000014");
    // The JVM exits with status 0 whenever control reaches this line.
    System.exit(0);
  }
}

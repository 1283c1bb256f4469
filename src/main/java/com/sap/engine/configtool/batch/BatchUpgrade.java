/*
 * Reads a properties file and derives database connection properties from its connect.* keys. It
 * queues a bootstrap-generation task, an instance-profile update and an FSTask for an instance
 * identified by box number and system ID. Unlike installation, it creates no instance and edits no
 * sizes or node counts. The queue is exported to ./batchupgrade.log.xml and then run through a
 * configuration manager opened with the same properties. main calls createTasks, logTasks and
 * executeTasks in that order, because the last two read the tasks and dbProps fields that
 * createTasks fills.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.FSTask;
import com.sap.engine.configtool.batch.task.GenerateBootstrapTask;
import com.sap.engine.configtool.batch.task.InstanceProfileTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** It is used for initialize the security* properties (very necessary properties), 
 * initialize and store tasks. After it store these tasks in a log file and executed it. */
public class BatchUpgrade implements BatchConstants, Constants {

  private Properties props = null;
  private TasksManager tasks = null;
  /**
   * Null until createTasks builds it; logTasks and executeTasks depend on it.
   */
  private Properties dbProps = null;

  private BatchUpgrade(Properties props) {
    this.props = props;
    tasks = new TasksManager();
  }

  /**The method creates the tasks using the initialized properties. */
  private void createTasks() {
    String secStoreFile = props.getProperty("connect.secstore.file");
    String secStoreKey = props.getProperty("connect.secstore.key");
    String secStoreLib = props.getProperty("connect.secstore.lib");
    String sysName = props.getProperty("connect.system.name");
    String rdbmsConnection = props.getProperty("connect.rdbms.connection");
    // Only the driver location defaults (to an empty string); other missing connect.* keys stay
    // null.
    String driverLocation = props.getProperty("connect.driver.location", "");

    int initialConnections;

    String initialConnectionsStr = props.getProperty("connect.initial.connections");

    // parseInt throws for null or non-numeric input, so a missing key falls back to 1 here and to
    // 5 for the maximum.
    try {
      initialConnections = Integer.parseInt(initialConnectionsStr);
    } catch (Exception e) {
      Logger.logWarning("Initial connections property is missing or incorrect. The default one (connect.initial.connections=1) will be used.", "ASJ.cft.000024", e);

      initialConnections = 1;
    }

    int maxConnections;

    String maxConnectionsStr = props.getProperty("connect.max.connections");
    try {
      maxConnections = Integer.parseInt(maxConnectionsStr);
    } catch (Exception e) {
      Logger.logWarning("Max connections property is missing or incorrect. The default one (connect.max.connections=5) will be used.", "ASJ.cft.000025", e);

      maxConnections = 5;
    }

    // The same connection values are reused below for the FSTask, so both see identical settings.
    dbProps = Util.getDBProperties(secStoreFile, secStoreKey, sysName, secStoreLib, rdbmsConnection, driverLocation, initialConnections, maxConnections);

    String boxNumber = props.getProperty("instance.box.number");
    String systemID = props.getProperty("instance.system.id");

    // Box number and system ID feed the bootstrap task and the instance ID written to the profile.
    if (boxNumber == null || systemID == null) {
      Logger.logFatal("Missing box number or system id - this information is critical for calculating instance ID." ,"ASJ.cft.000026");
    }

    Integer sid = null;
    try {
      // The system ID must parse as a decimal integer, for example "3".
      sid = new Integer(systemID);
    } catch (NumberFormatException e) {
      Logger.logFatal("Wrong system id - this information is critical for calculating instance ID." ,"ASJ.cft.000027");
    }

    String installDir = props.getProperty("instance.install.dir");

    // Without an install directory both the bootstrap task and the FSTask are skipped, each with
    // its own logged error.
    if (installDir == null) {
      Logger.logError("Install dir is missing - bootstrap can't be downloaded." ,"ASJ.cft.000028");
    } else {
      GenerateBootstrapTask gbTask = new GenerateBootstrapTask();
      gbTask.setBoxNumber(boxNumber);
      gbTask.setInstallDir(installDir);
      gbTask.setSystemID(sid);
      tasks.addTask(gbTask);
    }

    String instaceProfile = props.getProperty("instance.profile.file");

    if (instaceProfile == null) {
      Logger.logError("Instance profile path is missing - can't add instance ID in the instance profile." ,"ASJ.cft.000029");
    } else {
      InstanceProfileTask ipTask = new InstanceProfileTask();
      // The profile key j2ee/instance_id receives the instance ID computed from box number and
      // system ID.
      ipTask.setKey("j2ee/instance_id");
      ipTask.setValue(Calculator.getInstanceID(boxNumber, sid));
      ipTask.setProfilePath(instaceProfile);
      tasks.addTask(ipTask);
    }

    if (installDir == null) {
      Logger.logError("Install dir is missing - the tools can't be configured." ,"ASJ.cft.000030");
    } else {

      // Receives the connection settings after the defaults for the connection counts have been
      // applied.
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
  }

  private void logTasks() {
    // The planned tasks are exported with the connection properties before any of them runs.
    tasks.exportTasks("./batchupgrade.log.xml", dbProps);
  }

  private void executeTasks() {
    try {
      // join waits for the started execution to end; a ConfigurationException means the database
      // could not be reached.
      tasks.executeTasks(new ConfigurationManagerBootstrapImpl(dbProps)).join();
    } catch (ConfigurationException e) {
      Logger.logFatal("Can't connect to DB.", "ASJ.cft.000031", e);
    } catch (InterruptedException e) {
      Logger.logError("The installation was interrupted.", "ASJ.cft.000032", e);
    }
  }

  public static void main(String[] args) {
    if (args.length == 0) {
      System.err.println("Missing parameter <config properties>.");

      Logger.logFatal("Missing parameter <config properties>." ,"ASJ.cft.000033");
    }

    BatchUpgrade install;

    try {
      Properties props = new Properties();
      FileInputStream in = new FileInputStream(args[0]);
      // finally closes the stream even if load throws, and the IOException then goes to the outer
      // catch.
      try {
        props.load(in);
      } finally {
        in.close();
      }

      // createTasks must come first, since logTasks and executeTasks use the queue and dbProps it
      // fills.
      install = new BatchUpgrade(props);
        install.createTasks();
        install.logTasks();
        install.executeTasks();
    } catch (IOException e) {
      e.printStackTrace();

      Logger.logFatal("Can't open properties file '" + args[0] + "'.", "ASJ.cft.000034", e);
    }

    Logger.logInfo("Upgrade completed." ,"ASJ.cft.000035");
    // The JVM exits with status 0 whenever control reaches this line.
    System.exit(0);
  }
}

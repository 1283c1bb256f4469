package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.log.FileLogListenerImpl;
import com.sap.engine.configtool.log.Log;
import com.sap.engine.configtool.log.LogListener;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Implements the Batch Config Utility.<br>
 * <b>Usage: BatchConfig <i>batch_config_xml</i></b><br>
 * <i>batch_config_xml</i> - is the path of the batch config xml<br>
 * <br>
 * The structure of batch config xml is as follows:
 * <ul>
 * <li>'batch_config' becomes root node
 * <li>'bootstrap' becomes node and contains the bootstrap properties of the cfg manager - db info.
 * <li>'task' becomes nodes which define a task to be performed. There are more than 1 task, the order of apperance
 * of the tasks is important as they will be performed subsequently.
 * </ul>
 */
public final class BatchConfig implements LogListener {

  /** database connection properties */
  private Properties dbProperties;
  /** tasks that have to be executed */
  private ArrayList tasks;
  /** ConfigurationHandler; used to work with cfg manager */
  private ConfigurationHandler cfgHandler;
  /** file log */
  private FileLogListenerImpl fileLog;

  /** Constructor. Builds BatchConfig utility instance from the XML file.
   * @param batchConfigXml - the loaded from file <code>BatchConfigDescriptor</code>
   * @throws Exception if BatchConfig utility instance could not be created properly.
   */
  public BatchConfig(BatchConfigDescriptor batchConfigXml) throws Exception {
    // The handler is bootstrapped from the same descriptor's DB properties, so the database is
    // contacted before any task or log file exists; a failure here propagates out of the
    // constructor.
    this(batchConfigXml,
         new ConfigurationManagerBootstrapImpl(batchConfigXml.getDbProperties()).getConfigurationHandler());
  }

  /**
   * Constructor. Builds BatchConfig utility instance from the XML file.
   * @param batchConfigXml - the loaded from file <code>BatchConfigDescriptor</code>
   * @param cfgHandler - the <code>ConfigurationHandler</code> used by the tasks
   * @throws Exception if BatchConfig utility instance could not be created properly.
   */
  public BatchConfig(BatchConfigDescriptor batchConfigXml,
                     ConfigurationHandler cfgHandler) throws Exception {
    // 1. DB params
    dbProperties = batchConfigXml.getDbProperties();
    // 2. Tasks
    tasks = batchConfigXml.getTasks();
    // 3. Ready the file log
    fileLog = new FileLogListenerImpl("BatchConfig.log");
    // 4. CfgManager
    this.cfgHandler = cfgHandler;
  }

  /**
   * Main method that registers the task with <code>this(BatchConfig)</code> and with <code>FileLogListenerImpl</code>
   * and performs the tasks in order.
   */
  public void go() throws Exception {
    // Tasks run strictly in list order against one shared handler; an exception from any task
    // stops the loop, so later tasks never run, but the final save below still happens.
    try {
    for (int i = 0; i < tasks.size(); i++) {
      Task task = (Task) tasks.get(i);
      // Listeners are attached just before each task runs, so every task echoes to the console and
      // records to the file log.
      task.addLogListener(this);
      task.addLogListener(fileLog);
      task.go(cfgHandler);
    }
    } finally {
    //save the logs
    fileLog.saveToFile();
    }
  }

  /**
   * Method inherited from <code>LogListener</code>. Handles the log.
   * @param log - <code>Log</code> to be logged.
   */
  public void logPerformed(Log log) {
    System.out.println(log.getMsg());
    // A critical log flushes the file log at once, so the messages reach the file before the task
    // goes on.
    if (log.getLevel().equals("CRITICAL")) {
      fileLog.saveToFile();
    }
  }

  /**
   * Main method to call the BatchConfig Utility
   * @param args the only argument that has to be passed in is the XML file path <br>
   *               The structure of BatchConfig XML is as follows:
   * <ul>
   * <li>'batch_config' becomes root node
   * <li>'bootstrap' becomes node and contains the bootstrap properties of the cfg manager - db info.
   * <li>'task' becomes nodes which define a task to be performed. There are more than 1 task, the order of apperance
   * of the tasks is important as they will be performed subsequently.
   * </ul>
   */
  public static void main(String[] args) {
    // Only args[0] is read; extra arguments are ignored.
    if (args.length > 0) {

      // load the batch config xml
      BatchConfigDescriptor batchConfigXml = null;
      String configXmlFileName = args[0];

      try {
        batchConfigXml = BatchConfigDescriptor.loadFromFile(configXmlFileName);
      }
      catch (Exception e) {
        System.out.println("Error while loading BatchConfig " + configXmlFileName + " definition file.");
        // Exits with status 1 so a load failure is distinguishable from the status 0 used on
        // success.
        System.exit(1);
      }

      //create and start the BatchConfig utility
      try {
        // Exceptions from construction or from a task are reported and the process exits
        // with status 1.
        BatchConfig batchConfig = new BatchConfig(batchConfigXml);
        batchConfig.go();
      }
      catch (Exception e) {
        System.out.println("Error while executing BatchConfig: " + e.getMessage());
        e.printStackTrace();
        System.exit(1);
      }
    }
    else {
      System.out.println("\nSAP J2EE Engine. BatchConfig utility.\n\nUsage: BatchConfig <batch_config_xml>");
    }
    System.exit(0);
  }
}

package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The target class for the 'edit db entry' task.
 *
 */
public class EditDBEntryTask extends Task {

  /**
   * The name of the task.
   */
  public static final String NAME = "edit.db.entry";

  /**
   * The path of the configuration that holds the entry.
   */
  public static final String PATH = "path";

  /**
   * The name of the configuration entry to be changed.
   */
  public static final String DBNAME = "name";

  /**
   * The new value of the configuration entry.
   */
  public static final String VALUE = "value";

  private String path;
  private String dbName;
  private Object value;

  /**
   * Creates an instance of the task. Gives it the name <code>edit.db.entry</code>.
   */
  public EditDBEntryTask() {
    super(NAME);
  }

  public Properties getTaskProperties() {
    Properties result = new Properties();
    result.setProperty(PATH, path);
    result.setProperty(DBNAME, dbName);
    // Throws NullPointerException when no value was set; setTaskProperties can leave value null if
    // the "value" key is missing.
    result.setProperty(VALUE, value.toString());
    return result;
  }

  public void setTaskProperties(Properties taskProperties) {
    path = taskProperties.getProperty(PATH);
    dbName = taskProperties.getProperty(DBNAME);
    // The value is always kept as a String here, whatever type setValue may hold.
    value = taskProperties.getProperty(VALUE);
  }

  /**
   * Sets the properties of the task.
   *
   * @param path the path of the configuration that holds the entry
   * @param dbName the name of the database entry you want to modify
   * @param value the value of the database entry
   */
  public void setTaskProperties(String path, String dbName, Object value){
    this.path = path;
    this.dbName = dbName;
    setValue(value);
  }

  /**
   * Runs the required changes to the configurations.
   *
   * @param cfgFactory the factory which holds the connection to the configurations
   */
  public void go(ConfigurationHandlerFactory cfgFactory) {
    Logger.logInfo("Starting edit database entry task ...", "ASJ.cft.000081");
    Configuration tmp;
    ConfigurationHandler cfgHandler;
    Configuration cfg;
    // open configuration
    try {
      cfgHandler = cfgFactory.getConfigurationHandler();
      try {
        // The direct open is tried first; a NameNotFoundException falls back to opening the first
        // path segment and walking down one sub-configuration per remaining segment.
        cfg = cfgHandler.openConfiguration(path, 1);
        tmp = cfg;
      } catch (NameNotFoundException e) {
        StringTokenizer tokens = new StringTokenizer(path, "/");
        // For "a/b/c" this opens "a" and then descends to "b" and "c"; cfg stays the root so that
        // it, not the leaf, is closed later.
        cfg = cfgHandler.openConfiguration(tokens.nextToken(), 1);
        tmp = cfg;
        try {
          while (tokens.hasMoreTokens()) {
            tmp = tmp.getSubConfiguration(tokens.nextToken());
          }
        } catch (ConfigurationException ce) {
          cfgHandler.closeConfiguration(cfg);
          throw ce;
        }
      }
    } catch (ConfigurationException e) {
      Logger.logError("Can't open properties '" + path + "'.", "ASJ.cft.000082", e);
      return;
    }

    // modify property
    try {
      // A failed modify is only logged, and the commit below still runs.
      tmp.modifyConfigEntry(dbName, value);
    } catch (ConfigurationException e) {
      Logger.logError("Can't modify DB entry with name '" + dbName + "'.", "ASJ.cft.000083", e);
    }

    // commit changes
    boolean committed = false;
    try {
      // Commit and close each run even when the previous step failed, so a failure never leaves
      // the handler open.
      cfgHandler.commit();
      committed = true;
    } catch (ConfigurationException e) {
      Logger.logError("Can't commit the transaction.", "ASJ.cft.000084", e);
      try {
        cfgHandler.rollback();
      } catch (ConfigurationException re) {
        Logger.logError("Can't roll back the transaction.", "ASJ.cft.000084", re);
      }
    }

    // close configuration
    try {
      cfgHandler.closeConfiguration(cfg);
    } catch (ConfigurationException e) {
      Logger.logWarning("Can't close configuration '" + path + "'.", "ASJ.cft.000085", e);
    }

    if (!committed) {
      return;
    }

    Logger.logInfo("Edit database entry completed.", "ASJ.cft.000086");
    Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000087");

  }

  /**
   * Sets the value of the database entry.
   *
   * @param value - the new value of the DB entry.
   */
  public void setValue(Object value) {
    this.value = value;
  }

  /**
   * Gets the value of the database entry.
   *
   * @return the value of the database entry
   */
  public Object getValue() {
    return value;
  }
}

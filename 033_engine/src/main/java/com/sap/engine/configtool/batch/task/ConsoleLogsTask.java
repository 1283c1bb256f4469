package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Properties;

/**
 * Executes modification on element with new console log settings.
 *      
 */
public final class ConsoleLogsTask extends Task {
  /** Name of the task. */
  private static final String NAME = "change.console.logs.settings";
  /** Property tag for the name of the element, which will be modified. */
  private static final String ELEMENT_NAME_KEY = "element.name";
  /** Property tag for the new name of the LOG Directory on the Element.*/
  private static final String LOG_DIR_KEY = "log.dir";
  /** Property tag for the new number of days of storing Logs. */
  private static final String LOG_DAYS_KEY = "log.days";
  /** Property tag for the log_Output logging mode */
  private static final String LOG_OUTPUT_ENABLED_KEY = "log.output.enabled";
  /** Property tag for the log_Error logging mode. */
  private static final String LOG_ERROR_ENABLED_KEY = "log.error.enabled";


  /** Name of the element in which directory will be changed. */
  private String elementName;
  /** Name of the new LOG directory. */
  private String logDir;
  /** Number of days of storing LOG files. */
  private Integer logDays;
  /** State of the link "Log Output Stream" (enabled/disabled). */

  private Boolean logOutputEnabled;
  /** State of the link "Log Error Stream" (enabled/disabled). */
  private Boolean logErrorEnabled;


  /**
   * Default Constructor.
   * Initializes the base class.
   */
  public ConsoleLogsTask() {
    super(NAME);
  }

  public String getUniqueName() {
    // One task is kept per element, since the unique name is just the element name.
    return getElementName();
  }

  public Task newInstance() {
    return new ConsoleLogsTask();
  }

  /**
   * Gets the task properties in the required format, from the current task state.
   * @return Properties instance, representing the task
   */
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME_KEY, elementName);
    PropertiesUtil.setProperty(taskProperties, LOG_DIR_KEY, logDir);
    PropertiesUtil.setIntegerProperty(taskProperties, LOG_DAYS_KEY, logDays);
    // Task properties write booleans with the "yes" literal, while the configuration in go uses
    // "YES"; the two forms must match their readers.
    PropertiesUtil.setBooleanProperty(taskProperties, LOG_OUTPUT_ENABLED_KEY, logOutputEnabled, "yes");
    PropertiesUtil.setBooleanProperty(taskProperties, LOG_ERROR_ENABLED_KEY, logErrorEnabled, "yes");
    return taskProperties;
  } // getTaskProperties()


  /**
   * Sets the values from the given properties to the corresponding fields.
   * @param   taskProperties  The properties representation of this task.
   * @throws  Exception  If some error occurs while setting the properties.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME_KEY));
    setLogDir(PropertiesUtil.getProperty(taskProperties, LOG_DIR_KEY));
    // The number of days is optional and may stay null.
    setLogDays((PropertiesUtil.getIntegerProperty(taskProperties, LOG_DAYS_KEY)));
    setLogOutputEnabled(PropertiesUtil.getBooleanProperty(taskProperties, LOG_OUTPUT_ENABLED_KEY, "yes"));
    setLogErrorEnabled(PropertiesUtil.getBooleanProperty(taskProperties, LOG_ERROR_ENABLED_KEY, "yes"));
  }

  /**
   * Does the job defined for this task.
   * @param cfgHandler ConfigurationHandler that points to configuration tree.
   */
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    try {
      Properties consoleLogsProps = new Properties();
      // Each setter is given possibly null values, so an unset field is expected to be left out
      // and the matching configuration entry kept as it was.
      PropertiesUtil.setProperty(consoleLogsProps, "LogDir", logDir);
      PropertiesUtil.setIntegerProperty(consoleLogsProps, "DaysToKeepLogs", logDays);
      PropertiesUtil.setBooleanProperty(consoleLogsProps, "LogOutputStream", logOutputEnabled, "YES");
      PropertiesUtil.setBooleanProperty(consoleLogsProps, "LogErrorStream", logErrorEnabled, "YES");
      // Only ConfigurationException is caught; other runtime errors from path lookup reach the
      // caller.
      String elementPath = TaskUtil.getElementConfigurationPath(elementName, cfgHandler);
      TaskUtil.changeProperties(cfgHandler, elementPath, "kernel",
              "console_logs", new PropertyMap(consoleLogsProps));
      fireInfoLog(new StringBuffer("ConsoleLogsTask has finished successfully on ")
              .append(elementName).toString());
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuration (ConsoleLogsTask). Msg: " + ce.getMessage());
    }
  } // go()


  /**
   * Returns the name of the element under which the LOG directory will be changed.
   * @return Name of the element.
   */
  public String getElementName() {
    return elementName;
  } // getElementName()


  /**
   * Sets the name of the element under which the LOG directory will be changed.
   * @param elementName New name of the element.
   */
  public void setElementName(String elementName) {
    // A null element name is rejected, because the element path and the unique name both depend on
    // it.
    if (elementName == null) {
      throw new IllegalArgumentException("Error occurred while reading element.name");
    }
    this.elementName = elementName;
  } // setElementName(String)


  /**
   * Returns the new LOG-Directory.
   * @return New LOG-Directory.
   */
  public String getLogDir() {
    return logDir;
  } // getLogDir()

  /**
   * Sets new value to the LOG-Directory.
   * @param newLogDir New value for LOG-Directory.
   */
  public void setLogDir(String newLogDir) {
    logDir = newLogDir;
  } // setLogDir(String)


  /**
   * Returns the new number of days to keep LOG files.
   * @return New LOG number of days.
   */
  public Integer getLogDays() {
    return logDays;
  } // getLogDays()


  /**
   * Sets new value to the LOG number of days.
   * @param logDays New value for LOG days.
   */
  public void setLogDays(Integer logDays) {
    this.logDays = logDays;
  } // setLogDays(Integer)


  /**
   * Returns the new value for the Log_Output mode
   * @return True if the Log_Output is to be enabled and false otherwise.
   */
  public Boolean getLogOutputEnabled() {
    return logOutputEnabled;
  }

  /**
   * Sets new value to the Log_Output mode.
   * @param LOG_ENABLED True if Log_Output should be enabled and false otherwise.
   */
  public void setLogOutputEnabled(Boolean LOG_ENABLED) {
    this.logOutputEnabled = LOG_ENABLED;
  }


  /**
   * Returns the new value for the Log_Error mode.
   * @return True if Log_Error is to be enabled and false otherwise.
   */
  public Boolean getLogErrorEnabled() {
    return logErrorEnabled;
  }

  /**
   * Sets new value to the Log_Error mode.
   * @param LOG_ENABLED True is Log_Error should be enabled and false otherwise.
   */
  public void setLogErrorEnabled(Boolean LOG_ENABLED) {
    this.logErrorEnabled = LOG_ENABLED;
  }

}

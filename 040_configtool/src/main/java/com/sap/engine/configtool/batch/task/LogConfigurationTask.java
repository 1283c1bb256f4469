/*
 * Records a change to the logging setup as two configurations: entries to add or edit, and entries
 * to remove. When the task runs, both are written through an OfflinePersistenceAdapter. The task
 * is either built directly from objects through setConfigurations, or rebuilt from Properties. In
 * those Properties the adapter location and prefix are plain strings, and each configuration is an
 * XML string written and read by LogXMLParser. setTaskProperties must run before
 * addTaskProperties, because the merge adds into the configurations that setTaskProperties
 * creates.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.OfflinePersistenceAdapter;
import com.sap.engine.configtool.log.Log;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

public class LogConfigurationTask extends Task {

  private static final String NAME = "change.log.configuration";

  /**
   * Entries to add or edit; go passes this and removedElements to the adapter as they are.
   */
  private LogConfiguration addEditElements;
  private LogConfiguration removedElements;
  private OfflinePersistenceAdapter opa;
  /**
   * Kept non-null, because both setters turn a null prefix into an empty string; parse hands it to
   * the XML parser.
   */
  private String prefix = "";

  public LogConfigurationTask() {
    super(NAME);
  }

  public LogConfigurationTask(OfflinePersistenceAdapter opa, String prefix, LogConfiguration addEditElements, LogConfiguration removedElements) {
    super(NAME);
    setConfigurations(opa, prefix, addEditElements, removedElements);
  }

  @Override
  public Task newInstance() {
    return new LogConfigurationTask();
  }

  @Override
  public Properties getTaskProperties() {
    // Needs opa to be set. The local path is optional and is left out when null. A configuration
    // with no controllers, destinations or formatters is also left out, and setTaskProperties
    // reads a missing one back as an empty configuration.
    Properties result = new Properties();
    result.put("prefix", prefix);
    result.put("adapter.global.path", opa.getGlobalPath());
    result.put("adapter.global.name", opa.getGlobalName());
    String path = opa.getLocalPath(); 
    if(path != null) 
      result.put("adapter.local.path", path);
    if(isNotEmpty(addEditElements))
      result.put("add.edit.configuration", toString(addEditElements));
    if(isNotEmpty(removedElements))
      result.put("remove.configuration", toString(removedElements));
    return result;
  }

  private boolean isNotEmpty(LogConfiguration cfg) {
    return (cfg.getLogControllers().length != 0) || (cfg.getLogDestinations().length != 0) || (cfg.getLogFormatters().length != 0);
  }

  @Override
  public void setTaskProperties(Properties taskProperties) throws Exception {
    // The adapter and prefix are set first because parse, called below, reads both fields.
    opa = new OfflinePersistenceAdapter(taskProperties.getProperty("adapter.global.path"),
                                        taskProperties.getProperty("adapter.global.name"),
                                        taskProperties.getProperty("adapter.local.path"));
    String prefix = taskProperties.getProperty("prefix");
    this.prefix = (prefix == null ? "" : prefix);
    String addEditXML = taskProperties.getProperty("add.edit.configuration");
    if(addEditXML == null)      
      addEditElements = new LogConfiguration();
    else      
      addEditElements = parse(addEditXML);
    String removeXML = taskProperties.getProperty("remove.configuration");
    if(removeXML == null)
      removedElements = new LogConfiguration();
    else
      removedElements = parse(removeXML);          
  }

  @Override
  public void addTaskProperties(Properties taskProperties) throws Exception {
    String addEditXML = taskProperties.getProperty("add.edit.configuration");
    if(addEditXML != null)
      addEditElements.addLogConfiguration(parse(addEditXML));
    String removeXML = taskProperties.getProperty("remove.configuration");
    if(removeXML != null)   
      removedElements.addLogConfiguration(parse(removeXML));
  }

  public void setConfigurations(OfflinePersistenceAdapter opa, String prefix, LogConfiguration addEditElements, LogConfiguration removedElements) {
    this.opa = opa;
    this.prefix = (prefix == null ? "" : prefix);
    this.addEditElements = addEditElements;
    this.removedElements = removedElements;    
  }

  @Override
  public void go(ConfigurationHandler cfgHandler) {
    // Save errors are logged as critical, and the success message is logged only when the save
    // succeeds.
    try {
      opa.saveConfiguration(cfgHandler, addEditElements, removedElements);
    } catch(ConfigurationException e) {
      fireLog(Log.CRITICAL, "DB error has occured when saving log configuration.", e);
      return;
    } catch(IOException e) {
      fireLog(Log.CRITICAL, "I/O error has occured when saving log configuration.", e);
      return;
    }
    fireInfoLog("LogConfigurationTask has finished successfully.");
  }

  /**
   * Tasks on the same adapter report the same unique name, whatever their configurations hold.
   */
  public String getUniqueName() {
    return opa.toString();
  }

  private static String toString(LogConfiguration cfg) {
    // The XML bytes are decoded with the platform default charset, the same one parse uses to
    // encode the string back into bytes.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    LogXMLParser.writeToXml(out, cfg);
    return out.toString();
  }

  private LogConfiguration parse(String str) {
    ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());    
    return new LogXMLParser().parse(in, opa, prefix);
  }
}

/*
 * Applies a batch task that rewrites one server instance's property sheet in the configuration
 * store: the ms host and port, system id, box number and several bootstrap Java settings. The
 * settings arrive through setTaskProperties from the descriptor's properties and are written back
 * out by getTaskProperties under the same keys. go opens the configuration chosen by the instance
 * prefix, writes the settings, commits and closes, then logs; any bootstrap setting adds a note
 * that another restart is needed. Bootstrap Java parameters carrying a marker prefix are appended
 * to the instance's current parameters instead of replacing them.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Properties;

public class ChangeInstancePropsTask extends Task {

  private static final String NAME = "change.instance.props";

  //Keys
  public static final String INSTANCE_PREFIX_KEY = "instance.prefix";

  private static final String INSTANCE_KEY = "instance.";

  private static final String SID_KEY = "system.id";
  private static final String BN_KEY = "box.number";
  private static final String MS_HOST_KEY = "ms.host";
  private static final String MS_PORT_KEY = "ms.port";
  private static final String BOOTSTRAP_JAVA_PATH_KEY = "bootstrap.java.path";
  private static final String BOOTSTRAP_JAVA_CLASSPATH_KEY = "bootstrap.java.classpath";
  private static final String BOOTSTRAP_JAVA_PARAMS_KEY = "bootstrap.java.parameters";
  private static final String BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY = "bootstrap.java.max.heap.size";
  private static final String BOOTSTRAP_JAVA_MAIN_CLASS_KEY = "bootstrap.java.main.class";
  private static final String BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY =
      "bootstrap.java.main.class.parameters";

  /**
   * Required; it selects the configuration path "cluster_data/instance.properties." plus this
   * prefix, and it also serves as the task's unique name.
   */
  private String instancePrefix;
  private String bn;

  private Integer sid;

  private String msHost;
  private Integer msPort;
  private String bootstrapJavaPath;
  private String bootstrapJavaClassPath;
  /**
   * May carry the "prefix.please.additional." marker set by setBootstrapAdditionalJavaParams. go
   * strips the marker, and after go this field holds the merged parameter string.
   */
  private String bootstrapJavaParams;
  private Integer bootstrapJavaMaxHeapSize;
  private String bootstrapJavaMainClass;
  private String bootstrapJavaMainClassParams;

  public ChangeInstancePropsTask() {
    super(NAME);
  }

  public Task newInstance() {
    return new ChangeInstancePropsTask();
  }

  public String getUniqueName() {
    return instancePrefix;
  }

  public void go(ConfigurationHandler cfgHandler) {
    try {
      // For the prefix "ID1" the path is "cluster_data/instance.properties.ID1".
      String instancePropsPath =
          "cluster_data/instance.properties." + instancePrefix;
      Configuration instancePropsConfig =
          cfgHandler.openConfiguration(instancePropsPath, 1);
      // When the configuration cannot be opened nothing is written, but the commit, close and
      // success log below still run.
      if (instancePropsConfig != null) {
        PropertySheet sheetProperties = instancePropsConfig.getPropertySheetInterface();
        TaskUtil.setPropertyEntryValue(sheetProperties, "instance.ms.host", getMsHost());
        TaskUtil.setPropertyEntryIntegerValue(sheetProperties, "instance.ms.port", getMsPort());
        String bootstrap = "bootstrap.";
 	      // These calls go through the private setPropertyEntryValue, which skips null values and
 	      // converts separators. The ms host, max heap size, main class, system id and box number
 	      // are passed to TaskUtil unconverted.
 	      setPropertyEntryValue(sheetProperties, bootstrap + "JavaPath", getBootstrapJavaPath());
 	      setPropertyEntryValue(sheetProperties, bootstrap + "ClassPath", getBootstrapJavaClassPath());
        
        String PREFIX = "prefix.please.additional.";
        // Marked parameters are appended. With stored JavaParameters "-Xmx512m" and the marked
        // value "-Dx=1", the written value is "-Xmx512m -Dx=1". When no stored parameters are
        // found, only the stripped value is written.
        if(bootstrapJavaParams != null && bootstrapJavaParams.startsWith(PREFIX)) {
        	// The field itself is overwritten, so a second call to go finds no marker and writes
        	// the already merged value again instead of appending twice.
        	bootstrapJavaParams = bootstrapJavaParams.substring(PREFIX.length());
        	Properties instanceProperties = TaskUtil.getInstanceProperties(cfgHandler, instancePrefix);
        	if(instanceProperties != null) {
        		String oldJavaParams = instanceProperties.getProperty(bootstrap + "JavaParameters");
        		if(oldJavaParams != null)
        			bootstrapJavaParams = (oldJavaParams + " " + bootstrapJavaParams).trim();	
        	}
        }
        
 	      setPropertyEntryValue(sheetProperties, bootstrap + "JavaParameters", bootstrapJavaParams);
 	      TaskUtil.setPropertyEntryIntegerValue(sheetProperties, bootstrap + "MaxHeapSize", getBootstrapJavaMaxHeapSize());
 	      TaskUtil.setPropertyEntryValue(sheetProperties, bootstrap + "MainClass", getBootstrapJavaMainClass());
 	      setPropertyEntryValue(sheetProperties, bootstrap + "Parameters", getBootstrapJavaMainClassParams());
        // The system id is written through the integer property setter rather than the entry
        // setters used for the other fields.
        TaskUtil.setPropertyIntegerValue(sheetProperties, "instance.system.id", getSid(), false);
        TaskUtil.setPropertyEntryValue(sheetProperties, "instance.box.number", getBn());
     }
      cfgHandler.commit();
      cfgHandler.closeConfiguration(instancePropsConfig);

      fireInfoLog("ChangeInstancePropsTask has finished successfully on " + instancePrefix);
      // Any non-null bootstrap field triggers the restart note, even when its value matched what
      // was already stored.
      if(bootstrapJavaClassPath != null || bootstrapJavaMainClass != null
         || bootstrapJavaMainClassParams != null || bootstrapJavaMaxHeapSize != null
         || bootstrapJavaParams != null || bootstrapJavaPath != null
      ) {
        fireInfoLog("You need one additional restart to apply bootstrap changes.");
      }
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
    }

  }

  /**
   * Mirrors setTaskProperties key for key; the integer fields use the Integer variants of
   * PropertiesUtil.
   */
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();

    PropertiesUtil.setProperty(taskProperties, INSTANCE_PREFIX_KEY, getInstancePrefix());

    PropertiesUtil.setProperty(taskProperties, MS_HOST_KEY, getMsHost());
    PropertiesUtil.setIntegerProperty(taskProperties, MS_PORT_KEY, getMsPort());
    PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY, getBootstrapJavaPath());
    PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY, getBootstrapJavaClassPath());
    PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY, getBootstrapJavaParams());
    PropertiesUtil.setIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY, getBootstrapJavaMaxHeapSize());
    PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY, getBootstrapJavaMainClass());
    PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY, getBootstrapJavaMainClassParams());
    PropertiesUtil.setIntegerProperty(taskProperties, SID_KEY, getSid());
    PropertiesUtil.setProperty(taskProperties, BN_KEY, getBn());

    return taskProperties;
  }

  public void setTaskProperties(Properties taskProperties) throws Exception {

    // The instance prefix is read first, and setInstancePrefix throws IllegalArgumentException on
    // null, which stops the read before any other field is set.
    setInstancePrefix(PropertiesUtil.getProperty(taskProperties, INSTANCE_PREFIX_KEY));

    setMsHost(PropertiesUtil.getProperty(taskProperties, MS_HOST_KEY));
    setMsPort(PropertiesUtil.getIntegerProperty(taskProperties, MS_PORT_KEY));
    setBootstrapJavaPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY));
    setBootstrapJavaClassPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY));
    setBootstrapJavaParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY));
    setBootstrapJavaMaxHeapSize(PropertiesUtil.getIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY));
    setBootstrapJavaMainClass(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY));
    setBootstrapJavaMainClassParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY));
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
  }

  public String getInstancePrefix() {
    return instancePrefix;
  }

  public void setInstancePrefix(String instancePrefix) {
    // Null is rejected because go builds the configuration path from this value.
    if (instancePrefix == null) {
      throw new IllegalArgumentException("Error occurred while reading "
          + INSTANCE_PREFIX_KEY);
    }

    this.instancePrefix = instancePrefix;
  }

  public String getMsHost() {
    return msHost;
  }

  public void setMsHost(String msHost) {
    this.msHost = msHost;
  }

  public Integer getMsPort() {
    return msPort;
  }

  public void setMsPort(Integer msPort) {
    this.msPort = msPort;
  }

  public String getBootstrapJavaPath() {
    return bootstrapJavaPath;
  }

  public void setBootstrapJavaPath(String bootstrapJavaPath) {
    this.bootstrapJavaPath = bootstrapJavaPath;
  }

  public String getBootstrapJavaClassPath() {
    return bootstrapJavaClassPath;
  }

  public void setBootstrapJavaClassPath(String bootstrapJavaClassPath) {
    this.bootstrapJavaClassPath = bootstrapJavaClassPath;
  }

  public String getBootstrapJavaParams() {
    return bootstrapJavaParams;
  }

  public void setBootstrapJavaParams(String bootstrapJavaParams) {
    this.bootstrapJavaParams = bootstrapJavaParams;
  }

  /**
   * Adds additional Java arguments to bootstrap, separated by spaces in the given string.
   * The parameters are marked with a prefix so that {@link #go(ConfigurationHandler)}
   * appends them to the existing bootstrap Java parameters instead of replacing them.
   * @param additionalJavaParams
   */
  public void setBootstrapAdditionalJavaParams(String additionalJavaParams) {
    // Null or blank input leaves any earlier parameters untouched rather than clearing them.
    if(additionalJavaParams == null || additionalJavaParams.trim().length() == 0) {
      return;
    }
    // This replaces whatever setBootstrapJavaParams stored, and getTaskProperties returns the
    // value with the marker still attached until go has stripped it.
    this.bootstrapJavaParams = "prefix.please.additional." + additionalJavaParams;
  }

  public Integer getBootstrapJavaMaxHeapSize() {
    return bootstrapJavaMaxHeapSize;
  }

  public void setBootstrapJavaMaxHeapSize(Integer bootstrapJavaMaxHeapSize) {
    this.bootstrapJavaMaxHeapSize = bootstrapJavaMaxHeapSize;
  }

  public String getBootstrapJavaMainClass() {
    return bootstrapJavaMainClass;
  }

  public void setBootstrapJavaMainClass(String bootstrapJavaMainClass) {
    this.bootstrapJavaMainClass = bootstrapJavaMainClass;
  }

  public String getBootstrapJavaMainClassParams() {
    return bootstrapJavaMainClassParams;
  }

  public void setBootstrapJavaMainClassParams(
      String bootstrapJavaMainClassParams) {
    this.bootstrapJavaMainClassParams = bootstrapJavaMainClassParams;
  }

  /**
   * Skips null values, and turns backslashes into slashes and semicolons into colons before
   * writing, so "a\b;c" is stored as "a/b:c".
   */
  private void setPropertyEntryValue(PropertySheet sheetProperties, String key,
      String value) throws ConfigurationException {
    if (value != null) {
      TaskUtil.setPropertyEntryValue(sheetProperties, key,
          value.replace('\\', '/').replace(';', ':'));
    }
  }

  public Integer getSid() {
    return sid;
  }

  public void setSid(Integer sid) {
    this.sid = sid;
  }

  public String getBn() {
    return bn;
  }

  public void setBn(String bn) {
    this.bn = bn;
  }

}

/*
 * Loads a local file into the configuration tree reached through a ConfigurationHandler, in one of
 * four modes chosen by actionType. The modes store the file as a file entry, replace a
 * sub-configuration with the file's properties, merge those properties into a sub-configuration,
 * or store the whole text in a secure property entry. go checks that the file exists and defaults
 * configurationName and configurationKey to the file name. It then opens or creates the target
 * through obtainConfiguration, runs the mode's private method and commits. Finally it closes every
 * configuration on the handler. Configuration errors go to the critical log, and file read errors
 * go to the warning log.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public final class UploadFileTask extends Task {

  private static final String NAME = "upload.file";

  private static final String FILE_PATH_KEY = "file.path";
  private static final String CONFIGURATION_PATH_KEY = "configuration.path";
  private static final String CONFIGURATION_NAME_KEY = "configuration.name";
  private static final String ACTION_TYPE_KEY = "action.type";

  /**
   * Accepted action.type values; UPLOAD_FILE_PROPERTY_ACTION is also used as the property key that
   * holds configurationKey.
   */
  public static final String UPLOAD_FILE_ACTION = "file.upload";
  public static final String UPLOAD_FILE_PROPERTY_ACTION = "file.upload.property";
  public static final String UPLOAD_PROPERTIES_ACTION = "properties.upload";
  public static final String MERGE_PROPERTIES_ACTION = "properties.merge";

  private String filePath;
  private String configurationPath;
  private String configurationName;
  private String actionType;
  /**
   * Name of the secure property entry written in file.upload.property mode; when unset, go fills
   * in the file name.
   */
  private String configurationKey;


  public UploadFileTask() {
    super(NAME);
  }



  public Task newInstance() {
    return new UploadFileTask();
  }


  public Properties getTaskProperties() {
    Properties props = new Properties();
    PropertiesUtil.setProperty(props, FILE_PATH_KEY, filePath);
    PropertiesUtil.setProperty(props, CONFIGURATION_PATH_KEY, configurationPath);
    PropertiesUtil.setProperty(props, CONFIGURATION_NAME_KEY, configurationName);
    PropertiesUtil.setProperty(props, ACTION_TYPE_KEY, actionType);
    PropertiesUtil.setProperty(props, UPLOAD_FILE_PROPERTY_ACTION, configurationKey);
    return props;
  }

  public void setTaskProperties(Properties taskProperties) throws Exception {
    setFilePath(PropertiesUtil.getProperty(taskProperties, FILE_PATH_KEY));
    setConfigurationPath(PropertiesUtil.getProperty(taskProperties, CONFIGURATION_PATH_KEY));
    setConfigurationName(PropertiesUtil.getProperty(taskProperties, CONFIGURATION_NAME_KEY));
    setActionType(PropertiesUtil.getProperty(taskProperties, ACTION_TYPE_KEY));
    setConfigurationKey(PropertiesUtil.getProperty(taskProperties, UPLOAD_FILE_PROPERTY_ACTION));
  }



  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    try{
      Configuration fileCfg = null;
      try {
        File fileToUpload = new File(filePath);
        // A missing file only logs a warning and returns; nothing is committed, but the finally
        // block still closes the configurations.
        if (!fileToUpload.exists()) {

          fireWarningLog("UploadFileTask: Warning: File " + fileToUpload.getAbsolutePath() + " does not exist!");
          return;

        }
        // The defaults are stored in the fields, so getTaskProperties reports them afterwards; for
        // example, filePath "conf/app.properties" gives "app.properties" for both
        // configurationName and configurationKey.
        if (configurationName == null) {
          configurationName = fileToUpload.getName();
        }
        if (configurationKey == null) {
          configurationKey = fileToUpload.getName();
        }


        fileCfg = obtainConfiguration(cfgHandler, configurationPath);
        // A null actionType means a plain file upload. An unrecognized value matches no branch, so
        // nothing is written, but commit still runs.
        if (actionType == null || actionType.equals(UPLOAD_FILE_ACTION)) {

          uploadFile(fileCfg, fileToUpload);
        } else if (actionType.equals(UPLOAD_PROPERTIES_ACTION)) {

          uploadProperties(fileCfg, fileToUpload);
        } else if (actionType.equals(MERGE_PROPERTIES_ACTION)) {

          mergeProperties(fileCfg, fileToUpload);
        } else if (actionType.equals(UPLOAD_FILE_PROPERTY_ACTION)) {

          uploadFileToProperty(fileCfg, fileToUpload);
        }
        // Commit runs only after the chosen mode method returns normally.
        cfgHandler.commit();
      } catch (ConfigurationException configException) {

        // Only ConfigurationException is caught here; other runtime exceptions leave go, though
        // the outer finally still closes the configurations.
        fireCriticalLogWithException("Error occured while connecting to database (UploadFile). Msg: " + configException.getMessage());
      }
    }finally{
      try{
        // A close failure is ignored, so it cannot replace an exception that is already
        // propagating.
        cfgHandler.closeAllConfigurations();
      }catch(ConfigurationException ce){        
      }
    }
    
  }


  /**
   * Opens configurationPath and creates it on NameNotFoundException. Only the first segment is
   * split off: for "a/b/c", root "a" is opened or created, then createSubConfiguration("b/c") is
   * called on it. A path without "/" is created as a root configuration.
   */
  private Configuration obtainConfiguration(ConfigurationHandler cfgHandler, String configurationPath) throws ConfigurationException {
    Configuration fileCfg = null;
    try {
      fileCfg = cfgHandler.openConfiguration(configurationPath, 1);
    } catch (NameNotFoundException nnfe) {
      if (configurationPath.indexOf("/") == -1) {
        fileCfg = cfgHandler.createRootConfiguration(configurationPath);
      } else {
        String rootCfgName = configurationPath.substring(0, configurationPath.indexOf("/"));
        Configuration rootCfg;
        try {
          rootCfg = cfgHandler.openConfiguration(rootCfgName, 1);
        } catch (NameNotFoundException nnfe2) {
          rootCfg = cfgHandler.createRootConfiguration(rootCfgName);
        }
        fileCfg = rootCfg.createSubConfiguration(configurationPath.substring(configurationPath.indexOf("/") + 1));

      }
    }
    return fileCfg;
  }


  /**
   * If an entry with the same name already exists, the file is updated instead, so repeated
   * uploads overwrite it.
   */
  private void uploadFile(Configuration fileCfg, File fileToUpload) throws ConfigurationException {
    try {

      fileCfg.addFileEntry(fileToUpload);
    } catch (NameAlreadyExistsException naee) {

      fileCfg.updateFile(fileToUpload);
    }
    fireInfoLog("File " + filePath + " successfully uploaded on " + configurationPath + ".");
  }


  /**
   * Replace semantics: the file is parsed before any change, so a read error leaves the
   * configuration untouched. An existing sub-configuration of that name is deleted and recreated,
   * so keys missing from the file disappear.
   */
  private void uploadProperties(Configuration fileCfg, File fileToUpload) throws ConfigurationException {

    Properties props = new Properties();
    try {
      FileInputStream inStream = new FileInputStream(fileToUpload);
      try {
        props.load(inStream);
      } finally {
        // The stream is closed even when load fails.
        inStream.close();
      }

      if (fileCfg.existsSubConfiguration(configurationName)) {
        fileCfg.deleteSubConfigurations(new String[]{configurationName});
      }

      Configuration newCfg = fileCfg.createSubConfiguration(configurationName, 1);
      newCfg.getPropertySheetInterface().createPropertyEntries(props);

    } catch (IOException e) {
      fireWarningLog("Error reading file: " + fileToUpload + " Message: " + e.getMessage());
      return;
    }
    fireInfoLog("Property sheet " + configurationName + " successfully uploaded on " + configurationPath + ".");
  }


  /**
   * Merge semantics: a missing sub-configuration is created and filled through addConfigEntries.
   * Otherwise each key from the file is checked against the existing sheet. Changed values are
   * set, equal ones are skipped, and absent keys are created with the file value passed for both
   * value arguments. Keys present only in the sheet are kept; for example, a sheet {a=1,b=2}
   * merged with the file {a=3,c=4} becomes {a=3,b=2,c=4}.
   */
  private void mergeProperties(Configuration fileCfg, File fileToUpload) throws ConfigurationException {

    Properties props = new Properties();
    try {
      FileInputStream inStream = new FileInputStream(fileToUpload);
      try {
        props.load(inStream);
      } finally {
        inStream.close();
      }

      Configuration newCfg;
      try {

        newCfg = fileCfg.createSubConfiguration(configurationName, 1);
        newCfg.addConfigEntries(props);
      } catch (NameAlreadyExistsException naae2) {
        newCfg = fileCfg.getSubConfiguration(configurationName);
        PropertySheet propSheet = newCfg.getPropertySheetInterface();
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          String newValue = props.getProperty(key);
          try {
            PropertyEntry oldEntry = propSheet.getPropertyEntry(key);
            // Assumes the stored entry value is a String.
            String oldValue = (String) oldEntry.getValue();
            if (!oldValue.equals(newValue)) {
              oldEntry.setValue(newValue);
            }
          } catch (NameNotFoundException nnfe3) {
            propSheet.createPropertyEntry(key, newValue, newValue);
          }
        }
      }
    } catch (IOException e) {
      fireWarningLog("Error reading file: " + fileToUpload + " Message: " + e.getMessage());
      return;
    }
    fireInfoLog("Property sheet " + configurationName + " successfully merged on " + configurationPath + ".");
  }

  /**
   * Stores the full file text as one secure property named configurationKey, in a
   * sub-configuration that is created if absent or reused if present.
   */
  private void uploadFileToProperty(Configuration fileCfg, File fileToUpload) throws ConfigurationException {

    String fileContent = null;
    try {
      // FileReader decodes with the platform default charset; the text is read one character at a
      // time into the buffer.
      FileReader inStream = new FileReader(fileToUpload);
      StringBuffer buffer = new StringBuffer();
      int ch = -1;
      try {
        while ((ch = inStream.read()) != -1) {
          buffer.append((char) ch);
        }
      } finally {
        inStream.close();
      }
      fileContent = buffer.toString();
    } catch (IOException ioe) {
      fireWarningLog("Error reading file: " + fileToUpload + " Message: " + ioe.getMessage());
      // On a read error nothing in the configuration is touched.
      return;

    }


    Configuration newCfg = null;
    try {
      try {

        newCfg = fileCfg.createSubConfiguration(configurationName, 1);

      } catch (NameAlreadyExistsException naae2) {
        newCfg = fileCfg.getSubConfiguration(configurationName);
      }
    } finally {

      // This block also runs if creating or getting the sub-configuration throws; newCfg is then
      // null, the write is skipped and the exception reaches go.
      if (newCfg != null) {
        PropertySheet propSheet = newCfg.getPropertySheetInterface();
        try {
          // If the entry already exists, its value is replaced with the new content instead.
          propSheet.createSecurePropertyEntry(configurationKey, fileContent, "");
        } catch (NameAlreadyExistsException naae1) {
          propSheet.getPropertyEntry(configurationKey).setValue(fileContent);
        }
      }


    }

    fireInfoLog("Property sheet " + configurationName + " successfully secured on " + configurationPath + ".");

  }


  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String val) {
    filePath = val;
  }

  public String getConfigurationPath() {
    return configurationPath;
  }

  public void setConfigurationPath(String val) {
    configurationPath = val;
  }

  public String getConfigurationName() {
    return configurationName;
  }

  public void setConfigurationName(String val) {
    configurationName = val;
  }

  public String getActionType() {
    return actionType;
  }

  public void setActionType(String val) {
    actionType = val;
  }

  public String getConfigurationKey() {
    return configurationKey;
  }

  public void setConfigurationKey(String configurationKey) {
    this.configurationKey = configurationKey;
  }

}

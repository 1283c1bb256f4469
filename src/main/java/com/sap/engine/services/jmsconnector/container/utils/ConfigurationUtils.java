/*
 * Reads and writes deployment data in a Configuration tree. Plain files go directly under a parent
 * configuration with a security level. Serialized object files go under the "SjoMap"
 * sub-configuration, one file entry per name. The JNDI mapping is kept as a property sheet under
 * the "JndiMap" sub-configuration. The load methods fetch their sub-configuration with
 * getSubConfiguration and do no existence check, so the matching save must have run first.
 * updateSJO and getOrCreateSubConfiguration check for the sub-configuration and reuse it when
 * present.
 */
package com.sap.engine.services.jmsconnector.container.utils;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.container.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Utility class to load save from/to configuration artifacts
 */

public abstract class ConfigurationUtils {
  
  public static final String JNDI_MAP = "JndiMap";

  public static final String SJO_MAP  = "SjoMap";

  public static void saveSecureFile(Configuration parentConfiguration, String fileName, byte[] fileData) throws ConfigurationException {
    saveFile(parentConfiguration, fileName, fileData, true);
  }

  /**
   * Maps the flag to security level 1 for secure and 0 otherwise. The existsFile check picks
   * update or add, so the same call works for the first save and for an overwrite.
   */
  public static void saveFile(Configuration parentConfiguration, String fileName, byte[] fileData, boolean isSecure) throws ConfigurationException {
    int securityLevel = isSecure ? 1 : 0;
    if (parentConfiguration.existsFile(fileName)) {
      parentConfiguration.updateFileAsStream(fileName, new ByteArrayInputStream(fileData), securityLevel);
    } else {
      parentConfiguration.addFileAsStream(fileName, new ByteArrayInputStream(fileData), securityLevel);
    }
  }

  /**
   * Stores serialized JNDI object into config tree
   */
  public static void saveSJO(Configuration parentConfiguration, Map<String, File> sjoFiles) throws ConfigurationException, IOException {
    // Always creates SjoMap here, whereas updateSJO reuses an existing one. Each map key becomes
    // the file entry name, and each file is read fully into memory before it is stored.
    Configuration sjoConfiguration = parentConfiguration.createSubConfiguration(SJO_MAP);
    Iterator<Map.Entry<String, File>> it = sjoFiles.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, File> entry = it.next();
      String sjoFileName = entry.getKey();
      File sjoFile = entry.getValue();
      byte[] sjoFileAsStream = Utils.readInputStream(new FileInputStream(sjoFile));
      sjoConfiguration.addFileAsStream(sjoFileName, new ByteArrayInputStream(sjoFileAsStream));
      JMSConnectorResourceAccessor.location.logT(100, " Saving sjo file " + sjoFileName);
    }
  }

  /**
   * Replaces or adds a single serialized object file. For example, if SjoMap already exists and
   * holds "a.ser", passing "a.ser" updates that entry, while passing "b.ser" adds a second one.
   */
  public static void updateSJO(Configuration parentConfiguration, String sjoFileName, byte[] sjoFileContent) throws ConfigurationException, IOException {
    Configuration sjoConfiguration = null;
    boolean isSJOSubConfigurationExists = parentConfiguration.existsSubConfiguration(SJO_MAP);
    if (isSJOSubConfigurationExists) {
      sjoConfiguration = parentConfiguration.getSubConfiguration(SJO_MAP);
    } else {
      sjoConfiguration = parentConfiguration.createSubConfiguration(SJO_MAP);
    }

    if (sjoConfiguration.existsFile(sjoFileName)) {
      sjoConfiguration.updateFileAsStream(sjoFileName, new ByteArrayInputStream(sjoFileContent));
    } else {
      sjoConfiguration.addFileAsStream(sjoFileName, new ByteArrayInputStream(sjoFileContent));
    }

  }

  /**
   * @return Map&lt;String, byte[]> the repository file name and content.
   */
  public static Map<String, byte[]> loadSJO(Configuration parentConfiguration) throws ConfigurationException, IOException {
    // Returns every file entry of SjoMap keyed by its entry name, with each file read fully into a
    // byte array.
    Configuration sjoConfig = parentConfiguration.getSubConfiguration(SJO_MAP);
    String[] names = sjoConfig.getAllFileEntryNames();
    // A load factor of 1.0 with the entry count as capacity lets the map take every entry without
    // rehashing. For example, 5 names round the capacity up to 8, which gives a resize threshold
    // of 8.
    Map<String, byte[]> sjoMap = new HashMap<String, byte[]>(names.length, 1.0f);
    for (int i = 0; i < names.length; i++) {
      // The beInfo guard skips building the trace strings when info tracing is off.
      if (JMSConnectorResourceAccessor.location.beInfo()) {
        JMSConnectorResourceAccessor.location.logT(300, "JMS Connector Container Application: retrieving file from configuration " + names[i]);
      }
      byte[] sjoFile = Utils.readInputStream(sjoConfig.getFile(names[i]));
      sjoMap.put(names[i], sjoFile);
      if (JMSConnectorResourceAccessor.location.beInfo()) {
        JMSConnectorResourceAccessor.location.logT(300, "JMS Connector Container Application: file name " + names[i] + " with length = " + sjoFile.length + " retrieved from configuration");
      }
    }
    return sjoMap;
  }

  public static HashMap loadJndiMapping(Configuration parentConfiguration) throws ConfigurationException {
    // Reassigns the parameter to the JndiMap sub-configuration. It returns a new HashMap filled
    // from the sheet's property map, so later changes to the result go into that new map.
    parentConfiguration = parentConfiguration.getSubConfiguration(JNDI_MAP);
    PropertySheet propertySheet = parentConfiguration.getPropertySheetInterface();
    return new HashMap(propertySheet.getPropertyMap());
  }

  public static void saveJndiMapping(Configuration parentConfiguration, Map map) throws ConfigurationException {
    // Properties.putAll rejects null keys or values with a NullPointerException, so the supplied
    // map must contain neither.
    parentConfiguration = parentConfiguration.createSubConfiguration(JNDI_MAP, 1);
    PropertySheet propertySheet = parentConfiguration.getPropertySheetInterface();
    Properties properties = new Properties();
    properties.putAll(map);
    propertySheet.createPropertyEntries(properties);
  }
  
  public static void addConfigEntry(Configuration parentConfiguration, String entryName, Object entryValue) throws ConfigurationException {
    parentConfiguration.addConfigEntry(entryName, entryValue);
  }
  
  /**
   * Gets if exists the Sub Configuration with name <code>subConfigurationName</code> 
   * from the parentConfiguration or creates new
   * 
   * @param parentConfiguration - the parent Configuration object
   * @param subConfigurationName - the name of the looked/created subConfiguration object
   * 
   * @return Configuration - the looked/created subConfiguration object
   * 
   * @throws InconsistentReadException
   * @throws ConfigurationException
   */
  public static Configuration getOrCreateSubConfiguration(Configuration parentConfiguration, String subConfigurationName) throws InconsistentReadException, ConfigurationException {
    // The existence check chooses between get and create, so repeated calls return the same
    // sub-configuration instead of creating it again.
    Configuration subConfiguration = null;
    if (parentConfiguration.existsSubConfiguration(subConfigurationName)) {
      subConfiguration = parentConfiguration.getSubConfiguration(subConfigurationName);
    } else {
      subConfiguration = parentConfiguration.createSubConfiguration(subConfigurationName);
    }
    return subConfiguration;
  }

}

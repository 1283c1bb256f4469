/*
 * Exposes a configuration tree to a hash index: each instance stands for one configuration and,
 * when asked, adds that configuration's file entries and sub-configurations to the given index.
 * The constructor rejects a configuration that is not valid, and configuration errors are turned
 * into IOException so they fit the index's interface.
 */
package com.sap.engine.core.configuration.impl.addons.hashindex;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.io.hash.InDepthIterator;
import com.sap.engine.lib.io.hash.Index;

import java.io.IOException;

public class ConfigurationInDepthIterator implements InDepthIterator{
    
  private Configuration folder = null;
  private ConfigMetaData folderProps = null;
    
  public ConfigurationInDepthIterator(Configuration c) throws IOException {
    this.folder = c;
    try {
      // Metadata is read before the validity check so that the error message can carry the
      // configuration's name.
      folderProps = c.getMetaData();
      if (!c.isValid()){
        throw new IOException("Configuration [" + folderProps.getName() + "] does not exists.");
      }
    } catch (ConfigurationException ce) {
      throw new IOException(ce.getMessage());
    }
  }

  
  public void addEntries(Index targetIndex) throws IOException {
    try {
      // Files are added before sub-configurations, and a failure from either is reported with this
      // configuration's name.
      addFileEntries(targetIndex);
      addSubCfgEntries(targetIndex);
    } catch (ConfigurationException ce) {
      throw new IOException("Error reading Cofiguration [" + folderProps.getName() + "]: " + ce.getMessage());
    }
  }
  
  private void addSubCfgEntries(Index targetIndex) throws IOException, ConfigurationException {    
    ConfigMetaData[] cfgs = folder.getAllSubConfigurationMetaData();
    String workCfgName;
    for (int i = 0; i < cfgs.length; i++) {
      workCfgName = cfgs[i].getName();
      // Only sub-configurations of type 0 become folders and the rest are skipped; each is wrapped
      // in a new iterator, whose constructor throws if that sub-configuration is not valid.
      if (cfgs[i].getConfigurationType() == 0) {
        targetIndex.addFolder(new ConfigurationInDepthIterator(folder.getSubConfiguration(workCfgName)));
      }
    }
  }
  
  private void addFileEntries(Index targetIndex) throws ConfigurationException, IOException {
    String[] fileNames = folder.getAllFileEntryNames();
    for (int i = 0; i < fileNames.length; i++) {
      targetIndex.addFile(fileNames[i], folder.getFile(fileNames[i]), true);
    }
  }
    
  public String getName() {
    return folderProps.getName();
  }
  
}

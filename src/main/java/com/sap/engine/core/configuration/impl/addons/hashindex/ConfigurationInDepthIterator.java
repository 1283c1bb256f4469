/*
 * Feeds the contents of one configuration node into a hash Index. addEntries first adds every file
 * entry of the node, then passes a new iterator for each indexable sub configuration to the
 * index's addFolder. Configuration errors are turned into IOException so the class fits the
 * InDepthIterator signatures.
 */
package com.sap.engine.core.configuration.impl.addons.hashindex;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.io.hash.InDepthIterator;
import com.sap.engine.lib.io.hash.Index;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds index structure for a configurations hierarchy.
 * 
 * 
 */
public class ConfigurationInDepthIterator implements InDepthIterator {

  private Configuration folder = null;
  private ConfigMetaData folderProps = null;

  /**
   * The metadata is read before the validity check so the error can name the configuration. A
   * ConfigurationException is rethrown as an IOException carrying only its message.
   */
  public ConfigurationInDepthIterator(Configuration c) throws IOException {
    this.folder = c;
    try {
      this.folderProps = c.getMetaData();
      if (!c.isValid()) {
        throw new IOException("Configuration [" + this.folderProps.getName() + "] does not exists.");
      }
    } catch (ConfigurationException ce) {
      throw new IOException(ce.getMessage());
    }
  }

  public void addEntries(Index targetIndex) throws IOException {

    try {
      // Files go in before sub configurations. An error in the file step means no sub
      // configuration is added.
      addFileEntries(targetIndex);
      addSubCfgEntries(targetIndex);
    } catch (ConfigurationException ce) {
      throw new IOException("Error reading Cofiguration [" + this.folderProps.getName() + "]: " + ce.getMessage());
    }

  }

  private void addSubCfgEntries(Index targetIndex) throws IOException, ConfigurationException {

    ConfigMetaData[] meta = this.folder.getAllSubConfigurationMetaData();
    for (ConfigMetaData cfg : meta) {
      // sub configurations with type bit 1 set are not indexed
      if ((cfg.getConfigurationType() & 1) != 1) {
        targetIndex.addFolder(new ConfigurationInDepthIterator(this.folder.getSubConfiguration(cfg.getName())));
      }
    }
  }

  private void addFileEntries(Index targetIndex) throws ConfigurationException, IOException {

    String[] fileNames = this.folder.getAllFileEntryNames();
    for (String fileName : fileNames) {
      // The stream is closed in the finally block even when addFile throws. A null stream is
      // passed to addFile unchanged.
      InputStream in = this.folder.getFile(fileName);
      try {
        targetIndex.addFile(fileName, in, true);
      } finally {
        if (in != null) {
          in.close();
        }
      }
    }
  }

  /**
   * Returns the name cached at construction, not a fresh read of the configuration.
   */
  public String getName() {
    return this.folderProps.getName();
  }
}

/*
 * Declares a named store of binary entries that can be read as a stream or a file, written from
 * either, listed and removed. Reads and removal of a missing name declare NameNotFoundException,
 * while writes do not.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

import java.io.File;
import java.io.InputStream;

public interface PersistentEntryContainer {

  public final static byte CONFIGURATION_PERSISTENT = 12;

  /**
   * Derived from CONFIGURATION_PERSISTENT, giving 12 and 22, so the two codes cannot collide.
   */
  public final static byte CONFIGURATION_DESCRIPTORS = CONFIGURATION_PERSISTENT + 10;

  public InputStream getPersistentEntryAsStream(String entryName)
      throws NameNotFoundException, ClusterConfigurationException;

  public File getPersistentEntryAsFile(String entryName)
      throws NameNotFoundException, ClusterConfigurationException;

  /**
   * closeInputStream decides whether the implementation closes the passed stream, so callers know
   * which side releases it.
   */
  public void setPersistentEntryFromStream(String entryName, boolean closeInputStream, InputStream inputStream)
      throws ClusterConfigurationException;

  public void setPersistentEntryFromFile(String entryName, boolean moveFile, File file)
      throws ClusterConfigurationException;

  public String[] listPersistentEntryNames()
      throws ClusterConfigurationException;

  public void removePersistentEntry(String entryName)
      throws NameNotFoundException, ClusterConfigurationException;

}

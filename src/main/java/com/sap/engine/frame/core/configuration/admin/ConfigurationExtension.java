/*
 * Adds administrative operations to Configuration. It reads and writes file entries as raw bytes,
 * optionally with a version. It looks up wrapped entries, lists subconfiguration info and returns
 * the extended property sheet. It imports content from a path through a named driver, or another
 * configuration as a named subconfiguration. It stores and fetches protected config and file
 * entries, and gives the owning handler. The byte writers and the imports declare
 * NoWriteAccessException; the byte reader, wrapper lookup and subconfiguration listing declare
 * InconsistentReadException.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.io.IOException;

public interface ConfigurationExtension extends Configuration {

  public byte[] getFileAsBytes(String name) throws ConfigurationException, InconsistentReadException, IOException;

  public void addFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException;

  /**
   * Overload that also records an explicit version number for the file content.
   */
  public void addFileAsBytes(String name, byte[] content, int version) throws ConfigurationException, NoWriteAccessException;

  public void updateFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException;

  public void updateFileAsBytes(String name, byte[] content, int version) throws ConfigurationException, NoWriteAccessException;

  public Object getConfigEntryWrapper(String name) throws ConfigurationException, InconsistentReadException;

  public ConfigurationInfo[] getAllSubConfigurationInfo() throws ConfigurationException, InconsistentReadException;

  public PropertySheetExtension getPropertySheetExtensionInterface() throws ConfigurationException;

  /**
   * Both import methods declare NameAlreadyExistsException, so a clash with an existing name
   * surfaces as that exception.
   */
  public void importContent(final String inputPath, final String drivername, final boolean doRecursive) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public void importAsSubConfiguration(final String absoluteSourcePath, final String targetSubConfigurationName, final boolean isRecursive) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry getProtectedConfigEntry(String name) throws ConfigurationException;

  public ProtectedFileEntry getProtectedFileEntry(String name) throws ConfigurationException, IOException;

  /**
   * The protected adders declare only ConfigurationException, not NoWriteAccessException.
   */
  public void addProtectedConfigEntry(String name, ProtectedConfigEntry entry) throws ConfigurationException;

  public void addProtectedFileEntry(String name, ProtectedFileEntry entry) throws ConfigurationException;

  public ConfigurationHandler getConfigurationHandler();
}

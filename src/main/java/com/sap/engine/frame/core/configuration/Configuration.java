package com.sap.engine.frame.core.configuration;

import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.Index;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * A node of the configuration tree, opened through a ConfigurationHandler. It holds
 * sub-configurations, config entries (named values) and file entries, and is read or
 * changed with the access the handler opened it with. Changes become persistent when the
 * handler commits.
 */
public interface Configuration {

  public boolean isValid();

  public long getId();

  public String getPath();

  public ConfigMetaData getMetaData() throws ConfigurationException;

  public int getConfigurationType() throws ConfigurationException;

  public Configuration createSubConfiguration(String name) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public Map createSubConfigurations(String[] names) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public Configuration createSubConfiguration(String name, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public Map createSubConfigurations(String[] names, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public Configuration createSubConfigurationHierachy(String relPath) throws ConfigurationException, NoWriteAccessException;

  public boolean existsSubConfiguration(String name) throws ConfigurationException, InconsistentReadException;

  public Configuration getSubConfiguration(String relativePath) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public Map getSubConfigurations(String[] names) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public Map getAllSubConfigurations() throws ConfigurationException, InconsistentReadException;

  public String[] getAllSubConfigurationNames() throws ConfigurationException, InconsistentReadException;

  public ConfigMetaData[] getAllSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException;

  public void deleteConfiguration(String name) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException;

  public void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException;

  public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException;

  public void addConfigEntry(String name, Object value) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;

  public void addConfigEntries(Map list) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;

  public boolean existsConfigEntry(String name) throws ConfigurationException, InconsistentReadException;

  public void modifyConfigEntry(String name, Object value) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException;

  public void modifyConfigEntry(String name, Object value, boolean createIfNotExist) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException;

  public void modifyConfigEntry(String name, Object value, int type, boolean createIfNotExist) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException;

  public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException;

  public Object getConfigEntry(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public Map getConfigEntries(String[] names) throws ConfigurationException, InconsistentReadException;

  public Map getAllConfigEntries() throws ConfigurationException, InconsistentReadException;

  public String[] getAllConfigEntryNames() throws ConfigurationException, InconsistentReadException;

  public void deleteConfigEntry(String name) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void deleteConfigEntries(String[] names) throws ConfigurationException, NoWriteAccessException;

  public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException;

  public void addFileAsStream(String name, InputStream stream) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileAsStream(String name, InputStream stream, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileEntryByKey(String key, File file) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileEntryByKey(String key, File file, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileEntry(File file) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileEntries(File[] list) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void addFileEntriesByKey(Map list) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  public void updateFile(File file) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFile(File file, boolean createIfNotExist) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFileByKey(String key, File file) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFileByKey(String key, File file, int flags) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFileByKey(String key, File file, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException;

  public boolean existsFile(String name) throws ConfigurationException, InconsistentReadException;

  public void updateFileAsStream(String name, InputStream stream) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFileAsStream(String name, InputStream stream, int flags) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFileAsStream(String name, InputStream stream, boolean createIfNotExist) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void updateFiles(File[] files) throws ConfigurationException, NoWriteAccessException;

  public void updateFilesByKey(Map list) throws ConfigurationException, NoWriteAccessException;

  public InputStream getFile(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public Map getFileEntries(String[] names) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public String[] getAllFileEntryNames() throws ConfigurationException, InconsistentReadException;

  public Map getAllFileEntries() throws ConfigurationException, InconsistentReadException;

  public void deleteFile(String file) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;

  public void deleteFiles(String[] files) throws ConfigurationException, NoWriteAccessException;

  public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException;

  public PropertySheet getPropertySheetInterface() throws ConfigurationException;

  public void export(String destinationPath) throws InconsistentReadException, ConfigurationException;

  public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public void importAsSubConfiguration(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public void importContent(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

  public void close() throws ConfigurationException;

  public Configuration getOpenRoot();

  public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException;

  public int getCacheMode() throws ConfigurationException;

  public void addConfigEntry(String name, Object value, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;

  public void addConfigEntries(Map list, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;

  public Object getConfigEntryDBValue(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public int getEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public int getFileEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public Index getIndex() throws ConfigurationException;

  public InputStream getFileFromCopy(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;

  public long getLastModificationTimeStamp() throws ConfigurationException;

  public int getAccessMode() throws ConfigurationException;

  public boolean isConfigEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException;

  public boolean isFileEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException;
}

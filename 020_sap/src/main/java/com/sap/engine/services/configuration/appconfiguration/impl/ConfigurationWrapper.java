/*
 * Implements Configuration by forwarding every call to one wrapped Configuration, while changing
 * two things: paths are reported relative to a root prefix of known length, and close is handed to
 * an ApplicationConfigurationHandler instead of the delegate. Each method that returns a
 * Configuration, or a map whose values are Configurations, wraps the result in a new
 * ConfigurationWrapper carrying the same root length and handler, so every node reached by
 * navigating from a wrapper is itself wrapped. Entry, file, delete, metadata, cache-mode and
 * import/export calls pass through unchanged and return the delegate's results as they are.
 * Equality and hash codes are taken from the delegate.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wrapper for all calls to Configuration, which applies restrictions like
 * set working path and number of closes for example
 */
public class ConfigurationWrapper implements Configuration {

  /**
   * Delegate that receives every forwarded call; it is fixed at construction and is exposed
   * unwrapped through getWrapped.
   */
  private Configuration m_wrapped;
  /**
   * Count of leading characters of the delegate's path that getPath strips; the same value is
   * handed to every child wrapper, so a whole tree reports paths relative to one root.
   */
  private int m_rootPathLength;
  /**
   * Receives the delegate's open root when close is called; it is shared unchanged by every
   * wrapper created from this one.
   */
  private ApplicationConfigurationHandler m_appHandler;
  /**
   * Stores the three arguments as given, with no checks or copies; whoever creates the top wrapper
   * decides the root length and handler used throughout its tree.
   */
  public ConfigurationWrapper(Configuration wrapped, int rootPathLength,
    ApplicationConfigurationHandler appHandler) {

    m_wrapped = wrapped;
    m_appHandler = appHandler;
    m_rootPathLength = rootPathLength;
  }

  public boolean isValid() {
    return m_wrapped.isValid();
  }

  public long getId() {
    return m_wrapped.getId();
  }

  public String getPath() {
    // The delegate's path is expected to begin with the root prefix, followed by one separator
    // character when it is longer than the root. The delegate's getPath is called twice here, once
    // for the length test and once for the substring.
    if (m_wrapped.getPath().length() != m_rootPathLength) {
      // Skips the prefix and the one character after it; with rootPathLength 10 and delegate path
      // "apps/demo1/cfg/a", substring(11) gives "cfg/a". A path shorter than rootPathLength makes
      // substring throw StringIndexOutOfBoundsException.
      return m_wrapped.getPath().substring(m_rootPathLength + 1);
    } else {
      // A path exactly as long as the root prefix is the root itself, so its relative path is the
      // empty string.
      return "";
    }
  }

  public Configuration getOpenRoot() {
    // The root is wrapped with the same root length and handler, so its getPath returns "" and its
    // close also goes through the handler.
    return new ConfigurationWrapper(m_wrapped.getOpenRoot(), m_rootPathLength,
      m_appHandler);
  }

  public void close() throws com.sap.engine.frame.core.configuration.ConfigurationException {
    // Nothing is closed on the delegate here: its open root is looked up and passed to the
    // handler, so closing any wrapper in a tree passes the same root, and what happens next
    // depends only on the handler.
    m_appHandler.closeConfiguration(m_wrapped.getOpenRoot());
  }

  public void setCacheMode(int mode) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    // Cache mode, metadata and type are read or set directly on the delegate; none of these
    // results is wrapped.
    m_wrapped.setCacheMode(mode);
  }

  public int getCacheMode() throws com.sap.engine.frame.core.configuration.ConfigurationException {
    return m_wrapped.getCacheMode();
  }

  public com.sap.engine.frame.core.configuration.ConfigMetaData getMetaData() throws ConfigurationException {
    return m_wrapped.getMetaData();
  }

  public int getConfigurationType() throws ConfigurationException {
    return m_wrapped.getConfigurationType();
  }

  public Configuration createSubConfiguration(String name) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    // The newly created child is wrapped, so its path is also relative to the root and its close
    // also reaches the handler.
    return new ConfigurationWrapper(m_wrapped.createSubConfiguration(name),
      m_rootPathLength, m_appHandler);
  }

  /**
   * Builds a new HashMap with the same keys and each value wrapped with this wrapper's root length
   * and handler; the input map is not modified. Every value must be a Configuration, otherwise the
   * cast throws ClassCastException; an empty map gives an empty result, and because the result is
   * a HashMap, any ordering of the input map is lost.
   */
  private Map convertToWrapper(Map map) {
    Map result = new HashMap();
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      result.put(entry.getKey(),
        new ConfigurationWrapper((Configuration) entry.getValue(), m_rootPathLength,
        m_appHandler));
    }
    return result;
  }

  public Map createSubConfigurations(String[] names) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // Children created in bulk are returned as a map that convertToWrapper rebuilds with wrapped
    // values.
    return convertToWrapper(m_wrapped.createSubConfigurations(names));
  }

  public Configuration createSubConfiguration(String name, int type)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // Same as the single-name form, with the type passed through to the delegate before the result
    // is wrapped.
    return new ConfigurationWrapper(m_wrapped.createSubConfiguration(name, type),
      m_rootPathLength, m_appHandler);
  }

  public Map createSubConfigurations(String[] names, int type)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // Bulk form with a type; the delegate's map is rebuilt by convertToWrapper.
    return convertToWrapper(m_wrapped.createSubConfigurations(names, type));
  }

  public Configuration createSubConfigurationHierachy(String relPath)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // Only the Configuration returned by the delegate for relPath is wrapped; any intermediate
    // levels are reached later through navigation, which wraps them again.
    return new ConfigurationWrapper(m_wrapped.createSubConfigurationHierachy(relPath),
      m_rootPathLength, m_appHandler);
  }

  public boolean existsSubConfiguration(String name)
    throws ConfigurationException, InconsistentReadException {
    // Existence checks return plain booleans, so nothing needs wrapping.
    return m_wrapped.existsSubConfiguration(name);
  }

  public Configuration getSubConfiguration(String relativePath)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    // relativePath is handed to the delegate unchanged; it is not interpreted relative to the root
    // prefix used by getPath.
    return new ConfigurationWrapper(m_wrapped.getSubConfiguration(relativePath),
      m_rootPathLength, m_appHandler);
  }

  public Map getSubConfigurations(String[] names)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    // The looked-up children are rebuilt into a HashMap of wrappers by convertToWrapper.
    return convertToWrapper(m_wrapped.getSubConfigurations(names));
  }

  public Map getAllSubConfigurations()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    // Every direct child is returned wrapped, keyed as the delegate keyed it.
    return convertToWrapper(m_wrapped.getAllSubConfigurations());
  }

  public String[] getAllSubConfigurationNames()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    // Names and metadata arrays are returned as the delegate gives them, since they hold no
    // Configuration objects.
    return m_wrapped.getAllSubConfigurationNames();
  }

  public ConfigMetaData[] getAllSubConfigurationMetaData()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.getAllSubConfigurationMetaData();
  }

  public void deleteConfiguration(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // Deletions of children and of this configuration go straight to the delegate and bypass the
    // handler.
    m_wrapped.deleteConfiguration(name);
  }

  public void deleteConfiguration() throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteConfiguration();
  }

  public void deleteSubConfigurations(String[] names)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteSubConfigurations(names);
  }

  public void deleteAllSubConfigurations()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteAllSubConfigurations();
  }

  public void addConfigEntry(String name, Object value)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    // Config entries are added, changed, read and deleted on the delegate; values and maps pass
    // through in both directions without conversion.
    m_wrapped.addConfigEntry(name, value);
  }

  public void addConfigEntries(Map list)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    m_wrapped.addConfigEntries(list);
  }

  public boolean existsConfigEntry(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.existsConfigEntry(name);
  }

  public void modifyConfigEntry(String name, Object value)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    m_wrapped.modifyConfigEntry(name, value);
  }

  public void modifyConfigEntry(String name, Object value, boolean createIfNotExist)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    // createIfNotExist is passed through, so whether a missing entry is created or reported is
    // decided by the delegate.
    m_wrapped.modifyConfigEntry(name, value, createIfNotExist);
  }

  public void modifyConfigEntries(Map list)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    m_wrapped.modifyConfigEntries(list);
  }

  public Object getConfigEntry(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    // Entry values come back as the delegate stores them, and entry maps are not passed through
    // convertToWrapper because their values are not configurations.
    return m_wrapped.getConfigEntry(name);
  }

  public Map getConfigEntries(String[] names)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.getConfigEntries(names);
  }

  public Map getAllConfigEntries()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.getAllConfigEntries();
  }

  public String[] getAllConfigEntryNames()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.getAllConfigEntryNames();
  }

  public void deleteConfigEntry(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteConfigEntry(name);
  }

  public void deleteConfigEntries(String[] names)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteConfigEntries(names);
  }

  public void deleteAllConfigEntries()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteAllConfigEntries();
  }

  public void addFileAsStream(String name, java.io.InputStream stream)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // File entries, given as streams, File objects or key maps, are handed to the delegate
    // unchanged; this wrapper neither reads nor closes the streams.
    m_wrapped.addFileAsStream(name, stream);
  }

  public void addFileEntryByKey(String key, java.io.File file)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.addFileEntryByKey(key, file);
  }

  public void addFileEntry(java.io.File file)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.addFileEntry(file);
  }

  public void addFileEntries(java.io.File[] list)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.addFileEntries(list);
  }

  public void addFileEntriesByKey(java.util.Map list)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.addFileEntriesByKey(list);
  }

  public void updateFile(java.io.File file)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.updateFile(file);
  }

  public void updateFile(java.io.File file, boolean createIfNotExist)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    // createIfNotExist is passed through unchanged for file updates as well.
    m_wrapped.updateFile(file, createIfNotExist);
  }

  public void updateFileByKey(String key, java.io.File file)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.updateFileByKey(key, file);
  }

  public void updateFileByKey(String key, java.io.File file, boolean createIfNotExist)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.updateFileByKey(key, file, createIfNotExist);
  }

  public boolean existsFile(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {

    return m_wrapped.existsFile(name);
  }

  public void updateFileAsStream(String name, InputStream stream)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.updateFileAsStream(name, stream);
  }

  public void updateFileAsStream(String name, InputStream stream, boolean createIfNotExist)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.updateFileAsStream(name, stream, createIfNotExist);
  }

  public void updateFiles(java.io.File[] files)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.updateFiles(files);
  }

  public void updateFilesByKey(java.util.Map list)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.updateFilesByKey(list);
  }

  public InputStream getFile(String name)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {

    // The returned stream comes directly from the delegate and is not wrapped.
    return m_wrapped.getFile(name);
  }

  public Map getFileEntries(String[] names)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {

    return m_wrapped.getFileEntries(names);
  }

  public String[] getAllFileEntryNames()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {
    return m_wrapped.getAllFileEntryNames();
  }

  public Map getAllFileEntries()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.InconsistentReadException {

    // File entry maps are returned from the delegate without conversion.
    return m_wrapped.getAllFileEntries();
  }

  public void deleteFile(String file)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameNotFoundException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // File deletions go directly to the delegate.
    m_wrapped.deleteFile(file);
  }

  public void deleteFiles(String[] files)
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    m_wrapped.deleteFiles(files);
  }

  public void deleteAllFiles()
    throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    m_wrapped.deleteAllFiles();
  }

  public PropertySheet getPropertySheetInterface()
    throws com.sap.engine.frame.core.configuration.ConfigurationException {
    // The property sheet is obtained from the delegate and is not wrapped, so anything reached
    // through it does not go through this wrapper.
    return m_wrapped.getPropertySheetInterface();
  }

  public String toString() {
    // Gives the root-relative path, so the root wrapper prints as an empty string.
    return getPath();
  }

  public Configuration getWrapped() {
    // Returns the bare delegate; calls made on it bypass both the relative path handling and the
    // handler-based close.
    return m_wrapped;
  }

  public boolean equals(Object obj) {

    if (obj instanceof ConfigurationWrapper) {
      // Two wrappers are equal when their delegates are equal, whatever their root lengths or
      // handlers; a bare Configuration never equals a wrapper, even its own.
      return m_wrapped.equals(((ConfigurationWrapper) obj).m_wrapped);
    }

    return false;
  }

  public int hashCode() {
    // Uses the delegate's hash so that wrappers equal under equals also share a hash code.
    return m_wrapped.hashCode();
  }

  /**
   * Exports the content of the current configuration to a file pointed by
   * destinationPath.
   * @param destinationPath String Absolute path to a file in the OS.
   */
  public void export(String destinationPath) throws InconsistentReadException, ConfigurationException {
    // Forwarded unchanged; destinationPath is a file-system path and is not adjusted by the root
    // prefix.
    m_wrapped.export(destinationPath);
  }

  /**
   * Imports a configuration from the specified location as a new subconfiguration of
   * the current one.
   * @param sourcePath String Absolute path to the file in the file system from which
   * the configuration to be imported is read
   */
  public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    // The imported subconfiguration is not returned here, so it only becomes a wrapper when it is
    // later fetched by navigation.
    m_wrapped.importAsSubConfiguration(sourcePath);
  }

  /**
   * Imports a configuration by retrieving the content from the exported file
   * pointed by sourcePath and inserting it into the current configuration.
   * @param sourcePath String Absolute path to the file located in the OS which contains
   * the configuration to be imported.
   */
  public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    // Forwarded unchanged; sourcePath is read by the delegate, not by this wrapper.
    m_wrapped.importContent(sourcePath);
  }
}

/*
 * Wraps a Configuration node so that its path reads relative to an application root and so that
 * closing goes through an ApplicationConfigurationHandler. Almost every method forwards straight
 * to the wrapped node. Each method that returns a Configuration, alone or as map values, wraps the
 * result again, except getWrapped. The new wrapper keeps the same root length and handler, so
 * nodes reached by navigation keep both behaviours. Equality and hashing follow the wrapped node,
 * not the wrapper fields.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no state of its own beyond three fields set once in the constructor and never reassigned.
 * Every child wrapper it creates shares the same root length and the same handler instance.
 */
public class ConfigurationWrapper implements Configuration {

	/**
	 * The node that receives every forwarded call. It is compared by equals and hashCode, and
	 * getWrapped hands it out unwrapped.
	 */
	private Configuration m_wrapped;

	/**
	 * Number of leading characters of the wrapped path that belong to the root. getPath drops this
	 * many characters plus one separator. For example, with root "apps/demo" (9) and node path
	 * "apps/demo/cfg/a", substring(10) yields "cfg/a".
	 */
	private int m_rootPathLength;

	/**
	 * The only collaborator close() uses. It is passed on unchanged to every wrapper derived from
	 * this one.
	 */
	private ApplicationConfigurationHandler m_appHandler;

	/**
	 * Nothing is validated here. rootPathLength is expected to be the length of a prefix of
	 * wrapped's path, because getPath relies on that.
	 */
	public ConfigurationWrapper(Configuration wrapped, int rootPathLength, ApplicationConfigurationHandler appHandler) {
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

	// Path relative to the root, without the leading separator
	public String getPath() {
		// A path whose length equals the root length is the root itself, so it reports "". Any
		// other path must be at least rootPathLength+1 long, or substring throws
		// StringIndexOutOfBoundsException. Note that getPath is read twice from the wrapped node.
		if (m_wrapped.getPath().length() != m_rootPathLength) {
			return m_wrapped.getPath().substring(m_rootPathLength+1);
		} else {
			return "";
		}
	}

	public ConfigMetaData getMetaData() throws ConfigurationException {
		return m_wrapped.getMetaData();
	}

	public int getConfigurationType() throws ConfigurationException {
		return m_wrapped.getConfigurationType();
	}

	public Configuration createSubConfiguration(String name)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		// The child is wrapped again so that its getPath stays relative to the same root and its
		// close() still goes through the handler.
		return new ConfigurationWrapper(m_wrapped.createSubConfiguration(name), m_rootPathLength, m_appHandler);
	}

	/**
	 * Builds a new HashMap with the same keys and each value wrapped. It therefore never changes
	 * the map returned by the wrapped node. An empty map gives an empty map. A value that is not a
	 * Configuration throws ClassCastException during the cast.
	 */
	private Map convertToWrapper(Map map) {
		Map result = new HashMap();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			result.put(entry.getKey(), new ConfigurationWrapper((Configuration)entry.getValue(), m_rootPathLength, m_appHandler));
		}
		return result;
	}

	public Map createSubConfigurations(String[] names)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		// Batch variant of createSubConfiguration. Only the map values are replaced by wrappers;
		// the keys are kept as returned.
		return convertToWrapper(m_wrapped.createSubConfigurations(names));
	}

	public Configuration createSubConfiguration(String name, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		// Typed variant. It wraps in the same way as the untyped one, so type has no effect on
		// path handling.
		return new ConfigurationWrapper(m_wrapped.createSubConfiguration(name, type), m_rootPathLength, m_appHandler);
	}

	public Map createSubConfigurations(String[] names, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		return convertToWrapper(m_wrapped.createSubConfigurations(names, type));
	}

	public Configuration createSubConfigurationHierachy(String relPath)
			throws ConfigurationException, NoWriteAccessException {
		// Whatever node the wrapped call returns for the created hierarchy is wrapped with the
		// original root length, not one adjusted for the depth of relPath.
		return new ConfigurationWrapper(m_wrapped.createSubConfigurationHierachy(relPath), m_rootPathLength, m_appHandler);
	}

	public boolean existsSubConfiguration(String name)
			throws ConfigurationException, InconsistentReadException {
		// Plain boolean pass-through; no wrapper is built.
		return m_wrapped.existsSubConfiguration(name);
	}

	public Configuration getSubConfiguration(String relativePath)
			throws ConfigurationException, NameNotFoundException,
			InconsistentReadException {
		// relativePath is resolved by the wrapped node, relative to that node, not to the root
		// that getPath measures from.
		return new ConfigurationWrapper(m_wrapped.getSubConfiguration(relativePath), m_rootPathLength, m_appHandler);
	}

	public Map getSubConfigurations(String[] names)
			throws ConfigurationException, NameNotFoundException,
			InconsistentReadException {
		// Wrapped through convertToWrapper; an empty result stays an empty map.
		return convertToWrapper(m_wrapped.getSubConfigurations(names));
	}

	public Map getAllSubConfigurations() throws ConfigurationException,
			InconsistentReadException {
		// Every child map passes through convertToWrapper, so callers never see unwrapped children
		// here.
		return convertToWrapper(m_wrapped.getAllSubConfigurations());
	}

	public String[] getAllSubConfigurationNames()
			throws ConfigurationException, InconsistentReadException {
		// Names are returned exactly as the wrapped node gives them; no root stripping applies to
		// them.
		return m_wrapped.getAllSubConfigurationNames();
	}

	public ConfigMetaData[] getAllSubConfigurationMetaData()
			throws ConfigurationException, InconsistentReadException {
		// Metadata objects are not wrapped, so any path they carry is not shortened like getPath.
		return m_wrapped.getAllSubConfigurationMetaData();
	}

	public void deleteConfiguration(String name)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		 // Deletion is forwarded directly; existing wrappers of the deleted child are not tracked
		 // or invalidated here.
		 m_wrapped.deleteConfiguration(name);
	}

	public void deleteConfiguration() throws ConfigurationException,
			NoWriteAccessException {
		// Deletes the wrapped node itself. This wrapper still refers to it afterwards, and isValid
		// just asks the wrapped node.
		m_wrapped.deleteConfiguration();
	}

	public void deleteSubConfigurations(String[] names)
			throws ConfigurationException, NoWriteAccessException {
		m_wrapped.deleteSubConfigurations(names);
	}

	public void deleteAllSubConfigurations() throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.deleteAllSubConfigurations();
	}

	public void addConfigEntry(String name, Object value)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException, InvalidValueException {
		// Config entries are plain values, not configurations, so they pass through without
		// wrapping.
		m_wrapped.addConfigEntry(name, value);
	}

	public void addConfigEntries(Map list) throws ConfigurationException,
			NameAlreadyExistsException, NoWriteAccessException,
			InvalidValueException {
		m_wrapped.addConfigEntries(list);
	}

	public boolean existsConfigEntry(String name)
			throws ConfigurationException, InconsistentReadException {
		return m_wrapped.existsConfigEntry(name);
	}

	public void modifyConfigEntry(String name, Object value)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException, InvalidValueException {
		m_wrapped.modifyConfigEntry(name, value);
	}

	public void modifyConfigEntry(String name, Object value,
			boolean createIfNotExist) throws ConfigurationException,
			NameNotFoundException, NoWriteAccessException,
			InvalidValueException {
		m_wrapped.modifyConfigEntry(name, value, createIfNotExist);
	}

	public void modifyConfigEntry(String name, Object value, int type,
			boolean createIfNotExist) throws ConfigurationException,
			NameNotFoundException, NoWriteAccessException,
			InvalidValueException {
		// All modifyConfigEntry overloads forward their arguments unchanged, including type and
		// createIfNotExist.
		m_wrapped.modifyConfigEntry(name, value, type, createIfNotExist);
	}

	public void modifyConfigEntries(Map list) throws ConfigurationException,
			NoWriteAccessException, InvalidValueException {
		m_wrapped.modifyConfigEntries(list);
	}

	public Object getConfigEntry(String name) throws ConfigurationException,
			NameNotFoundException, InconsistentReadException {
		// Entry values are returned as the wrapped node produces them.
		return m_wrapped.getConfigEntry(name);
	}

	public Map getConfigEntries(String[] names) throws ConfigurationException,
			InconsistentReadException {
		// The returned map is passed back directly, unlike the sub-configuration maps that go
		// through convertToWrapper.
		return m_wrapped.getConfigEntries(names);
	}

	public Map getAllConfigEntries() throws ConfigurationException,
			InconsistentReadException {
		return m_wrapped.getAllConfigEntries();
	}

	public String[] getAllConfigEntryNames() throws ConfigurationException,
			InconsistentReadException {
		return m_wrapped.getAllConfigEntryNames();
	}

	public void deleteConfigEntry(String name)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.deleteConfigEntry(name);
	}

	public void deleteConfigEntries(String[] names)
			throws ConfigurationException, NoWriteAccessException {
		m_wrapped.deleteConfigEntries(names);
	}

	public void deleteAllConfigEntries() throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.deleteAllConfigEntries();
	}

	public void addFileAsStream(String name, InputStream stream)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		// File operations forward the stream without reading or closing it here.
		m_wrapped.addFileAsStream(name, stream);
	}

	public void addFileAsStream(String name, InputStream stream, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		m_wrapped.addFileAsStream(name, stream, type);
	}

	public void addFileEntryByKey(String key, File file)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		m_wrapped.addFileEntryByKey(key, file);
	}

	public void addFileEntryByKey(String key, File file, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NoWriteAccessException {
		m_wrapped.addFileEntryByKey(key, file, type);
	}

	public void addFileEntry(File file) throws ConfigurationException,
			NameAlreadyExistsException, NoWriteAccessException {
		m_wrapped.addFileEntry(file);
	}

	public void addFileEntries(File[] list) throws ConfigurationException,
			NameAlreadyExistsException, NoWriteAccessException {
		m_wrapped.addFileEntries(list);
	}

	public void addFileEntriesByKey(Map list) throws ConfigurationException,
			NameAlreadyExistsException, NoWriteAccessException {
		m_wrapped.addFileEntriesByKey(list);
	}

	public void updateFile(File file) throws ConfigurationException,
			NameNotFoundException, NoWriteAccessException {
		// File updates carry no wrapper logic; each argument reaches the wrapped node unchanged.
		m_wrapped.updateFile(file);
	}

	public void updateFile(File file, boolean createIfNotExist)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.updateFile(file, createIfNotExist);
	}

	public void updateFileByKey(String key, File file)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.updateFileByKey(key, file);
	}

	public void updateFileByKey(String key, File file, int flags)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.updateFileByKey(key, file, flags);
	}

	public void updateFileByKey(String key, File file, boolean createIfNotExist)
			throws ConfigurationException, NoWriteAccessException {
		m_wrapped.updateFileByKey(key, file, createIfNotExist);
	}

	public boolean existsFile(String name) throws ConfigurationException,
			InconsistentReadException {
		return m_wrapped.existsFile(name);
	}

	public void updateFileAsStream(String name, InputStream stream)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.updateFileAsStream(name, stream);
	}

	public void updateFileAsStream(String name, InputStream stream, int flags)
			throws ConfigurationException, NameNotFoundException,
			NoWriteAccessException {
		m_wrapped.updateFileAsStream(name, stream, flags);
	}

	public void updateFileAsStream(String name, InputStream stream,
			boolean createIfNotExist) throws ConfigurationException,
			NameNotFoundException, NoWriteAccessException {
		m_wrapped.updateFileAsStream(name, stream, createIfNotExist);
	}

	public void updateFiles(File[] files) throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.updateFiles(files);
	}

	public void updateFilesByKey(Map list) throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.updateFilesByKey(list);
	}

	public InputStream getFile(String name) throws ConfigurationException,
			NameNotFoundException, InconsistentReadException {
		// The stream comes straight from the wrapped node.
		return m_wrapped.getFile(name);
	}

	public Map getFileEntries(String[] names) throws ConfigurationException,
			NameNotFoundException, InconsistentReadException {
		return m_wrapped.getFileEntries(names);
	}

	public String[] getAllFileEntryNames() throws ConfigurationException,
			InconsistentReadException {
		return m_wrapped.getAllFileEntryNames();
	}

	public Map getAllFileEntries() throws ConfigurationException,
			InconsistentReadException {
		// Returned as is; convertToWrapper is not applied to file maps.
		return m_wrapped.getAllFileEntries();
	}

	public void deleteFile(String file) throws ConfigurationException,
			NameNotFoundException, NoWriteAccessException {
		 m_wrapped.deleteFile(file);
	}

	public void deleteFiles(String[] files) throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.deleteFiles(files);
	}

	public void deleteAllFiles() throws ConfigurationException,
			NoWriteAccessException {
		m_wrapped.deleteAllFiles();
	}

	public PropertySheet getPropertySheetInterface()
			throws ConfigurationException {
		 // The property sheet view is not wrapped, so it is not tied to this wrapper's root length
		 // or handler.
		 return m_wrapped.getPropertySheetInterface();
	}

	public String toString() {
		// Shows the root-relative path, so the root wrapper prints as an empty string.
		return getPath();
	}

	public Configuration getWrapped() {
		// Only way to reach the raw node. Calls made on it bypass relative paths and handler-based
		// closing.
		return m_wrapped;
	}

	public boolean equals(Object obj) {
		// Only another wrapper can be equal; a raw Configuration is never equal through this
		// method. Root length and handler are not compared, so wrappers built with different roots
		// over the same node count as equal.
		if (obj instanceof ConfigurationWrapper) {
			return m_wrapped.equals(((ConfigurationWrapper)obj).m_wrapped);
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Matches equals by hashing the same wrapped object.
		return m_wrapped.hashCode();
	}

	public void export(String destinationPath) throws InconsistentReadException, ConfigurationException {
		// Export and import calls forward their paths and key phrases unchanged.
		m_wrapped.export(destinationPath);
	}

	public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		m_wrapped.importAsSubConfiguration(sourcePath);
	}

	public void importAsSubConfiguration(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		m_wrapped.importAsSubConfiguration(sourcePath, keyPhrase);
	}

	public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		m_wrapped.importContent(sourcePath);
	}

	public void importContent(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		m_wrapped.importContent(sourcePath, keyPhrase);
	}

	public void close() throws ConfigurationException {
		// Does not close the wrapped node directly. It passes the wrapped node's open root to the
		// handler, so calling close on any wrapper derived from the same open root hands that same
		// root to closeConfiguration.
		m_appHandler.closeConfiguration(m_wrapped.getOpenRoot());
	}

	public Configuration getOpenRoot() {
		// The root is wrapped with the same root length. Its getPath is "" only when its raw path
		// length equals m_rootPathLength.
		return new ConfigurationWrapper(m_wrapped.getOpenRoot(), m_rootPathLength, m_appHandler);
	}

	public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException {
		// Cache mode is set on the wrapped node alone; there is no wrapper-side state to update.
		m_wrapped.setCacheMode(mode);
	}

	public int getCacheMode() throws ConfigurationException {
		return m_wrapped.getCacheMode();
	}

	public void addConfigEntry(String name, Object value, int type) throws ConfigurationException, NameAlreadyExistsException,  NoWriteAccessException, InvalidValueException {
		// The typed add overloads forward type unchanged, like the untyped ones.
		m_wrapped.addConfigEntry(name, value, type);
	}

	public void addConfigEntries(Map list, int type) throws ConfigurationException, NameAlreadyExistsException,  NoWriteAccessException, InvalidValueException {
		m_wrapped.addConfigEntries(list, type);
	}

	public Object getConfigEntryDBValue(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
		// Raw stored value from the wrapped node, passed through without conversion.
		return m_wrapped.getConfigEntryDBValue(name);
	}

	public int getEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
		return m_wrapped.getEntryType(name);
	}

	public int getFileEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
		return m_wrapped.getFileEntryType(name);
	}

	public Index getIndex() throws ConfigurationException {
		// The index object is returned unwrapped.
		return m_wrapped.getIndex();
	}

  public InputStream getFileFromCopy(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
    // Forwarded like getFile; the copy semantics belong to the wrapped node.
    return m_wrapped.getFileFromCopy(name);
  }
  public long getLastModificationTimeStamp() throws ConfigurationException {
    return m_wrapped.getLastModificationTimeStamp();
  }

  public int getAccessMode() throws ConfigurationException {
    // Access mode is reported by the wrapped node; the wrapper adds no restrictions of its own.
    return m_wrapped.getAccessMode();
  }

  public boolean isConfigEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    // Write-access checks are answered entirely by the wrapped node, for config entries and file
    // entries alike.
    return m_wrapped.isConfigEntryWriteAccessAvailable(name);
  }

  public boolean isFileEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    return m_wrapped.isFileEntryWriteAccessAvailable(name);
  }
  
}

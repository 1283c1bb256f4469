/*
 * Gives a read-only view of a derived configuration, whose merged data joins entries held locally
 * with entries inherited through a link to another configuration. getData loads the merged data
 * from the handler's configuration cache once, under a private monitor, and consistencyCheck turns
 * merged data that has become invalid into an InconsistentReadException after flagging the open
 * root. Most read methods run the same sequence: getData, then validityCheck, then a query on the
 * merged data or its local part, with consistencyCheck in a finally block so validity is checked
 * again after the read. Link-following methods open other configurations through a handler and
 * close those they only inspect, and setLink always refuses.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.DerivedConfigurationExtension;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Local and inherited members are told apart by queries on ConfigurationDataDerivedImpl; the
 * methods named "Real" read only the local data held inside the merged data.
 */
public class ReadAccessDerivedConfiguration extends ReadAccessConfiguration implements DerivedConfigurationExtension {

  /**
   * Plain view over the same cached configuration, passed to DerivedConfigDataMerger as the local
   * side of the merge; only the first constructor assigns it.
   */
  private ReadAccessConfiguration m_localConfig;
  /**
   * Merged data, set by a constructor or by getData and read under monitor_data_initialization; it
   * stays null if the cache lookup found nothing.
   */
  private ConfigurationDataDerivedImpl m_mergedData;
  /**
   * Metadata of this configuration; its path appears in the NameNotFoundException raised by
   * getRealSubConfiguration.
   */
  private ConfigMetaDataImpl m_localMetaData;
  /**
   * Serializes the lazy load of m_mergedData with its validity check, so two threads cannot start
   * the merge at the same time.
   */
  private final Object monitor_data_initialization = new Object();

  public ReadAccessDerivedConfiguration(CachedConfiguration cached, ConfigurationHandler handler, Configuration openRoot,
                                       ConfigMetaDataImpl metaData) throws ConfigurationException {
    super(cached, handler, openRoot);
    m_localMetaData = metaData;
    // The local view is built before getData runs, because the merger created there takes it as
    // input.
    m_localConfig = new ReadAccessConfiguration(cached, handler, openRoot);
    // Loads the merged data at once, so merged data that is already invalid makes the constructor
    // throw InconsistentReadException.
    m_mergedData = (ConfigurationDataDerivedImpl) getData();
  }

  public ReadAccessDerivedConfiguration(ConfigurationPath path, ConfigMetaDataImpl metaData,
                                        ConfigurationHandler handler, Configuration openRoot) throws ConfigurationException {
    super(path, metaData.getCID(), handler, openRoot);
    m_localMetaData = metaData;
    m_mergedData = (ConfigurationDataDerivedImpl) getData();
  }

  /**
   * Wraps merged data the cache already holds, so no lookup happens; path and CID are taken from
   * that data's metadata.
   */
  public ReadAccessDerivedConfiguration(ConfigurationDataDerivedImpl data, ConfigurationHandler handler, Configuration openRoot) {
    m_localMetaData = data.getConfigParams();
    m_mergedData = data;
    m_path = m_localMetaData.getPath();
    m_cid = m_localMetaData.getCID();
    m_handler = (ConfigurationHandlerImpl) handler;
    // With no open root given, this object becomes its own open root, and consistencyCheck then
    // flags this object.
    if (openRoot == null) {
      openRoot = this;
    }
    m_openRoot = (ReadAccessConfiguration) openRoot;
  }

  /**
   * On DataNotFoundException the handler is asked to determine the missing configuration; if that
   * call returns normally, m_mergedData stays null, consistencyCheck returns early and null is
   * returned. The check also runs on data loaded earlier, so every call re-verifies validity.
   */
  protected ConfigurationData getData() throws ConfigurationException {
    synchronized (monitor_data_initialization){
      if (m_mergedData == null) {
        try {
          m_mergedData = m_handler.getConfigurationCache().getDerivedConfigData(m_path, new DerivedConfigDataMerger(m_localConfig, m_localMetaData));
        } catch (DataNotFoundException e) {
          m_handler.determineMissingConfiguration(m_path);
        }
      }
      consistencyCheck();
      return m_mergedData;
    }
  }

  /**
   * Deliberately empty, so the merged data stays referenced by m_mergedData after each read.
   */
  protected void releaseData(ConfigurationData data) {
  }

  /**
   * Null data is not treated as inconsistent. Only merged data whose isValid turned false raises
   * the exception.
   */
  protected void consistencyCheck() throws InconsistentReadException {
    synchronized (monitor_data_initialization){
      if (m_mergedData == null) {
        return;
      }
      if (!m_mergedData.isValid()) {
        // mark the open root as inconsistent
        m_openRoot.setValidityFlag(2);
        throw new InconsistentReadException("kernel_1650", new Object [] { m_path.getPathString() });
      }
    }
  }

  public Configuration getSubConfiguration(String relativePath, boolean throwNNF) throws ConfigurationException, InconsistentReadException {

    // The cache is asked first for derived data at the full path; a hit is wrapped directly with
    // the shared handler and open root.
    ConfigurationPath fullPath = m_path.getSubTreeConfigurationPath(relativePath);
    ConfigurationDataDerivedImpl data = m_handler.getConfigurationCache().getDerivedConfigData(fullPath);
    if (data != null) {
      return new ReadAccessDerivedConfiguration(data, m_handler, m_openRoot);
    }
    // A path with slashes is walked one level at a time. For "a/b", this object resolves "a" and
    // that result resolves "b", so a derived child repeats the cache lookup for its own level.
    if (relativePath.indexOf("/") != -1) {

      ConfigurationPath path = ConfigurationPath.getConfigurationPath(relativePath);
      String[] allLevels = path.getLevelArray();
      ReadAccessConfiguration result = this;
      for (String level : allLevels) {
        result = (ReadAccessConfiguration) result.getSubConfiguration(level, throwNNF);
        // With throwNNF false a missing level yields null, and the walk stops instead of calling
        // the next level on null.
        if (throwNNF == false && result == null) {
          return null;
        }
      }
      return result;
    }

    // A single name without cached derived data falls back to the base class lookup.
    return super.getSubConfiguration(relativePath, throwNNF);
  }

  public boolean isLinkedFinal() throws ConfigurationException {
    try {
      ConfigurationData data = getData();
      // The same read pattern as the other queries, where the try/finally ensures consistencyCheck
      // runs even if the read throws. If the check throws inside the finally, that exception
      // replaces any exception from the try block.
      validityCheck();
      // getLinkedConfig returns null when the linked path is not found, so this call then returns
      // false.
      ConfigurationImpl linkedConfig = getLinkedConfig(((ConfigurationDataDerivedImpl) data).getLinkedConfigurationPath());
      if (linkedConfig == null) {
        return false;
      }
      try {
        return linkedConfig.isFinal();
      } finally {
        // The linked configuration is opened only to read its final flag, so it is closed here.
        linkedConfig.close();
      }
    } finally {
      consistencyCheck();
    }
  }

  public void setLink(String path) throws ConfigurationException, NoWriteAccessException {
    // This view is read-only, so changing the link always fails.
    throw new NoWriteAccessException("kernel_1660", new Object [] { getPath() });
  }

  public String getLink() throws ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      // The stored link path may contain parameters; substituteParams replaces them before the
      // string is returned.
      return Environment.getInstance().substituteParams(data.getConfigParams().getLinkedPath().getPathString(), null);
    } finally {
      consistencyCheck();
    }
  }

  public boolean isLocalConfigEntry(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      // Can throw NameNotFoundException; getParentLink uses that to find out which form of a name
      // exists.
      return ((ConfigurationDataDerivedImpl) data).isLocalValue(name);
    } finally {
      consistencyCheck();
    }
  }

  public String[] getLocalConfigEntryNames() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).getAllLocalValueNames();
    } finally {
      consistencyCheck();
    }
  }

  public String[] getInheritedConfigEntryNames() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).getAllInheritedValueNames();
    } finally {
      consistencyCheck();
    }
  }

  public boolean isLocalFileEntry(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).isLocalFile(name);
    } finally {
      consistencyCheck();
    }
  }

  public String[] getLocalFileEntryNames() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).getAllLocalFileNames();
    } finally {
      consistencyCheck();
    }
  }

  public String[] getInheritedFileEntryNames() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).getAllInheritedFileNames();
    } finally {
      consistencyCheck();
    }
  }

  public boolean isLocalSubConfiguration(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return ((ConfigurationDataDerivedImpl) data).isLocalSubConfig(name);
    } finally {
      consistencyCheck();
    }
  }

  public ConfigMetaData[] getLocalSubConfigMetaData() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      // The raw map returns an Object array from toArray, so the cast gives callers a typed
      // ConfigMetaData array.
      return (ConfigMetaData[]) ((ConfigurationDataDerivedImpl) data).getAllLocalSubConfigurations().values().toArray(new ConfigMetaData[0]);
    } finally {
      consistencyCheck();
    }
  }

  public ConfigMetaData[] getInheritedSubConfigMetaData() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return (ConfigMetaData[]) ((ConfigurationDataDerivedImpl) data).getAllInheritedSubConfigurations().values().toArray(new ConfigMetaData[0]);
    } finally {
      consistencyCheck();
    }
  }

  public Map getLocalConfigEntries() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      // Names come from the merged data and values from the base class, so the map holds only
      // local entries; the inherited and file variants below follow the same split.
      return super.getConfigEntries(((ConfigurationDataDerivedImpl) data).getAllLocalValueNames());
    } finally {
      consistencyCheck();
    }
  }

  public Map getInheritedConfigEntries() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return super.getConfigEntries(((ConfigurationDataDerivedImpl) data).getAllInheritedValueNames());
    } finally {
      consistencyCheck();
    }
  }

  public Map getLocalFileEntries() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return super.getFileEntries(((ConfigurationDataDerivedImpl) data).getAllLocalFileNames());
    } finally {
      consistencyCheck();
    }
  }

  public Map getInheritedFileEntries() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return super.getFileEntries(((ConfigurationDataDerivedImpl) data).getAllInheritedFileNames());
    } finally {
      consistencyCheck();
    }
  }

  public Map getLocalSubConfigurations() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return super.getSubConfigurations(((ConfigurationDataDerivedImpl) data).getAllLocalSubConfigurationNames());
    } finally {
      consistencyCheck();
    }
  }

  public Map getInheritedSubConfigurations() throws InconsistentReadException, ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      return super.getSubConfigurations(((ConfigurationDataDerivedImpl) data).getAllInheritedSubConfigurationNames());
    } finally {
      consistencyCheck();
    }
  }

  public Configuration getLinkedConfiguration() throws ConfigurationException {
    try {
      ConfigurationData data = getData();
      validityCheck();
      // Returns the open linked configuration, or null when its path is not found; unlike
      // isLinkedFinal, this method does not close it, so the caller must.
      return getLinkedConfig(((ConfigurationDataDerivedImpl) data).getLinkedConfigurationPath());
    } finally {
      consistencyCheck();
    }
  }

  private ConfigurationImpl getLinkedConfig(ConfigurationPath linkedPath) throws ConfigurationLockedException, ConfigurationException {
    ConfigurationImpl linkedConfig = null;
    // Opens through a handler from the environment's factory rather than m_handler, after
    // substituting parameters in the link path.
    ConfigurationHandlerImpl internalHandler = (ConfigurationHandlerImpl) Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
    try {
      linkedConfig = (ReadAccessConfiguration) internalHandler.openPossibleDerivedConfiguration(Environment.getInstance().substituteParams(linkedPath.getPathString(), null),
        0);
    } catch  (NameNotFoundException nne) {
      // ignore - name not found
    }
    return linkedConfig;
  }

  public ConfigurationInfo[] getAllLocalSubConfigurationInfo() throws ConfigurationException, InconsistentReadException {
    ConfigMetaData[] source = getLocalSubConfigMetaData();
    // Builds ConfigurationInfo objects from the same local metadata that getLocalSubConfigMetaData
    // returns.
    return ConfigurationInfo.createCopy(source);
  }

  public ConfigurationInfo[] getAllInheritedSubConfigurationInfo() throws ConfigurationException, InconsistentReadException {
    ConfigMetaData[] source = getInheritedSubConfigMetaData();
    return ConfigurationInfo.createCopy(source);
  }

  public ConfigMetaData getRealMetaData() throws ConfigurationException, InconsistentReadException {
    try {
      ConfigurationDataDerivedImpl data = (ConfigurationDataDerivedImpl) getData();
      validityCheck();
      // "Real" metadata is that of the local data inside the merged data, not the merged view's
      // own parameters.
      ConfigurationData localData = data.getLocalData();
      return localData.getConfigParams();
    } finally {
      consistencyCheck();
    }
  }

  public ConfigMetaData[] getAllRealSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException {
    try {
      ConfigurationDataDerivedImpl data = (ConfigurationDataDerivedImpl) getData();
      validityCheck();
      ConfigurationData localData = data.getLocalData();
      return (ConfigMetaData[]) localData.getAllSubConfigurations().toArray(new ConfigMetaData[0]);
    } finally {
      consistencyCheck();
    }
  }

  public Configuration getRealSubConfiguration(String name) throws ConfigurationException, InconsistentReadException {
    try {
      ConfigurationDataDerivedImpl data = (ConfigurationDataDerivedImpl) getData();
      validityCheck();
      // Names that the merged view only inherits are rejected with NameNotFoundException, so only
      // locally defined sub-configurations are returned.
      if (isLocalSubConfiguration(name) == false) {
        throw new NameNotFoundException("kernel_1609", new Object [] { name, m_localMetaData.getPath().getPathString() });
      }
      return getSubConfiguration(name);
    } finally {
      consistencyCheck();
    }
  }

  public final Map getAllRealFileEntries() throws ConfigurationException, InconsistentReadException {
    try {
      ConfigurationDataDerivedImpl data = (ConfigurationDataDerivedImpl) getData();
      validityCheck();
      ConfigurationData localData = data.getLocalData();
      // The entries are copied into a new map before their values are replaced, so the local
      // data's own map is left unchanged. setValue is not a structural change, so calling it
      // during iteration is allowed.
      HashMap result = new HashMap(localData.getAllFileEntriesInternal());
      Set entrySet = result.entrySet();
      Map.Entry entry;
      for (Object entryObject : entrySet) {
        entry = (Map.Entry) entryObject;
        // Each FileEntry is wrapped in a stream bound to this configuration and the cache, so
        // callers get readable content instead of raw entries.
        entry.setValue(new PersistentDataInputStream((FileEntry) entry.getValue(), this, m_handler.getConfigurationCache()));
      }
      return result;
    } finally {
      consistencyCheck();
    }
  }

  public final Map getAllRealValueEntries() throws ConfigurationException, InconsistentReadException {
    try {
      ConfigurationDataDerivedImpl data = (ConfigurationDataDerivedImpl) getData();
      validityCheck();
      ConfigurationData localData = data.getLocalData();
      return localData.getAllValueEntriesInternal();
    } finally {
      consistencyCheck();
    }
  }
  
  @Override
  public String getParentLink(String propName) throws ConfigurationException {
	  String result = null;
	  Configuration linkedConfig = this;
	  ConfigurationPath tempPath = null;
	  
	  try {
		  boolean isLocalEntry = false;
		  // The stored name is looked for with the "#@" prefix, then with "#~", then bare.
		  // propName is reassigned only after the lookup for that form succeeds, and a name found
		  // in no form is rethrown.
		  try {
			  isLocalEntry = ((DerivedConfiguration) linkedConfig).isLocalConfigEntry("#@" + propName);
			  propName = "#@" + propName;
		  } catch (NameNotFoundException nnfe) {
			  try {
				  isLocalEntry = ((DerivedConfiguration) linkedConfig).isLocalConfigEntry("#~" + propName);
				  propName = "#~" + propName;
			  } catch (NameNotFoundException nnfe1) {
				  try {
					  isLocalEntry = ((DerivedConfiguration) linkedConfig).isLocalConfigEntry(propName);
				  } catch (NameNotFoundException nnfe2) {
					  throw nnfe2;
				  }
			  }
		  }
		  // Each step reads the current configuration's link, closes that configuration unless it
		  // is this one, and opens the linked one through m_handler.
		  while (linkedConfig instanceof DerivedConfiguration && !isLocalEntry) {
			  tempPath = ConfigurationPath.getConfigurationPath(((DerivedConfiguration) linkedConfig).getLink());
			  if (linkedConfig != null && linkedConfig != this) {
				  linkedConfig.close();
				  
			  }
			  linkedConfig = m_handler.getLinkedConfigInternal(tempPath);
			  // A target that is null or not derived ends the search, which leaves the result
			  // null.
			  if (!(linkedConfig instanceof DerivedConfiguration)) {
				  break;
			  }
			  isLocalEntry = ((DerivedConfiguration) linkedConfig).isLocalConfigEntry(propName);
		  }
		  if(linkedConfig instanceof DerivedConfiguration) {
			  // Reached only when a derived configuration holds the entry locally, because the
			  // loop ends either there or on a target that is not derived.
			  tempPath = ConfigurationPath.getConfigurationPath(((DerivedConfiguration) linkedConfig).getLink());
			  result = tempPath.toString();
		  }
	  } finally {
		  // Closes the last configuration the loop opened, on normal exit and on exceptions, but
		  // never this object.
		  if (linkedConfig != null && linkedConfig != this) {
			  linkedConfig.close();
		  }
	  }
	  
	  return result;
  }
  
}

/*
 * Builds the merged data of a derived configuration that links to another configuration. mergeData
 * opens the linked configuration, either through the direct link or through the link path after
 * parameter substitution. It reads the linked data and, unless the linked type flags carry bit
 * 0x10, the local data, then passes the value, file and sub-configuration maps to the three
 * private merge methods, where local entries override linked ones. mergeData stores the linked
 * flags in a field that mergeValues and mergeFiles read, so they depend on being called from it.
 * Its finally block releases the data it read and closes the linked root.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *         This class calculates the final DerivedConfigData. It merges the data
 *         from the linked data object with the local data.
 */
public class DerivedConfigDataMerger {

  /**
   * Shared empty map used wherever linked or local data is absent; the merge methods copy it into
   * fresh HashMaps before writing, so this instance stays empty.
   */
  private static HashMap emptyMap = new HashMap(0);
  
  /**
   * May be null; mergeData then reads the local data from the configuration cache instead, unless
   * the metadata is virtual.
   */
  private ConfigurationImpl m_localConfig;
  // for optimization reasons m_linkedFlags is stored also in a private field and
  // is not only part of ConfigMetaDataImpl
  private int m_linkedFlags = 0; 
  private ConfigMetaDataImpl m_localMetaData; 
  private ConfigurationPath m_path;

  private static final Location LOCATION = Location.getLocation(DerivedConfigDataMerger.class.getName(), "kernel.sda", "BC-JAS-COR");

  /**
   * @param localConfig
   *          the local configuration, may be null
   * @param localMetaData
   *          local data of the configurationItem
   */
  public DerivedConfigDataMerger(ConfigurationImpl localConfig, ConfigMetaDataImpl localMetaData)
      throws ConfigurationException {
    m_localConfig = localConfig;
    m_localMetaData = localMetaData;
    m_path = m_localMetaData.getPath();
    // ASSERTION : check that this is a derived configuration with link
    if (m_localMetaData.getLinkedPath() == null) {
      // A derived configuration without a linked path is rejected here, before any merge, since
      // mergeData and mergeSubCfgs both dereference getLinkedPath.
      throw new ConfigurationException("kernel_1500", new Object[] { "The DerivedConfiguration \""
          + m_path.getPathString() + "\" has no link. Please set the link first." });
    }
  }

  /**
   * Creates the config and sub config item for the derived configuration. This
   * is done by using data from the linked config and overwriting it with the
   * local data.
   * 
   * @return a new ConfigurationData object, which contains the merged data.
   */
  public ConfigurationDataDerivedImpl mergeData() throws ConfigurationException,
      DataNotFoundException {

    ConfigurationHandlerImpl internalHandler = (ConfigurationHandlerImpl) Environment.getInstance()
        .getConfigurationHandlerFactory().getConfigurationHandler();

    ReadAccessConfiguration linkedConfig = null;
    ConfigurationData linkedData = null;
    ConfigurationData localData = null;
    ConfigurationImpl localConfig = m_localConfig;
    CachedConfiguration localCached = null;

    // Stays 0 when no linked configuration is opened, so the bit 0x10 tests below read as clear
    // and local data is loaded.
    int linkedFlags = 0; //link not found
    // True when the link path contains parameters, or later when a linked derived configuration
    // reports a dynamic link itself; it is passed into the result.
    boolean hasDynamicLink = false;
    try {

      // A direct link path is opened as is; otherwise the linked path is used, resolved first
      // through parameter substitution when KernelUtils.isParamStr finds parameters in it.
      if (m_localMetaData.hasDirectLinkSet()) { // the link is already set - use it directly
        if (LOCATION.bePath()) {
          SimpleLogger.trace(200,LOCATION, 
              "DerivedConfigDataMerger.mergeData: Retrieving linked config via DIRECT link [{0}] when merging [{1}]",
          new Object[] {m_localMetaData.getDirectLinkedPath().getPathString(), m_localMetaData.getPath().getPathString()});

        }
        linkedConfig = (ReadAccessConfiguration) internalHandler.openConfiguration(m_localMetaData
            .getDirectLinkedPath(), 0, false, false);
      } else {
        if (LOCATION.bePath()) {
          SimpleLogger.trace(200, LOCATION, 
              "DerivedConfigDataMerger.mergeData: Retrieving linked config via NORMAL link [{0}] when merging [{1}]",
          new Object[] {m_localMetaData.getDirectLinkedPath().getPathString(), m_localMetaData.getPath().getPathString()});

        }
        ConfigurationPath openPath = m_localMetaData.getLinkedPath();
        String link = openPath.getPathString();
        hasDynamicLink = KernelUtils.isParamStr(link);
        if (hasDynamicLink) {
          openPath = ConfigurationPath.getConfigurationPath(Environment.getInstance().substituteParams(
              m_localMetaData.getLinkedPath().getPathString(), null));
        }
        linkedConfig = (ReadAccessConfiguration) internalHandler.openConfiguration(openPath, 0,
            false, false);
      }

      // When no linked configuration is returned, linkedData stays null and linkedFlags stays 0,
      // and every linked map below becomes the empty map.
      if (linkedConfig != null) {
        linkedData = linkedConfig.getData();
        linkedFlags = linkedConfig.getConfigurationType();
        m_linkedFlags = linkedFlags;
      }

      // if linked config is not final - load also local data
      if ((linkedFlags & 0x10) == 0) {
        // The passed configuration supplies the local data when given; otherwise a non-virtual
        // item is read from the cache. A missing cached configuration is not an error and leaves
        // localData null.
        if (localConfig != null) {
          localData = localConfig.getData();
        } else if (!m_localMetaData.isVirtual()) {
          try {
            localCached = internalHandler.getCachedConfiguration(m_path, m_localMetaData.getCID());
            localData = localCached.prepareRead(Long.MAX_VALUE);
          } catch (NameNotFoundException notFound) { // if does not exist then do
                                             // not treat it as error
          }
        }
      }
      // local config probably does not exist in one of following cases :
      // 1. linked config does not exist (store clean)
      // 2. linked config is final
      // 3. config does not exists as all
      if (localData == null) {
        // Without local data an empty data object is built, typed 2 plus bit 1 of the linked
        // flags, so the code below can read local maps without null checks.
        ConfigMetaDataImpl metaData = new ConfigMetaDataImpl(m_localMetaData, 2
                | (linkedFlags & 1));
        localData = new ConfigurationDataCacheAllImpl(metaData, emptyMap, emptyMap, emptyMap, null, emptyMap);
      }

      Map linkedValues = null;
      Map linkedFiles = null;
      Map linkedSubCfgs = null;
      Map linkedProtecDomValues = null;
      Map linkedProtecDomFiles = null;
      long linkedLastModification = 0;
      // Linked maps are read directly; when bit 2 of the linked flags is set the data is cast to
      // ConfigurationDataDerivedImpl so that a dynamic link anywhere along a chain of links
      // reaches the result.
      if (linkedData != null) {
        linkedValues = linkedData.getAllValueEntriesInternal();
        linkedFiles = linkedData.getAllFileEntriesInternal();
        linkedSubCfgs = linkedData.getAllSubConfigurationsInternal();
        linkedLastModification = linkedData.getLastModificationTimeStamp();
        
        // check if recursively the data has a link - stack a flag to the data
        hasDynamicLink = hasDynamicLink || 
          (linkedFlags & 2) != 0 && 
          ((ConfigurationDataDerivedImpl)linkedData).hasDynamicLink(); 
        
        // Protected-domain maps exist only when the data has protected entries; index 0 holds
        // values and index 1 files, otherwise empty maps are used.
        if (linkedData.m_hasProtectedEntries) {
          linkedProtecDomValues = linkedData.m_protectedEntryHashMaps[0];
          linkedProtecDomFiles = linkedData.m_protectedEntryHashMaps[1];
        } else {
          linkedProtecDomValues = emptyMap;
          linkedProtecDomFiles = emptyMap;
        }
      } else {
        linkedValues = emptyMap;
        linkedFiles = emptyMap;
        linkedSubCfgs = emptyMap;
        linkedProtecDomValues = emptyMap;
        linkedProtecDomFiles = emptyMap;
      }


      Map localValues = null;
      Map localFiles = null;
      Map localSubCfgs = null;
      Map localProtecDomValues = null;
      Map localProtecDomFiles = null;
      long localLastModification = 0;
      // A final linked configuration makes every local map empty, so linked entries win over any
      // local override and the local timestamp stays 0.
      if (linkedConfig != null && linkedConfig.isFinal()) {
        localValues = emptyMap;
        localFiles = emptyMap;
        localSubCfgs = emptyMap;
        localProtecDomValues = emptyMap;
        localProtecDomFiles = emptyMap;

      } else {
        localValues = localData.getAllValueEntriesInternal();
        localFiles = localData.getAllFileEntriesInternal();
        localSubCfgs = localData.getAllSubConfigurationsInternal();
        localLastModification = localData.getLastModificationTimeStamp();
        if (localData.m_hasProtectedEntries) {
          localProtecDomValues = localData.m_protectedEntryHashMaps[0];
          localProtecDomFiles = localData.m_protectedEntryHashMaps[1];
        } else {
          localProtecDomValues = emptyMap;
          localProtecDomFiles = emptyMap;
        }
      }

      // The result's type is the local type with flags inherited from the linked type through
      // KernelUtils.addInheritedFlags.
      ConfigMetaDataImpl metaData = new ConfigMetaDataImpl(m_localMetaData, KernelUtils
          .addInheritedFlags(m_localMetaData.getConfigurationType(), linkedFlags));

      // Values and files each come back as merged, local-only and merged protected maps;
      // sub-configurations as merged and local-only. For example, local modified at 100 and linked
      // at 250 give a merged timestamp of 250.
      Object[] mergedValues = mergeValues(localValues, linkedValues, localProtecDomValues, linkedProtecDomValues);
      Object[] mergedFiles = mergeFiles(localFiles, linkedFiles, localProtecDomFiles, linkedProtecDomFiles);
      Object[] mergedSubCfgs = mergeSubCfgs(localSubCfgs, linkedSubCfgs, m_localMetaData);
      long mergedLastModification = Math.max(localLastModification, linkedLastModification);
      HashMap[] protectedEntryHashMaps = null;
      // The protected array is created only when either merged protected map has entries;
      // otherwise null is passed on.
      if (!((HashMap) mergedValues[2]).isEmpty() || !((HashMap) mergedFiles[2]).isEmpty()) {
        protectedEntryHashMaps = new HashMap[] { (HashMap) mergedValues[2], (HashMap) mergedFiles[2] };
      }

      return new ConfigurationDataDerivedImpl(metaData, (HashMap) mergedValues[0], (HashMap) mergedFiles[0],
          (HashMap) mergedSubCfgs[0], (HashMap) mergedValues[1], (HashMap) mergedFiles[1], (HashMap) mergedSubCfgs[1], protectedEntryHashMaps,
          localData, mergedLastModification, hasDynamicLink);
    } finally {
      // Cleanup mirrors loading: data from localConfig is released only when it was read (bit 0x10
      // clear), cached data when the cache was used, then the linked data and finally the linked
      // configuration's open root.
      if (localConfig != null
          && (linkedFlags & 0x10) == 0) {
        localConfig.releaseData(localData);
      }

      if (localCached != null) {
        localCached.releaseData(localData);
      }

      if (linkedData != null) {
        linkedConfig.releaseData(linkedData);
        // do not touch the usage: this configuration was not explicitly requested
        // by the external user
      }
      if (linkedConfig != null) {
        linkedConfig.getOpenRoot().close();
      }
    }
  }

  /**
   * Linked sub-configurations are reset to virtual inherited metadata under this configuration's
   * path and the link path, then local ones replace them; a local one that also exists on the
   * linked side inherits the linked type's flags. Example: linked {x, y} and local {y, z} give
   * merged {x virtual, y local with inherited flags, z} and local-only {y, z}.
   */
  private Object[] mergeSubCfgs(Map localSubCfgs, Map linkedSubCfgs,
      ConfigMetaDataImpl localMetaData) {
    HashMap allMerged = new HashMap();
    Iterator it = linkedSubCfgs.entrySet().iterator();
    while (it.hasNext()) { // fill linked values first and overwrite them with the local ones
      Map.Entry entry = (Map.Entry) it.next();
      ConfigMetaDataImpl linkedMetaData = (ConfigMetaDataImpl) entry.getValue();
      allMerged.put(entry.getKey(), linkedMetaData.resetMetaDataForVirtualInherited(
          m_path.getSubConfigurationPath(linkedMetaData.getName()),
          localMetaData.getLinkedPath().getSubConfigurationPath(linkedMetaData.getName()),
          localMetaData.getCID(), localMetaData.getConfigurationType()));
    }
    
    HashMap allLocal = new HashMap();
    it = localSubCfgs.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      ConfigMetaDataImpl linkedCfg = (ConfigMetaDataImpl) allMerged.get(entry.getKey());
      if (linkedCfg == null) {// if not yet in the map -> simply add it
        allLocal.put(entry.getKey(), entry.getValue());
        continue;
      }
      ConfigMetaDataImpl localCfg = (ConfigMetaDataImpl) entry.getValue();
      allLocal.put(entry.getKey(), new ConfigMetaDataImpl(localCfg, KernelUtils
          .addInheritedFlags(localCfg.getConfigurationType(), linkedCfg.getConfigurationType())));
    }
    allMerged.putAll(allLocal);
    
    Object[] result = {allMerged, allLocal};
    return result;
  }

  /**
   * Local files override linked files of the same name, and likewise for protected-domain files.
   * Bit 1 of each linked FileEntry's add-on is set when the linked flags have bit 0x10 and cleared
   * otherwise; this changes the linked entry objects themselves, which stay in the merged map
   * wherever no local file overrides them.
   */
  private Object[] mergeFiles(Map localFiles, Map linkedFiles, Map localProtecDomFiles, Map linkedProtecDomFiles) {
    HashMap allMerged = new HashMap(linkedFiles);
    HashMap allLocal = new HashMap(localFiles);
    HashMap allMergedProtecDomFiles = new HashMap(linkedProtecDomFiles);
    HashMap allLocalProtecDomFiles = new HashMap(localProtecDomFiles);
    // The array holds references, so the putAll calls below still show up in the returned maps.
    Object[] result = {allMerged, allLocal, allMergedProtecDomFiles};
    allMerged.putAll(allLocal);
    allMergedProtecDomFiles.putAll(allLocalProtecDomFiles);
    
    boolean isLinkedFinal = (m_linkedFlags & 0x10) != 0;
    Collection files = linkedFiles.values();
    Iterator it = files.iterator(); // set the "link is final" flag of the linked files
    while (it.hasNext()) {
      FileEntry fileEntry = (FileEntry) it.next();
      if (isLinkedFinal) {
        fileEntry.setTypeAddOn((byte) (fileEntry.getTypeAddOn() | 1));
      } else {
        fileEntry.setTypeAddOn((byte) (fileEntry.getTypeAddOn() & ~1));
      }
    }

    return result;
  }

  /**
   * Starts like mergeFiles, with local values overriding linked ones, then walks the linked
   * values. Add-on bit 1 is set when the link is final or the value has bit 0x20, and cleared
   * otherwise. A linked value with bit 0x20 replaces the local one in the merged map and leaves
   * the local-only map; its protected-domain entry is copied too when bit 0x40 is set. Bit 1 of a
   * linked value is copied onto a remaining local value with the same key.
   */
  private Object[] mergeValues(Map localValues, Map linkedValues, Map localProtecDomValues, Map linkedProtecDomValues) {
    HashMap allMerged = new HashMap(linkedValues);
    HashMap allLocal = new HashMap(localValues);
    HashMap allMergedProtecDomValues = new HashMap(linkedProtecDomValues);
    HashMap allLocalProtecDomValues = new HashMap(localProtecDomValues);
    Object[] result = {allMerged, allLocal, allMergedProtecDomValues};
    allMerged.putAll(allLocal);
    allMergedProtecDomValues.putAll(allLocalProtecDomValues);
    
    boolean isLinkedFinal = (m_linkedFlags & 0x10) != 0;
    Iterator it = linkedValues.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      ValueEntry value = (ValueEntry) entry.getValue();

      if (isLinkedFinal || (value.getValueFlags() & 0x20) != 0) {
        value.setValueFlagsAddOn((byte) (value.getValueFlagsAddOn() | 1));
      } else {
        value.setValueFlagsAddOn((byte) (value.getValueFlagsAddOn() & ~1));
      }
      
      // Example: linked {a, b}, local {b}; normally merged holds a and the local b. If linked b
      // has bit 0x20, merged holds linked b and the local-only map ends up empty.
      if ((value.getValueFlags() & 0x20) != 0) { // the linked value replaces the local one
        allMerged.put(entry.getKey(), value);
        allLocal.remove(entry.getKey());
        if ((value.getValueFlags() & 0x40) != 0) {
          allMergedProtecDomValues.put(entry.getKey(), linkedProtecDomValues.get(entry.getKey()));
        }
      }
      ValueEntry localEntry = (ValueEntry) allLocal.get(entry.getKey());
      if (localEntry != null) {
        if ((value.getValueFlags() & 1) != 0) {
          localEntry.setValueFlags((byte) (localEntry.getValueFlags() | 1));
        } else {
          localEntry.setValueFlags((byte) (localEntry.getValueFlags() & ~1));
        }
      }
    }
    return result;
  }

}

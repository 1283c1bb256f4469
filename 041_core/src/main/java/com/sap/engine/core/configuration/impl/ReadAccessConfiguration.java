/*
 * Exposes one node of a configuration tree for reading only, on top of a shared cached copy of its
 * data. Most read methods follow the same sequence: check the open root's validity flag, get the
 * data through getData, read from it, and return it through releaseData in a finally block.
 * getData loads the cached node on first use and prepares a read against this view's timestamp.
 * Where the result depends on the data staying unchanged, consistencyCheck runs after the read. An
 * InconsistentReadException raised while loading or checking marks the open root invalid, so later
 * reads on any view sharing that root fail in validityCheck, and every mutating method throws
 * NoWriteAccessException naming this node's path.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.core.configuration.impl.utilities.transfer.ConfigExporter;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Path, id, handler and open root live in inherited fields; only the cached node and the read
 * timestamp are held here.
 */
public class ReadAccessConfiguration extends ConfigurationImpl {

  /**
   * Sequence number paired with the cached data; it is passed to prepareRead and consistencyCheck
   * so the cache can tell whether the node changed since this view started reading. It stays
   * Long.MAX_VALUE for path-based views until getData first loads the node.
   */
  private long m_timeStamp;

  /**
   * Shared cached node. It is null for path-based views until the first successful getData, after
   * which it stays set; consistencyCheck dereferences it without a null check.
   */
  private CachedConfiguration m_cached;

  
  /**
   * Leaves every field at its default, including m_openRoot, so a subclass must set the open root
   * before any read because validityCheck dereferences it.
   */
  protected ReadAccessConfiguration() {
    
  }


  /**
   * Binds the view to an already cached node, so the timestamp is taken right away from the
   * sequence generator. When no open root is given, this view becomes its own root and its
   * validity flag governs only itself.
   */
  public ReadAccessConfiguration(CachedConfiguration pInput, ConfigurationHandler pHandler, Configuration pOpenRoot) {
    m_cached = pInput;
    super.m_path = pInput.getPath();
    super.m_cid = pInput.getId();
    super.m_handler = (ConfigurationHandlerImpl)pHandler;
    m_timeStamp = SequenceGenerator.getNext();
    if (pOpenRoot == null) {
      pOpenRoot = this;
    }
    // The cast means a supplied root must itself be a ReadAccessConfiguration; any other
    // Configuration implementation fails here with ClassCastException.
    super.m_openRoot = (ReadAccessConfiguration)pOpenRoot; 
  }


  /**
   * Builds a view from path and id alone and leaves m_cached null, so the node is looked up lazily
   * in getData. Long.MAX_VALUE marks the timestamp as not yet taken.
   */
  public ReadAccessConfiguration(ConfigurationPath pPath, long pCid, ConfigurationHandler pHandler, Configuration pOpenRoot) {
    super.m_cid = pCid;
    super.m_path = pPath;
    m_timeStamp = Long.MAX_VALUE;
    super.m_handler = (ConfigurationHandlerImpl)pHandler;
    if (pOpenRoot == null) {
      pOpenRoot = this;
    }
    super.m_openRoot = (ReadAccessConfiguration)pOpenRoot; 
  } 
  
  
  /**
   * Returns this node's data prepared for reading at m_timeStamp. The null test, the lookup and
   * the timestamp assignment share the lock on this, so concurrent first reads through one view do
   * not both load the node or take different timestamps.
   */
  protected ConfigurationData getData() throws ConfigurationException {
    try {
      try {
        synchronized (this) {
          if (m_cached == null) {
            m_cached = super.m_handler.getCachedConfiguration(super.m_path, super.m_cid);
            // Taking the timestamp right after the lookup pairs it with the node just fetched; for
            // a path-based view this replaces Long.MAX_VALUE.
            m_timeStamp = SequenceGenerator.getNext();
          }
        }
      } catch (NameNotFoundException nnfe) {
        // A node that is gone by the time it is loaded is reported as an inconsistent read rather
        // than a missing name, and because this throw is inside the outer try, the catch below
        // also marks the root invalid.
        throw new InconsistentReadException(nnfe);
      }  
      // prepareRead runs outside the lock and may also throw InconsistentReadException, which
      // invalidates the root the same way.
      return m_cached.prepareRead(m_timeStamp);
    } catch (InconsistentReadException ire) {
      // mark the open root as invalid
      super.m_openRoot.setValidityFlag(2);
      // Rethrown after flagging, so the caller still sees the failure and every later
      // validityCheck on the same root throws as well.
      throw ire;
    }
  }
  
  
  /**
   * Hands data obtained from getData back to the cached node. Callers here only pass non-null
   * data, which getData returns only once m_cached is set.
   */
  protected void releaseData(ConfigurationData pConfData) {
    if(m_cached == null) {
      return;
    }
    m_cached.releaseData(pConfData);
  }


  // no locking is done for read access
  private void getSemaphoreLock(int pNumber) throws ConfigurationException {
  }
  
  
  /**
   * Empty like getSemaphoreLock above, so the calls to it in the finally blocks below have no
   * effect.
   */
  private void releaseSemaphoreLock(int pNumber) throws ConfigurationException {
  }
  
  
  /**
   * For a path-based view this is Long.MAX_VALUE until the first successful getData.
   */
  protected long getOpenTimeStamp() {
    return m_timeStamp;
  }

  
  public long getId() {
    return super.m_cid;
  }


  /**
   * The flag is read from the open root, not from this view, so closing or invalidating the root
   * blocks reads on every view that shares it. A closed root (1) gives a plain
   * ConfigurationException with the path, an invalid one (2) gives InconsistentReadException, and
   * any other value lets the read proceed.
   */
  protected void validityCheck() throws ConfigurationException {
    // 1 = closed, 2 = invalid
    if (super.m_openRoot.getValidityFlag() == 1) {
      throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "closed"});
    } else if (super.m_openRoot.getValidityFlag() == 2) {
      throw new InconsistentReadException("kernel_1521");
    }
  }
  
  
  /**
   * Asks the cached node whether it changed since m_timeStamp, and on failure sets the open root
   * to 2 (invalid) before rethrowing. Since m_cached must be set, every caller runs it only after
   * getData.
   */
  protected void consistencyCheck() throws InconsistentReadException {
    try {
      m_cached.consistencyCheck(m_timeStamp);
    } catch (InconsistentReadException ire) {
      // mark the open root as invalid
      super.m_openRoot.setValidityFlag(2);
      throw ire;
    }
  }
  
  
  /**
   * Changing the cache mode counts as a write, so it is refused like every mutator below.
   */
  public void setCacheMode(int pMode) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  
  /**
   * Reads the mode from the data snapshot; unlike the collection readers, this method and
   * getMetaData do not call consistencyCheck afterwards.
   */
  public int getCacheMode() throws ConfigurationException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      return config.getCacheMode();
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }


  /**
   * Returns the node's own parameters as taken from the snapshot, with no consistency check after
   * the read.
   */
  public ConfigMetaData getMetaData() throws ConfigurationException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      return config.getConfigParams();
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  //WRITE OPERATIONS
  
  public Configuration createSubConfiguration(String pName) throws ConfigurationException, NoWriteAccessException {
    // This method and each one after it down to importContent refuse the change with
    // NoWriteAccessException carrying this node's path, without calling validityCheck or getData.
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public Map createSubConfigurations(String[] pNames) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public Configuration createSubConfiguration(String pName, int pCacheMode) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public Map createSubConfigurations(String[] pNames, int pCacheMode) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public Configuration createSubConfigurationHierachy(String pRelPath) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteConfiguration(String pName) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteSubConfigurations(String[] pNames) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void addConfigEntry(String pName, Object pValue) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void addConfigEntries(Map pValues) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void modifyConfigEntry(String pName, Object pValue) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void modifyConfigEntries(Map pValues) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteConfigEntry(String pName) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteConfigEntries(String[] pName) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void addFileEntry(File pFile) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
    
  
  public void addFileEntryByKey(String pKey, File pFile) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void addFileAsStream(String pName, InputStream pInputStream) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
    
  
  public void addFileEntries(File[] pFiles) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void addFileEntriesByKey(Map pFiles) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFile(File pFile) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFileByKey(String pKey, File pFile) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFileAsStream(String pName, InputStream pInputStream) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFiles(File[] pFiles) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFilesByKey(Map pFiles) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteFile(String pName) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void deleteFiles(String[] pNames) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  
  public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void modifyConfigEntry(String pName, Object pValue, boolean pSave) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFile(File pFile, boolean pSave) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFileAsStream(String pName, InputStream pInputStream, boolean pSave) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void updateFileByKey(String pName, File pFile, boolean pSave) throws ConfigurationException, NoWriteAccessException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  
  /**
   * Imports are refused as well, so a read view never takes in content from another path.
   */
  public void importAsSubConfiguration(String pSourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException  {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  
  public void importContent(String pSourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  //READ OPERATIONS
  
  public Configuration getSubConfiguration(String pRelativePath) throws ConfigurationException, InconsistentReadException {
    // A multi-level path is resolved by the handler starting from this view without loading this
    // node's data, while a single name is looked up among this node's own children.
    ConfigurationData config = null;
    // For example "a/b" takes the handler branch after only a validityCheck, while "a" is looked
    // up below. A null path throws NullPointerException from indexOf before any check.
    if (pRelativePath.indexOf("/") != -1) {
      validityCheck();
      return super.m_handler.getSubConfiguration(this, pRelativePath);
    }
    
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      ConfigMetaDataImpl subentry = config.getSubConfiguration(pRelativePath);
      // The check follows the lookup so a child entry read from data that changed in between
      // raises InconsistentReadException instead of being handed to the handler.
      consistencyCheck();
      return super.m_handler.getSubConfiguration(this, subentry);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
    
    
  }
  
  
  /**
   * Looks up all named children in one snapshot and lets the handler build the child views from
   * their metadata entries.
   */
  public Map getSubConfigurations(String[] pNames) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Collection col = config.getSubConfigurations(pNames);
      consistencyCheck();
      // The array is sized to the collection so toArray fills it in place; with two children
      // found, entries has length 2.
      ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[col.size()];
      entries = (ConfigMetaDataImpl[])col.toArray(entries);
      return super.m_handler.getSubConfigurations(this, entries);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Same flow as getSubConfigurations but over every child; a node without children passes a
   * zero-length array to the handler.
   */
  public Map getAllSubConfigurations() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Collection col = config.getAllSubConfigurations();
      consistencyCheck();
      ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[col.size()];
      entries = (ConfigMetaDataImpl[])col.toArray(entries);
      return super.m_handler.getSubConfigurations(this, entries);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Names come from the snapshot and are returned only after consistencyCheck confirms it was
   * still current.
   */
  public String[] getAllSubConfigurationNames() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      String[] names = config.getAllSubConfigurationNames();
      consistencyCheck();
      return names;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Returns the children's metadata directly instead of opening child views through the handler.
   */
  public ConfigMetaData[] getAllSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Collection coll = config.getAllSubConfigurations();
      consistencyCheck();
      // The zero-length array only fixes the element type; toArray allocates a new one of the
      // right size, for example length 3 for three children.
      ConfigMetaData[] metaDatas = new ConfigMetaData[0];
      metaDatas = (ConfigMetaData[]) coll.toArray(metaDatas);
      return metaDatas;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  
  
  /**
   * consistencyCheck runs after getValue, so a value read from a node that changed in between
   * raises InconsistentReadException instead of being returned.
   */
  public Object getConfigEntry(String pName) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Object val = config.getValue(pName);
      consistencyCheck();
      return val;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    } 
  }
  
  
  /**
   * All requested values come from one snapshot and a single consistency check covers them
   * together.
   */
  public Map getConfigEntries(String[] pNames) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Map vals = config.getValues(pNames);
      consistencyCheck();
      return vals;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Every value of this node, read from one snapshot and checked once.
   */
  public Map getAllConfigEntries() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Map vals = config.getAllValues();
      consistencyCheck();
      return vals;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  public String[] getAllConfigEntryNames() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      String[] names = config.getAllValueNames();
      consistencyCheck();
      return names;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  /**
   * The returned stream is built from the file entry, this view and the handler's configuration
   * cache only after the consistency check passes; the snapshot is released in finally before the
   * caller gets the stream.
   */
  public InputStream getFile(String pName) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      FileEntry fileEntry = config.getFileEntry(pName);
      consistencyCheck();
      return new PersistentDataInputStream(fileEntry, this, super.m_handler.getConfigurationCache());
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Builds one stream per file found, keyed by entry name. The iterator is taken before
   * consistencyCheck, but the streams are created only after it passes.
   */
  public Map getFileEntries(String[] pNames) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Map result = new HashMap();
      Iterator it = config.getFileEntries(pNames).iterator();
      consistencyCheck();
      FileEntry entry = null;
      while (it.hasNext()) {
        entry = (FileEntry) it.next();
        // Keys are entry names, so if the same name came back twice, the later stream would
        // replace the earlier one in the map.
        result.put(entry.getName(), new PersistentDataInputStream(entry, this, super.m_handler.getConfigurationCache()));
      }
      return result;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Same as getFileEntries over every file of this node; a node without files yields an empty map.
   */
  public Map getAllFileEntries() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Map result = new HashMap();
      Iterator it = config.getAllFileEntries().iterator();
      consistencyCheck();
      FileEntry entry = null;
      while (it.hasNext()) {
        entry = (FileEntry) it.next();
        result.put(entry.getName(), new PersistentDataInputStream(entry, this, super.m_handler.getConfigurationCache()));
      }
      return result;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * File names come from the snapshot and are returned only after the consistency check.
   */
  public String[] getAllFileEntryNames() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      String[] names = config.getAllFileNames();
      consistencyCheck();
      return names;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
    
  /**
   * The exists methods return straight from the snapshot with no consistencyCheck after the
   * lookup, though getData may still throw InconsistentReadException.
   */
  public boolean existsSubConfiguration(String pName) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      return config.existsSubConfiguration(pName);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  /**
   * Reports whether a value with this name exists, in the same way as existsSubConfiguration.
   */
  public boolean existsConfigEntry(String pName) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      return config.existsValue(pName);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  /**
   * Reports whether a file entry with this name exists, with the same unchecked read as the other
   * exists methods.
   */
  public boolean existsFile(String pName) throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      return config.existsFileEntry(pName);
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  
  /**
   * Returns the value entries map from the snapshot, checked for consistency like
   * getAllConfigEntries.
   */
  public Map getAllValueEntries() throws ConfigurationException, InconsistentReadException {
    ConfigurationData config = null;
    try {
      getSemaphoreLock(Semaphore.SHARED);
      validityCheck();
      config = getData();
      Map vals = config.getAllValueEntries();
      consistencyCheck();
      return vals;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      if (config != null) {
        releaseData(config);
      }
    }
  }
  
  /**
   * Delegates the whole export to a new ConfigExporter given this view and the destination; this
   * method itself runs no validityCheck and takes no data.
   */
  public void export(String pDestinationPath) throws ConfigurationException  {
    ConfigExporter exporter = new ConfigExporter();
    exporter.export(this, pDestinationPath);
  }
  
}

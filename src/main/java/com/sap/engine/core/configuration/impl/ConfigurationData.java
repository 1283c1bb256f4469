/*
 * Holds one configuration's in-memory state (value entries, file entries, sub-configuration
 * metadata and internal entries) and records each change made in a transaction as an operation
 * code in delta maps that a commit can replay. Mutators call prepareForModify first, which
 * allocates the deltas once, and then fold each change into them through addOperation, so repeated
 * changes to one name collapse; an add followed by a delete leaves nothing. Entries flagged as
 * protected are tracked in two name-to-domain maps, checked against the crypto utility on access,
 * and persisted in a hidden file entry. A second hidden file can carry a trace of the
 * transaction's changes. beforeCommit writes both hidden files from the current state, and
 * resetDeltasAfterCommit then repairs placeholder CIDs, clears the deltas and stores the commit
 * timestamp.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.persistence.rdbms.FileLoader;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidProtectionDomainException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Subclasses decide how values and sub-configurations are looked up (getValueEntryInternal,
 * existsValue, getSubConfiguration, getAllSubConfigurationsInternal), while file entries are
 * always kept in m_fileEntries by this class.
 */
public abstract class ConfigurationData implements Serializable {
  /**
   * Commit timestamp handed in by setLastModificationTimeStampDuringCommit and written into
   * m_internalEntries by resetDeltasAfterCommit; it stays 0 if never set.
   */
  private long m_lastModTsDuringCommit;

  /**
   * Operation codes are Integer objects because they are stored as delta-map values and compared
   * with ==. The delta maps only ever receive these shared constants, so identity comparison
   * matches equal codes. The same numbers are written as the action field of the modifications
   * trace.
   */
  public static final Integer ADD = 10;
  public static final Integer MODIFY = 20;
  public static final Integer DELETE = 30;
  public static final Integer DELETE_ALL = 40;
  /**
   * Entry kinds passed as the etype argument of addOperation: VALUE selects m_deltaValue, FILE
   * selects m_deltaFile, and any other number, SUBCONFIG included, falls through to
   * m_deltaSubConfig.
   */
  public static final int VALUE = 50;
  public static final int FILE = 60;
  public static final int SUBCONFIG = 70;

  public static long ROOT_ID = Long.MIN_VALUE;

 protected ConfigMetaDataImpl m_metaData;

 /**
  * Name to ValueEntry and name to FileEntry, holding committed state plus pending changes; the
  * file map also holds hidden internal files such as the protection-domain file, which the public
  * accessors filter out.
  */
 protected HashMap m_valueEntries;
 protected HashMap m_fileEntries;
 /**
  * Name to ConfigMetaDataImpl for each sub-configuration, virtual ones with CID Long.MAX_VALUE
  * included.
  */
 protected HashMap m_subConfigs;
 /**
  * Name to metadata of virtual subs registered by a non-shared createVirtualSubConfiguration or by
  * registerVirtualSubsAfterRollback; created lazily and set back to null once a commit leaves none
  * of them virtual.
  */
 protected Map m_allRegVirtualSubs;
 /**
  * This class reads and writes the commit timestamp here under
  * CFG_MODIFICATION_TIMESTAMP_ENTRYNAME, and reads the indexRootCID and indexRootPath keys when
  * creating subs below an index child.
  */
 protected Map m_internalEntries;
 
 protected boolean m_deleted = false;
 protected boolean m_modified = false;
 protected boolean m_isAccessedForModify = false;
 protected boolean m_created = false;
 /**
  * Set by the bulk-clear branches of deleteAllValueEntries and deleteAllFileEntries, so a commit
  * can drop everything at once instead of replaying per-name deltas.
  */
 protected boolean m_deleteAllValues = false;
 protected boolean m_deleteAllFiles = false;
 protected boolean m_cacheModeChanged = false;
 protected boolean m_linkChanged = false;

  //these deltas are only created upon modification
 protected Vector    m_deletedSubConfigs;
 /**
  * m_deltaValue and m_deltaFile are keyed by entry name, but m_deltaSubConfig is keyed by the
  * ConfigMetaDataImpl object itself, and m_deletedSubConfigs holds those same objects.
  */
 protected HashMap m_deltaValue;
 protected HashMap m_deltaFile;
 protected HashMap m_deltaSubConfig;

 /**
  * Key under which resetDeltasAfterCommit stores the commit timestamp as a Long in
  * m_internalEntries.
  */
 public static final String CFG_MODIFICATION_TIMESTAMP_ENTRYNAME = "CFG_MODIFICATION_TS";

 //protected files
 protected static final String PROTECTED_DOMAIN_FILE = "#$#internal9182736455#$#";
 /**
  * Hidden file with the serialized change trace; it is written only when it already exists or
  * enableLastModifyingEntryInfo has been called.
  */
 protected static final String MODIFICATIONS_FILE = "#$#internalModificationsFile#$#";
 //element 0 of the array - value protection domains, element 1 - file protection domains
 //HashMap contains: keys - Strings(value/file names),values - Strings(Protection Domain names)
 protected HashMap[] m_protectedEntryHashMaps = null;
 /**
  * While false, every protection-domain check is skipped; it becomes true when protection maps are
  * passed in, loaded or created.
  */
 protected boolean m_hasProtectedEntries = false;
 /**
  * Holds the empty placeholder created first, and later the entry rebuilt from the serialized maps
  * at each commit.
  */
 private FileEntry m_protectedDomainFileEntry = null;

 //modifications tracing
 private HashSet m_modificationEntriesFromLastTx = null;

 /**
  * Allows the trace file to be created when none exists yet; it is set only through
  * enableLastModifyingEntryInfo and never cleared by this class.
  */
 private boolean m_isLastModifyingEntryInfoEnabled = false;


  /**
   * Trace location used for the repair-mode warning on IndexFile and for failures when closing
   * file loaders.
   */
  private static final Location LOCATION = 
  	Location.getLocation(ConfigurationData.class.getName(),"kernel.sda", "BC-JAS-COR");
  
  /**
   * Leaves m_metaData and every map null; nearly all other methods dereference them, so they must
   * be assigned before use.
   */
  public ConfigurationData() {
  }

  /**
   * Null maps are replaced with empty ones. m_hasProtectedEntries is set only when protection maps
   * are passed, and in that case a later loadProtectionDomainFile does nothing. The delta
   * containers stay null until the first change.
   */
  public ConfigurationData(ConfigMetaDataImpl configData, HashMap valueEntries, HashMap fileEntries, HashMap internalEntries, HashMap[] protectedEntryHashMaps, HashMap subConfigs) throws ConfigurationException {
      m_metaData = configData;
      if (valueEntries != null) {
          m_valueEntries = valueEntries;
      } else {
          m_valueEntries = new HashMap();
      }
      if (fileEntries != null) {
          m_fileEntries = fileEntries;
      } else {
          m_fileEntries = new HashMap();
      }

      if (subConfigs != null) {
          m_subConfigs = subConfigs;
      } else { 
          m_subConfigs = new HashMap();
      }

      if (internalEntries != null) {
          m_internalEntries = internalEntries;
      } else {
          m_internalEntries = new HashMap();
      }

      if (protectedEntryHashMaps != null) {
          m_protectedEntryHashMaps = protectedEntryHashMaps;
          m_hasProtectedEntries = true;
      }
  }

  /* Copies the entries, the sub-configurations and the protection domains; the deltas stay null. */
  protected ConfigurationData(ConfigurationData cd) {
      // The HashMap copy constructors copy mappings only, so the entry objects are shared with cd;
      // m_allRegVirtualSubs is not copied and stays null.
      m_metaData = new ConfigMetaDataImpl(cd.m_metaData);
      m_valueEntries = new HashMap(cd.m_valueEntries);
      m_fileEntries = new HashMap(cd.m_fileEntries);
      if(cd.m_subConfigs != null) {
          //clone all except the virtual ones
          m_subConfigs = new HashMap(cd.m_subConfigs.size());
          for(Iterator it=cd.m_subConfigs.entrySet().iterator(); it.hasNext(); ) {
              Map.Entry entry = (Map.Entry)it.next();
              // Virtual subs are recognised by the CID Long.MAX_VALUE that
              // createSubConfigurationInternal gives them, and they are left out of the copy.
              if(((ConfigMetaDataImpl)entry.getValue()).getCID() != Long.MAX_VALUE) {
                  m_subConfigs.put(entry.getKey(),entry.getValue());
              }
          }
      }
      //we only need to clone m_internalEntries if they were actually inited
      if(cd.m_internalEntries != null) {
          m_internalEntries = new HashMap(cd.m_internalEntries);
      }
      //  add clone for the protection domain of the value and the file
      if(cd.m_protectedEntryHashMaps != null) {
          // Each domain map gets its own copy, so adding or removing protection on the copy leaves
          // cd's maps untouched.
          m_protectedEntryHashMaps = new HashMap[2];
          m_protectedEntryHashMaps[0] = new HashMap(cd.m_protectedEntryHashMaps[0]);
          m_protectedEntryHashMaps[1] = new HashMap(cd.m_protectedEntryHashMaps[1]);
          m_hasProtectedEntries = cd.m_hasProtectedEntries;
        } 
  }

  @Override
public abstract Object clone();

  public long getCID() {
      return m_metaData.getCID();
  }

  public ConfigMetaDataImpl getConfigParams() {
      return m_metaData;
  }

  public ConfigurationPath getPath() {
      return m_metaData.getPath();
  }

  public ConfigurationPath getLinkedPath() {
      return m_metaData.getLinkedPath();
  }

  /**
   * Marks the object modified and sets this configuration's linked path. Each sub's linked path is
   * then derived by calling getSubConfigurationPath with the sub's name on the new path. The
   * link-change flag is raised only for an object not created in this transaction.
   */
  public void setLinkedPath(ConfigurationPath linkedPath) throws ConfigurationException {
        prepareForModify();
        m_metaData.setLinkedPath(linkedPath);
        Map allSubs = getAllSubConfigurationsInternal();

        for (Iterator i = allSubs.values().iterator(); i.hasNext();) {
            ConfigMetaDataImpl sub = (ConfigMetaDataImpl)i.next();
            sub.setLinkedPath(linkedPath.getSubConfigurationPath(sub.getName()));
        }
        if (!m_created) {
            m_linkChanged = true;
        }
  }

  /**
   * Sets bit 0x10 of the type, the same bit createSubConfigurationInternal passes on to every
   * child; no delta is recorded and prepareForModify is not called.
   */
  public void setFinal() {
      m_metaData.setConfigurationType(m_metaData.getConfigurationType() | 0x10);
  }

  public long getParentCID() {
      return m_metaData.getParentCID();
  }

  public String getName() {
      return m_metaData.getName();
  }

  /**
   * These getters return the live maps, not copies; each is null until prepareForModify or
   * initializeDeltaObjects has run.
   */
  public HashMap getValueDeltas() {
      return m_deltaValue;
  }

  public HashMap getFileDeltas() {
      return m_deltaFile;
  }

  public HashMap getSubConfigDeltas() {
      return m_deltaSubConfig;
  }

  public boolean areAllFilesDeleted() {
      return m_deleteAllFiles;
  }

  public boolean areAllValuesDeleted() {
    return m_deleteAllValues;
  }

  public boolean isCacheModeChanged() {
      return m_cacheModeChanged;
  }

  public boolean isLinkChanged() {
      return m_linkChanged;
  }

  public int getCacheMode() {
      return m_metaData.getCacheMode();
  }

  public int getConfigurationType() {
      return m_metaData.getConfigurationType();
  }

  public Map getInternalEntries() {
      return m_internalEntries;
  }

  public boolean isDeleted() {
      return m_deleted;
  }

  public boolean isModified() {
      return m_modified;
  }

  public boolean isCreated() {
      return m_created;
  }

  /**
   * Neither calls prepareForModify nor records a delta; the change is reported only through
   * isCacheModeChanged, and only for objects not created in this transaction.
   */
  public void setCacheMode(int cacheMode) throws ConfigurationException {
      m_metaData.setCacheMode(cacheMode);
      if (!m_created) {
          m_cacheModeChanged = true;
      }
  }

  /**
   * Creates an empty Vector on the first call if no modification has allocated one yet, so callers
   * never receive null.
   */
  public Collection getAllDeleted() throws ConfigurationException {
      if (m_deletedSubConfigs == null) {
          m_deletedSubConfigs = new Vector();
      }
      return m_deletedSubConfigs;
  }

  public abstract String[] getAllSubConfigurationNames() throws ConfigurationException;

  /**
   * Works on a copy so that m_fileEntries keeps its hidden files. The forbidden names from
   * RestrictionChecker are dropped, and IndexFile is dropped as well when type bit 4 is set.
   */
  public String[] getAllFileNames() throws ConfigurationException {
      HashMap newMap = new HashMap(m_fileEntries);

      for (int i = 0; i < RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_ARRAY.length; i++) {
          newMap.remove(RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_ARRAY[i]);
      }

      if ((m_metaData.getConfigurationType() & 4) != 0) {
          newMap.remove("IndexFile");
      }

      return ((String[]) newMap.keySet().toArray(new String[newMap.size()]));
  }

  public abstract String[] getAllValueNames() throws ConfigurationException;

  /**
   * Only flags the whole configuration as deleted and clears m_modified; the content maps and
   * deltas stay as they are, and beforeCommit returns at once for a deleted object.
   */
  public void deleteAll() {
      m_modified = false;
      m_deleted = true;
  }

  /**
   * Order is files, then sub-configurations, then values; each step calls prepareForModify itself.
   */
  public void deleteAllContent() throws ConfigurationException {
      deleteAllFileEntries();
      deleteAllSubConfigurations();
      deleteAllValueEntries();
  }

  public void deleteAllSubConfigurations() throws ConfigurationException {
      prepareForModify();
      // Copied into an array first, because the loop removes from m_subConfigs while the
      // collection comes from a map's values() view.
      ConfigMetaDataImpl[] subs = ((ConfigMetaDataImpl[]) getAllSubConfigurations().toArray(new ConfigMetaDataImpl[0]));
      for (ConfigMetaDataImpl sub : subs) {
          // Each sub goes into m_deletedSubConfigs and, through addOperation, into
          // m_deltaSubConfig; for a sub added in this same transaction, addOperation removes it
          // from both again.
          m_deletedSubConfigs.add(sub);
          m_subConfigs.remove(sub.getPath().getNameFromPath());
          addOperation(sub, DELETE, SUBCONFIG);
      }
  }

  public void deleteAllFileEntries() throws ConfigurationException {
      prepareForModify();

      int cfgType = getConfigurationType();
      // Per-name deletion is used when the type has bit 4 or protection is active. It keeps
      // IndexFile and the protection file, and applies domain checks and protection-map updates to
      // each file. Otherwise everything is cleared in one step, and m_deleteAllFiles tells the
      // commit to drop all files.
      if (((cfgType & 4) != 0) || m_hasProtectedEntries) {
          String[] fileNames = getAllFileNames();
          for (String fileName : fileNames) {
              //shielding internal files
              if (fileName.equals("IndexFile") || fileName.equals(PROTECTED_DOMAIN_FILE)) {
                  continue;
              }
              deleteFileEntry(fileName);
          }
      } else {
          // Clearing m_deltaFile drops pending per-name file operations, since the
          // m_deleteAllFiles flag now stands for them.
          m_fileEntries.clear();
          m_deltaFile.clear();
          m_deleteAllFiles = true;
      }
  }

  public void deleteAllValueEntries() throws ConfigurationException {
      prepareForModify();

      // With protection active, each value goes through deleteValueEntry. A protected value whose
      // domain the crypto utility rejects stops the loop with InvalidProtectionDomainException,
      // and the values before it are already deleted.
      if (m_hasProtectedEntries) {
          String[] allValueNames = getAllValueNames();
          for (String allValueName : allValueNames) {
              deleteValueEntry(allValueName);
          }
      } else {
          m_valueEntries.clear();
          m_deltaValue.clear();
          m_deleteAllValues = true;
      }
  }

  public abstract Map getAllSubConfigurationsInternal() throws ConfigurationException;

  public Collection getAllSubConfigurations() throws ConfigurationException {
      return getAllSubConfigurationsInternal().values();
  }

  public Map getAllFileEntriesInternal() throws ConfigurationException {
      return m_fileEntries;
  }

  /**
   * Same filtering as getAllFileNames, but returns a name-to-entry copy instead of the names.
   */
  public Map getAllFileEntriesWithoutInternalFiles() throws ConfigurationException {
      Map allFileEntries = getAllFileEntriesInternal();
      HashMap map = new HashMap(allFileEntries);
      for (int i = 0; i < RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_ARRAY.length; i++) {
          map.remove(RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_ARRAY[i]);
      }

      if ((m_metaData.getConfigurationType() & 4) != 0) {
          map.remove("IndexFile");
      }
      return map;
  }

  //get all files - public access => shield internal files
  public Collection getAllFileEntries() throws ConfigurationException {
      // Fails as a whole with InvalidProtectionDomainException if any listed file is protected
      // under a domain the crypto utility rejects.
      Map allFileEntries = getAllFileEntriesWithoutInternalFiles();
      //needed to control the access to the entries
      checkProtectionDomainForValues(allFileEntries, true);

      return allFileEntries.values();    
  }

  /**
   * Delegates with checks switched on; the unchecked variant is implemented by subclasses.
   */
  public ConfigMetaDataImpl getSubConfiguration(String name) throws ConfigurationException, DataNotFoundException {
      return getSubConfiguration(name, true);
  }

  public abstract ConfigMetaDataImpl getSubConfiguration(String name, boolean withChecks) throws ConfigurationException, DataNotFoundException;

  //get file - public access => shield internal files
  public FileEntry getFileEntry(String name) throws ConfigurationException {
      // Forbidden names are reported as not found, so a caller cannot tell a hidden file from a
      // missing one.
      if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name)) {
          throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
      }
      FileEntry f = getFileEntryInternal(name);
      //needed to control the access to the entries
      checkProtectionDomain(f, true);
      return f;
  }

  //get file - internal files are not shielded
  public FileEntry getFileEntryInternal(String name) throws ConfigurationException {
      // Throws NameNotFoundException instead of returning null, unlike getValueEntryInternal,
      // whose null result callers test.
      FileEntry f = (FileEntry)m_fileEntries.get(name);
      if (f != null)
          return f;
      else
          throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
  }

  // get file - public access => shield internal files; no protection domain check
  public FileEntry getFileEntryWithoutInternalFiles(String name) throws ConfigurationException {
      // Hides forbidden names the same way getFileEntry does, but skips the protection-domain
      // check.
      if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name)) {
          throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
      }
      return getFileEntryInternal(name);    
  }

  public abstract Object getDBValue(String name) throws ConfigurationException;

  public abstract Collection getSubConfigurations(String[] names) throws ConfigurationException, DataNotFoundException;

  //get files - public access => shield internal files
  public Collection getFileEntries(String[] names) throws ConfigurationException {
      // Stops at the first forbidden, missing or rejected name with an exception. On success every
      // requested entry is returned, in request order.
      Vector entries = new Vector();
      for (String name : names) {
          if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name)) {
              throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
          }
          FileEntry f = (FileEntry)m_fileEntries.get(name);
          if (f != null) {
              //needed to control the access to the entries
              checkProtectionDomain(f, true);
              entries.add(f);
          } else {
              throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
          }
      }
      return entries;
  }

  /**
   * If getValueEntry returns null for a name, the name is put into the result with a null value
   * instead of causing an error.
   */
  public Map getValueEntries(String[] names) throws ConfigurationException {
      HashMap entries = new HashMap();
      for (String name : names) {
          entries.put(name, getValueEntry(name));
      }
      
      return entries;
  }

  //shield internal files
  public void modifyFileEntry(FileEntry f) throws ConfigurationException {
      // Only the protection-domain file name is refused here; other names, IndexFile included, go
      // on to modifyFileEntryInternal and its checks.
      if (f.getName().equals(ConfigurationData.PROTECTED_DOMAIN_FILE)) {
          throw new NameNotFoundException("kernel_1602", new Object[] { f.getName(), m_metaData.getPath().getPathString() });
      }
      modifyFileEntryInternal(f);
  }

  //don't shield internal files
  private void modifyFileEntryInternal(FileEntry f) throws ConfigurationException {
      // When type bit 4 is set, IndexFile may be replaced only in repair mode, and a warning with
      // a stack trace is logged when that happens.
      if ((getConfigurationType() & 4) != 0) {
          if (f.getName().equals("IndexFile")) {
              if (!Environment.getInstance().isRepairMode())
                  throw new InvalidValueException("kernel_1649", new Object[] { "IndexFile", m_metaData.getPath().getPathString() });
              else if(LOCATION.beWarning())
                  SimpleLogger.traceThrowable(400,LOCATION,"Direct change of index was requested", new IllegalStateException());
          }
      }
      // prepareForModify runs only after the IndexFile check, so a rejected call leaves the
      // modified flag untouched.
      prepareForModify();
      String fileName = f.getName();
      FileEntry persistentFile = (FileEntry)m_fileEntries.get(fileName);
      if (persistentFile != null) {
          checkProtectionDomain(persistentFile, true);
          // Protection follows the new entry. For example, a stored file with type bit 0x20
          // replaced by one without it loses its domain mapping, and an unprotected file replaced
          // by a protected one gets the current domain name from the crypto utility.
          if (isEntryProtected(persistentFile, true) && !isEntryProtected(f, true)) {
              removeProtectedDomainEntry(fileName, true);
          }
          if (!isEntryProtected(persistentFile, true) && isEntryProtected(f, true)) {
              addProtectedDomainEntry(fileName, true);
          }
          // The file must already exist, so this method never creates one; a missing name ends in
          // kernel_1602.
          addOperation(fileName, MODIFY, FILE);
          m_fileEntries.put(fileName, f);
      } else {
          throw new NameNotFoundException("kernel_1602", new Object[] { fileName, m_metaData.getPath().getPathString()});
      }
  }

  public void modifyValueEntry(ValueEntry v) throws ConfigurationException {
      prepareForModify();
      String vName = v.getName();
      // getValueEntryInternal comes from the subclass; a null result means the value is missing
      // and ends in kernel_1601.
      ValueEntry persistentValue = getValueEntryInternal(vName);
      if (persistentValue != null) {
          checkProtectionDomain(persistentValue, false);
          if (isEntryProtected(persistentValue, false) && !isEntryProtected(v, false)) {
              removeProtectedDomainEntry(vName, false);
          }
          if (!isEntryProtected(persistentValue, false) && isEntryProtected(v, false)) {
              addProtectedDomainEntry(vName, false);
          }
          addOperation(vName, MODIFY, VALUE);
          m_valueEntries.put(vName, v);
      } else {
          throw new NameNotFoundException("kernel_1601", new Object[] { vName, m_metaData.getPath().getPathString() });
      }
  }

  /**
   * Every name is validated before anything changes, so a list containing IndexFile (when type bit
   * 4 is set) or the protection-domain file fails with no partial update.
   */
  public void modifyFileEntries(Vector list) throws ConfigurationException {
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          FileEntry f = (FileEntry)iterator.next();
          String fName = f.getName();
          if (((getConfigurationType() & 4) != 0) && fName.equals("IndexFile")) {
              throw new InvalidValueException("kernel_1649", new Object[] { "IndexFile", m_metaData.getPath().getPathString() });
          }

          //shielding forbidden names
          if (fName.equals(ConfigurationData.PROTECTED_DOMAIN_FILE)) {
              throw new NameNotFoundException("kernel_1602", new Object[] { fName, m_metaData.getPath().getPathString() });
          }
      }

      prepareForModify();
      // Works as an upsert. Existing files become MODIFY, with protection kept in step; unknown
      // names become ADD and, if flagged protected, get a domain mapping. A name that appears
      // twice in the list is processed twice, and the later entry ends up in m_fileEntries.
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          FileEntry f = (FileEntry)iterator.next();
          String fName = f.getName();
          FileEntry persistentFile = (FileEntry)m_fileEntries.get(fName);
          if (persistentFile != null) {
              checkProtectionDomain(persistentFile, true);
              if (isEntryProtected(persistentFile, true) && !isEntryProtected(f, true)) {
                  removeProtectedDomainEntry(fName, true);
              }
              if (!isEntryProtected(persistentFile, true) && isEntryProtected(f, true)) {
                  addProtectedDomainEntry(fName, true);
              }
              addOperation(fName, MODIFY, FILE);
          } else {
              if (isEntryProtected(f, true)) {
                  addProtectedDomainEntry(fName, true);
              }
              addOperation(fName, ADD, FILE);
          }
          m_fileEntries.put(fName, f);
      }
  }

  /**
   * Upsert for values: an existing name passes the protection-domain check and becomes MODIFY, and
   * an unknown name becomes ADD.
   */
  public void modifyValueEntries(Vector list) throws ConfigurationException {
      prepareForModify();
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          ValueEntry v = (ValueEntry)iterator.next();
          String vName = v.getName();
          ValueEntry persistentValue = getValueEntryInternal(vName);
          if (persistentValue != null) {
              checkProtectionDomain(persistentValue, false);
              addOperation(vName, MODIFY, VALUE);
          } else {
              addOperation(vName, ADD, VALUE);
          }

          m_valueEntries.put(vName, v);
      }
  }

  // shield protection domain & declare it
  public void createFileEntry(FileEntry f) throws ConfigurationException {
      // The entry is stored before its domain is recorded, so a duplicate name fails before any
      // protection mapping is added.
      createFileEntryInternal(f);
      if (isEntryProtected(f, true)) {
          addProtectedDomainEntry(f.getName(), true);
      }
  }

  // doesn't shield protection domain
  public void createFileEntryInternal(FileEntry f) throws ConfigurationException {
      // Neither this method nor createFileEntry checks forbidden names, which lets
      // createProtectionDomainFile and the trace update create hidden files through
      // createFileEntry. Duplicate names throw NameAlreadyExistsException.
      prepareForModify();
 
      String fName = f.getName();
      if (existsFileEntry(fName)) {
          throw new NameAlreadyExistsException("kernel_1612", new Object[] { fName, m_metaData.getPath().getPathString() });
      }
            
      addOperation(fName, ADD, FILE);
      m_fileEntries.put(fName, f);
  }

  // shield protection domain & declare it
  public void createValueEntry(ValueEntry v) throws ConfigurationException {
      // A protected value gets its domain mapping only after the entry has been stored without a
      // name clash.
      createValueEntryInternal(v);
      if (isEntryProtected(v, false)) {
          addProtectedDomainEntry(v.getName(), false);
      }
  }

  // doesn't shield protection domain
  public void createValueEntryInternal(ValueEntry v) throws ConfigurationException {
      prepareForModify();

      String vName = v.getName();
      if (existsValue(vName)) {
          throw new NameAlreadyExistsException("kernel_1611", new Object[] { vName, m_metaData.getPath().getPathString() });
      }

      addOperation(vName, ADD, VALUE);
      m_valueEntries.put(vName, v);
  }

  public ConfigurationData createSubConfiguration(String name) throws ConfigurationException {
      return createSubConfiguration(name, 0);
  }

  /**
   * Virtual subs get CID Long.MAX_VALUE; with sharedVirtual the new object is returned without
   * being registered in this parent at all.
   */
  public ConfigurationData createVirtualSubConfiguration(String name, int type, boolean sharedVirtual) throws ConfigurationException {
      return createSubConfigurationInternal(name, type, true, true, sharedVirtual);
  }

  public ConfigurationData createSubConfiguration(String name, int type) throws ConfigurationException {
      return createSubConfigurationInternal(name, type, true, false, false);
  }

  /**
   * Passes false for allTypeChecks to KernelUtils.checkParentAndSubConfigTypes, which is the only
   * difference from createSubConfiguration.
   */
  public ConfigurationData createSubConfigurationAtImport(String name, int type) throws ConfigurationException {
      return createSubConfigurationInternal(name, type, false, false, false);
  }

  private ConfigurationData createSubConfigurationInternal(String name, int type, boolean allTypeChecks, boolean virtual, boolean sharedVirtual) throws ConfigurationException {
      prepareForModify();
      Map internalProps = null;
      ConfigurationPath linkedPath = null;

      // A name clash ends in kernel_1610. Otherwise the requested type is validated against the
      // parent before any flag is added to it.
      if (!existsSubConfiguration(name)) {
          int parentType = getConfigurationType();
          KernelUtils.checkParentAndSubConfigTypes(parentType, type, allTypeChecks);

          // linked subs - set the linked configuration type flag and the linked path
          if ((parentType & 2) != 0) {
              // Under a parent with bit 2, the child gets bit 2 as well, and its linked path is
              // the parent's linked path extended by the new name.
              type |= 2;
              linkedPath = getLinkedPath().getSubConfigurationPath(name);
          }

          // linked shared subs - set the linked and shared configuration type flags
          if (((parentType & 2) != 0) && ((parentType & 0x20) != 0)) {
              // Example: parent type 0x22 with requested type 0 gives child type 0x22.
              type |= 0x22;                
          }

          // Bit 0x10 is inherited from the parent, and any type with bit 4 also gets 0x10.
          if ((getConfigurationType() & 0x10) != 0) {
              type |= 0x10;
          }

          // index configurations are always final
          if ((type & 4) != 0) {
              type |= 0x10;
          }

          // subs of an index or of an index child become final index children
          if ((parentType & 4) != 0) {
              // Example: under a parent with bit 4 and CID 7, requested type 0 becomes 0x18 and
              // indexRootCID is "7". A child of such a child (parent bit 8) copies the root CID
              // and path from its parent's internal entries instead.
              type = type | 8 | 0x10;                                
              internalProps = new HashMap();
              internalProps.put("indexRootCID", Long.toString(getCID()));
              internalProps.put("indexRootPath", getConfigParams().getConfigurationPath());
          } else if ((parentType & 8) != 0) {
              type = type | 8 | 0x10;

              Map parentInternalProps = getInternalEntries();
              internalProps = new HashMap();
              internalProps.put("indexRootCID", parentInternalProps.get("indexRootCID"));
              internalProps.put("indexRootPath", parentInternalProps.get("indexRootPath"));
          }

          // Non-virtual subs get a fresh key from the persistence handler's key generator as their
          // CID.
          PersistenceHandler persist = Environment.getInstance().getPersistenceHandler();
          ConfigMetaDataImpl sub = null;

          if (!virtual) {
              if (linkedPath != null) {
                  sub = new ConfigMetaDataImpl(m_metaData.getPath(), name, linkedPath, persist.getKeyGenerator().generateKey(), m_metaData.getCID(), 10, type, this);
              } else {
                  sub = new ConfigMetaDataImpl(m_metaData.getPath(), name, persist.getKeyGenerator().generateKey(), m_metaData.getCID(), 10, type, this);
              }
          } else {
              // virtual configuration data is marked by cid Long.MAX_VALUE
              sub = new ConfigMetaDataImpl(m_metaData.getPath(), name, linkedPath, Long.MAX_VALUE, m_metaData.getCID(), 10, type, this);
          } 

          // A sub that has bit 4 itself is its own root, so its own CID and path replace any root
          // inherited above; for a virtual sub that CID is Long.MAX_VALUE.
          if ((type & 4) != 0) {
              internalProps = new HashMap();
              internalProps.put("indexRootCID", Long.toString(sub.getCID()));
              internalProps.put("indexRootPath", sub.getConfigurationPath());
          }

          // Shared virtual subs skip m_subConfigs, the delta and m_allRegVirtualSubs entirely. All
          // others are recorded as ADD, and virtual ones are also remembered so they can be
          // registered again after a rollback.
          if (!sharedVirtual) {
              m_subConfigs.put(name, sub);
              addOperation(sub, ADD, SUBCONFIG);
              if (virtual) {
                  if (m_allRegVirtualSubs == null) {
                      m_allRegVirtualSubs = new HashMap();
                  }
                  m_allRegVirtualSubs.put(name, sub);
              }
          }
          // everything is cached
          return new ConfigurationDataCacheAllImpl(sub, internalProps);
    } else {
        throw new NameAlreadyExistsException("kernel_1610", new Object[] { m_metaData.getPath().getPathString() + "/" + name});
    }
  }

  // shield protection domains & declare them
  public void createFileEntries(Vector list) throws ConfigurationException {
      // Every name is checked against existing files before any is added, so a clash leaves the
      // content unchanged; only the modified flag set by prepareForModify remains.
      prepareForModify();
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            FileEntry f = (FileEntry)iterator.next();
            if (existsFileEntry(f.getName())) {
                throw new NameAlreadyExistsException("kernel_1612", new Object[] { f.getName(), m_metaData.getPath().getPathString() });
            }
      }
        
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          FileEntry f = (FileEntry)iterator.next();
          // shielding protection domain's values
          if (isEntryProtected(f, true)) {
              addProtectedDomainEntry(f.getName(), true);
          }
          addOperation(f.getName(), ADD, FILE);
          m_fileEntries.put(f.getName(), f);
      }
  }

  // shield protection domains & declare them
  public void createValueEntries(Vector list) throws ConfigurationException {
      // Same two-pass scheme as createFileEntries: all clashes are detected before any value is
      // stored.
      prepareForModify();
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          ValueEntry v = (ValueEntry)iterator.next();
          if (existsValue(v.getName())) {
              throw new NameAlreadyExistsException("kernel_1611", new Object[] { v.getName(), m_metaData.getPath().getPathString() });
          }
      }

      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          ValueEntry v = (ValueEntry)iterator.next();
          String vName = v.getName();
          // shielding protection domain's values
          if (isEntryProtected(v, false)) {
              addProtectedDomainEntry(vName, false);
          }
          addOperation(vName, ADD, VALUE);
          m_valueEntries.put(vName, v);
      }
  }

  public ConfigurationData[] createSubConfigurations(String[] names) throws ConfigurationException {
      return createSubConfigurations(names, 0);
  }

  /**
   * Not atomic: names are created one by one, so a clash on a later name throws after the earlier
   * subs have already been created and recorded.
   */
  public ConfigurationData[] createSubConfigurations(String[] names, int type) throws ConfigurationException {
      prepareForModify();
      ConfigurationData[] result = new ConfigurationDataCacheAllImpl[names.length];

      for (int i = 0; i < names.length; i++) {
          result[i] = createSubConfigurationInternal(names[i], type, true, false, false);
      }

      return result;
  }

  public void deleteSubConfiguration(String name) throws ConfigurationException, DataNotFoundException {
      prepareForModify();

      // getSubConfiguration(name) runs the subclass's checks before the sub is recorded in
      // m_deletedSubConfigs and removed.
      if (existsSubConfiguration(name)) {
          ConfigMetaDataImpl entry = getSubConfiguration(name);
          m_deletedSubConfigs.add(entry);                   
          m_subConfigs.remove(name);
          addOperation(entry, DELETE, SUBCONFIG);
      } else {
          throw new NameNotFoundException("kernel_1609", new Object[] { name, m_metaData.getPath().getPathString() });
      }
  }

  public void deleteFileEntry(String name) throws ConfigurationException {
      if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name)) {
          throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
      }
      deleteFileEntryInternal(name);
  }
  
  private void deleteFileEntryInternal(String name) throws ConfigurationException {
      prepareForModify();
      if ((getConfigurationType() & 4) != 0) {
          if (name.equals("IndexFile")) {
              throw new InvalidValueException("kernel_1649", new Object[] { "IndexFile", m_metaData.getPath().getPathString() });
          }
      }

      FileEntry f = (FileEntry)m_fileEntries.get(name);
      if (f != null) {
          checkProtectionDomain(f, true);
          if (isEntryProtected(f, true)) {
              removeProtectedDomainEntry(name, true);
          }
          m_fileEntries.remove(name);
          addOperation(name, DELETE, FILE);
      } else {
          throw new NameNotFoundException("kernel_1602", new Object[] { name, m_metaData.getPath().getPathString() });
      }
  }

  public void deleteValueEntry(String name) throws ConfigurationException {
      prepareForModify();
      ValueEntry v = getValueEntryInternal(name);
       if (v != null) {
           checkProtectionDomain(v, false);
           if (isEntryProtected(v, false)) {
               removeProtectedDomainEntry(name, false);
           }
           m_valueEntries.remove(name);
           addOperation(name, DELETE, VALUE);
       } else {
           throw new NameNotFoundException("kernel_1601", new Object[] { name, m_metaData.getPath().getPathString() });
      }
  }
    
  /**
   * Missing names are skipped, and the result lists only the subs actually removed; for example,
   * names {a, x} with only a present return {a}.
   */
  public String[] deleteSubConfigurations(String[] names) throws ConfigurationException, DataNotFoundException {
      prepareForModify();
      Vector deletedNames = new Vector();

      for (String name : names) {
          if (existsSubConfiguration(name)) {
              ConfigMetaDataImpl entry = getSubConfiguration(name);
              m_deletedSubConfigs.add(entry);
              m_subConfigs.remove(name);
              deletedNames.add(name);
              addOperation(entry, DELETE, SUBCONFIG);
          }
      }

      return ((String[]) deletedNames.toArray(new String[deletedNames.size()]));
  }

  /**
   * IndexFile and the protection-domain file are rejected before prepareForModify; in the second
   * loop, unknown names are ignored without error.
   */
  public void deleteFileEntries(String[] names) throws ConfigurationException {
      for (String fName : names) {
          if (((getConfigurationType() & 4) != 0) && fName.equals("IndexFile")) {
              throw new InvalidValueException("kernel_1649", new Object[] { "IndexFile", m_metaData.getPath().getPathString() });
          }
          //shielding forbidden names
          if (fName.equals(ConfigurationData.PROTECTED_DOMAIN_FILE)) {
              throw new NameNotFoundException("kernel_1602", new Object[] { fName, m_metaData.getPath().getPathString() });
          }
      }

      prepareForModify();

      for (String name : names) {
          FileEntry f = (FileEntry)m_fileEntries.get(name);
          if (f != null) {
              checkProtectionDomain(f, true);
              if (isEntryProtected(f, true)) {
                  removeProtectedDomainEntry(name, true);
              }
              m_fileEntries.remove(name);
              addOperation(name, DELETE, FILE);
          }
      }
  }

  /**
   * Unknown values are skipped. A protected value whose domain is rejected throws part-way
   * through, after earlier names have already been removed.
   */
  public void deleteValueEntries(String[] names) throws ConfigurationException {
    prepareForModify();
    for (String name : names) {
      ValueEntry v = getValueEntryInternal(name);

      if (v != null) {
          checkProtectionDomain(v, false);
          if (isEntryProtected(v, false)) {
              removeProtectedDomainEntry(name, false);
          }
          m_valueEntries.remove(name);
          addOperation(name, DELETE, VALUE);
        }
    }
  }

  public abstract boolean existsSubConfiguration(String name) throws ConfigurationException;

  /**
   * Looks only at m_fileEntries, hidden files included.
   */
  public boolean existsFileEntry(String name) throws ConfigurationException {
      return m_fileEntries.containsKey(name);
  }

  public abstract boolean existsValue(String name) throws ConfigurationException;

 //this method is needed because of the concurrency control on atomic activities
  public void setAccessedForModify(boolean flag) {
      m_isAccessedForModify = flag;
  }

 //this method is needed because of the concurrency control on atomic activities
  public boolean getAccessedForModifyFlag() {
      return m_isAccessedForModify;
  }

  protected Map getAllRegisteredVirtualSubs() {
      return m_allRegVirtualSubs;
  }

  /**
   * The cache-mode and link flags are always cleared. The delta containers are cleared in place,
   * not reallocated, and only when the object is modified or created.
   */
  private void resetDeltas() {
      m_cacheModeChanged = false;
      m_linkChanged = false;
      if (m_modified || m_created) {
          m_modified = false;
          m_created = false;
          m_deleteAllValues = false;
          m_deleteAllFiles = false;
          m_deleted = false;
          m_deletedSubConfigs.clear();
          m_deltaValue.clear();
          m_deltaFile.clear();
          m_deltaSubConfig.clear();
          m_isAccessedForModify = false;
      }
  }

  /**
   * Call after the persistent commit and after setLastModificationTimeStampDuringCommit.
   * Placeholder CIDs are repaired first, then the deltas are cleared, virtual subs that now have a
   * real CID leave the virtual registry, and the stored timestamp is written to the internal
   * entries.
   */
  public void resetDeltasAfterCommit() throws ConfigurationException {
      repairCIDs();
      resetDeltas();

      if(m_allRegVirtualSubs != null) {
          // Copied to an array because the loop removes from m_allRegVirtualSubs.
          Map.Entry allEntries[] = (Map.Entry[])(m_allRegVirtualSubs.entrySet().toArray(new Map.Entry[0]));
          for (Map.Entry allEntry : allEntries) {
              if (((ConfigMetaDataImpl)allEntry.getValue()).getCID() != Long.MAX_VALUE) {
                  m_allRegVirtualSubs.remove(allEntry.getKey());
              }
          }
          if (m_allRegVirtualSubs.size() == 0) {
              m_allRegVirtualSubs = null;
          }
      }

      m_internalEntries.put(CFG_MODIFICATION_TIMESTAMP_ENTRYNAME, new Long(m_lastModTsDuringCommit));
  }

  /**
   * Files added or modified while this configuration was virtual carry CID Long.MAX_VALUE, and
   * each one is switched to this configuration's CID. Deleted names are not touched, and
   * getFileEntryInternal throws if a delta name no longer has an entry.
   */
  private void repairCIDs() throws ConfigurationException {
      if (m_metaData != null) {
          m_metaData.repairParentCID();
      }
    
      if (m_deltaFile != null) {
          for (Object o : m_deltaFile.keySet()) {
              String name = (String)o;
              Integer otype = (Integer)m_deltaFile.get(name);
              if (otype == ConfigurationData.ADD || otype == ConfigurationData.MODIFY) {
                  FileEntry entry = getFileEntryInternal(name);
                  if (entry.getCid() == Long.MAX_VALUE) {
                      entry.repairCID(getCID());
                  } else {
                      // Entries that already have a real cid are skipped.
                      continue;
                  }
              }
          }
      }
  }

  /**
   * Returns a virtual configuration to a freshly created state. All content and protection data
   * are dropped and the deltas cleared; then each registered virtual sub is put back and recorded
   * as ADD, and m_created is set last.
   */
  protected void resetVirtualForRollback() throws ConfigurationException {
      if (!isVirtual()) {
          throw new ConfigurationException("kernel_1500", new Object[] {"resetVirtual() is only possible on virtual ConfigurationData (Configuration: '"
            + getPath().getPathString() + "')"});
      }

      m_valueEntries.clear();
      m_fileEntries.clear();
      m_subConfigs.clear();
      m_hasProtectedEntries = false;
      m_protectedEntryHashMaps = null;
      resetDeltas();

      if (m_allRegVirtualSubs != null) {          
          for (Object o : m_allRegVirtualSubs.entrySet()) {
              Map.Entry entry = (Map.Entry)o;
              m_subConfigs.put(entry.getKey(), entry.getValue());
              addOperation(entry.getValue(), ADD, SUBCONFIG);                
          }
      }

      m_created = true;
  }

  /**
   * Replaces the registry with the given map, which may be null, and registers each of its subs in
   * m_subConfigs with an ADD delta.
   */
  protected void registerVirtualSubsAfterRollback(Map virtualSubs) {
      prepareForModify();
      m_allRegVirtualSubs = virtualSubs;
      if (m_allRegVirtualSubs != null) {
          for (Iterator it = m_allRegVirtualSubs.entrySet().iterator(); it.hasNext();) {
              Map.Entry entry = (Map.Entry)it.next();
              m_subConfigs.put(entry.getKey(), entry.getValue());
              addOperation(entry.getValue(), ADD, SUBCONFIG);
          }
      }
  }

  /**
   * Content maps are always cleared, but deltas only when the object is modified or created,
   * because a never-modified object has no delta maps; the flags are left unchanged.
   */
  public void cleanAll() {
      m_valueEntries.clear();
      m_fileEntries.clear();
      m_subConfigs.clear();

      if (m_created || m_modified) {
          m_deletedSubConfigs.clear();
          m_deltaValue.clear();
          m_deltaFile.clear();
          m_deltaSubConfig.clear();
      }
  }

  // shield protection domain
  public ValueEntry getValueEntry(String name) throws ConfigurationException {
      // Returns null for a missing value rather than throwing; the domain check runs only when an
      // entry exists.
      ValueEntry v = getValueEntryInternal(name);

      if (v != null) {
          checkProtectionDomain(v, false);
      }

      return v;
  }

  // shield protection domain
  protected Map getAllValueEntries() throws ConfigurationException {
      // The protection check covers the map the subclass returns from getAllValueEntriesInternal,
      // while the map returned is m_valueEntries itself.
      Map valueEntries = getAllValueEntriesInternal();
      checkProtectionDomainForValues(valueEntries, false);

      return m_valueEntries;
  }

  protected abstract Map getAllValueEntriesInternal() throws ConfigurationException;

  public abstract ValueEntry getValueEntryInternal(String name) throws ConfigurationException;

  /**
   * Only the first call on an object that is neither created nor modified sets m_modified and
   * allocates fresh delta containers. Later calls do nothing, so the deltas gathered so far are
   * kept.
   */
  protected void prepareForModify() {
      if (!m_created && !m_modified) {
          m_modified = true;
          initializeDeltaObjects();
      }
  }

  protected void initializeDeltaObjects() {
      m_deltaValue = new HashMap();
      m_deltaFile = new HashMap();
      m_deltaSubConfig = new HashMap();
      m_deletedSubConfigs = new Vector();
  }

  /**
   * Folds a new operation into the pending one for the same key. For values and files, ADD after
   * DELETE becomes MODIFY, DELETE after ADD removes the key, and DELETE after MODIFY becomes
   * DELETE. Any other repeat keeps the first code; for example, ADD then MODIFY stays ADD.
   */
  protected void addOperation(Object name, Integer otype, int etype) {
      if (etype == VALUE) {
          if (m_deltaValue.containsKey(name)) {
              Integer currentOpType = (Integer)m_deltaValue.get(name);
              if ((otype == ADD) && (currentOpType == DELETE)) {
                  m_deltaValue.put(name, MODIFY);
              } else if (otype == DELETE) {
                  if (currentOpType == ADD) {
                      m_deltaValue.remove(name);
                  } else if (currentOpType == MODIFY) {
                      m_deltaValue.put(name, DELETE);
                  }
              }
          } else {
              m_deltaValue.put(name, otype);
          }
      } else if (etype == FILE) {
          if (m_deltaFile.containsKey(name)) {
              Integer currentOpType = (Integer)m_deltaFile.get(name);
              if ((otype == ADD) && (currentOpType == DELETE)) {
                  m_deltaFile.put(name, MODIFY);
              } else if (otype == DELETE) {
                  if (currentOpType == ADD) {
                      m_deltaFile.remove(name);
                  } else if (currentOpType == MODIFY) {
                      m_deltaFile.put(name, DELETE);
                  }
              }
          } else {
              m_deltaFile.put(name, otype);
          }
      } else {
          // For sub-configurations, only ADD followed by DELETE is collapsed: the key is dropped,
          // and the same metadata object is removed from m_deletedSubConfigs. Any other repeat
          // keeps the first code.
          if (m_deltaSubConfig.containsKey(name)) {
            Integer currentOpType = (Integer)m_deltaSubConfig.get(name);
            if ((otype == DELETE) && (currentOpType == ADD)) {
              m_deltaSubConfig.remove(name);
              m_deletedSubConfigs.remove(name);
            }
          } else {
            m_deltaSubConfig.put(name, otype);
          }
      }
  }

 /**
  * Unless the configuration is deleted, the following operations will be performed before the commit:
  *     updates the internal file if there is any changes in the protective domain;
  *     updates the internal file describing the modifications of the current transaction
  *
  * @throws ConfigurationException
  *     The exception with type ConfigurationException
  */
  public void beforeCommit() throws ConfigurationException {
      if (m_deleted) {
          return;
      }

      // Protection runs first so that its change to the protection file is already in m_deltaFile
      // when the modification trace is built from the deltas.
      updateInternalEntryForProtectedEntries();
      updateInternalEntryForModifications();
  }

  /* Method, which adds key-value pair to the corresponding hashtable,
     which contains protected values or files.*/
  private void addProtectedDomainEntry(String entryName, boolean isFile) throws ConfigurationException {
      // Creates the maps and the hidden file on first use, then maps the name to the crypto
      // utility's current domain name; slot 0 holds values and slot 1 holds files.
      createProtectionDomainFile();

      String domainName = Environment.getInstance().getCryptoUtility().getProtectionDomainName();
      if (!isFile) {
          m_protectedEntryHashMaps[0].put(entryName, domainName);
      } else {
          m_protectedEntryHashMaps[1].put(entryName, domainName);
      }
  }

  /* Method, which removes key-value pair from the corresponding hashtable,
     which contains protected values or files.*/
  private void removeProtectedDomainEntry(String entryName, boolean isFile) throws ConfigurationException{
  
      // Removing a name that has no mapping leaves the map unchanged.
      if (!isFile) {
          m_protectedEntryHashMaps[0].remove(entryName);
      } else {
          m_protectedEntryHashMaps[1].remove(entryName);
      }
  }

  /* Checks the protection domain of the entry. If it is not accepted by the crypto utility,
     an exception is thrown, letting the activity know that it is a restricted
     operation for this entry.*/
  protected void checkProtectionDomain(Object obj, boolean isFile) throws ConfigurationException {
      // Does nothing while no entry is protected, and unprotected entries always pass. For a
      // protected entry, the domain recorded for its name must exist (otherwise kernel_1500 from
      // getProtectionDomainInternal) and must be accepted by the crypto utility (otherwise
      // InvalidProtectionDomainException).
      String domainName = null;
      ValueEntry v = null;
      FileEntry f = null;
      String entryName = null;
      int flags = 0;
      boolean isProtected = false;

      if (m_hasProtectedEntries) {
          if (!isFile) {
              v = (ValueEntry)obj;
              entryName = v.getName();
              isProtected = isEntryProtected(v, false);
          } else {
              f = (FileEntry)obj;
              entryName = f.getName();
              isProtected = isEntryProtected(f, true);
          }
          if (isProtected) { //entry is protected
              domainName = getProtectionDomainInternal(entryName, isFile);
              if (!Environment.getInstance().getCryptoUtility().checkProtectionDomainName(domainName)) {
                  throw new InvalidProtectionDomainException("kernel_1702", new Object[] { entryName, m_metaData.getPath().getPathString() });
              }
          }
      }
  }

  // will return the protection domain for the given entry if it exists, otherwise throws
  protected String getProtectionDomainInternal(String entryName, boolean isFile) throws ConfigurationException {
 
      // Slot 0 is searched for values and slot 1 for files; a protected entry without a recorded
      // domain is an error, not a pass.
      String domainName = null;
      if (!isFile) {
          domainName = (String)m_protectedEntryHashMaps[0].get(entryName);
      } else {
          domainName = (String)m_protectedEntryHashMaps[1].get(entryName);
      }
      if (domainName == null) {
          throw new ConfigurationException("kernel_1500", new Object[] {"ProtectionDomain-name not found in protected domain file in configuration '"
            + getPath().getPathString() + "'."});
      }
      return domainName;
  }

  // sets the domainName for the entry, creating the protection domain file if needed
  protected void setProtectionDomainInternal(String entryName, String domainName, boolean isFile) throws ConfigurationException {

      // The domain comes from the caller, not from the crypto utility. null is rejected before the
      // maps or the hidden file are created.
      if (domainName == null) {
          throw new ConfigurationException("kernel_1500", new Object[] {"ProtectionDomain-name is null."});
      }

      createProtectionDomainFile();

      if (!isFile) {
          m_protectedEntryHashMaps[0].put(entryName, domainName);
      } else {
          m_protectedEntryHashMaps[1].put(entryName, domainName);
      }
  }

  /**
   * Checks each entry in turn, and the first rejected entry aborts the whole call.
   */
  private void checkProtectionDomainForValues(Map values, boolean isFile) throws ConfigurationException {
      if (m_hasProtectedEntries) {
          for(Object obj: values.values()) {
              checkProtectionDomain(obj, isFile);
          }
      }
  }

  /**
   * The flag comes from the entry itself, bit 0x40 of a value's flags or bit 0x20 of a file's
   * type; the domain maps are not consulted.
   */
  private boolean isEntryProtected(Object obj, boolean isFile) {
      ValueEntry v = null;
      FileEntry f = null;
      boolean isProtected = false;
      if (!isFile) {
          v = (ValueEntry)obj;
          isProtected = (v.getValueFlags() & 0x40) != 0;
      } else { 
          f = (FileEntry)obj;
          isProtected = (f.getType() & 0x20) != 0;
      }

      return isProtected;
  }

  //it will deserialize the ProtectionDomain file of the configuration,
  //if such exists
  public void loadProtectionDomainFile() throws ConfigurationException {
      // Loads only once. If the maps already exist (from the constructor, a copy or
      // createProtectionDomainFile), or the hidden file is absent, nothing happens.
      if (m_protectedEntryHashMaps == null) {
          FileEntry protectedDomainFile = (FileEntry)m_fileEntries.get(PROTECTED_DOMAIN_FILE);
          if (protectedDomainFile != null) {
              deserializeProtectionDomainFile(protectedDomainFile);
              m_hasProtectedEntries = true;
          }

      }
  }

  /* The first time it is called, creates the Protection domain file, which will hold
     the protective domains of the entries.*/
  private void createProtectionDomainFile() throws ConfigurationException {
      // The maps are assigned before createFileEntry is called, so a nested call would find them
      // and return. The file is created empty with type 1, which lacks bit 0x20, so it is not
      // itself protected. Its real content is written by updateInternalEntryForProtectedEntries
      // before commit.
      if (m_protectedEntryHashMaps == null) {
          m_protectedEntryHashMaps = new HashMap[2];
          m_protectedEntryHashMaps[0] = new HashMap();
          m_protectedEntryHashMaps[1] = new HashMap();
          m_protectedDomainFileEntry = new FileEntry(m_metaData.getCID(), PROTECTED_DOMAIN_FILE, new ByteArrayInputStream(new byte[0]), 1);
          createFileEntry(m_protectedDomainFileEntry);
          m_hasProtectedEntries = true;
      }
  }

  /* Serializes the hash tables with the protection domains of the values and files. */
  private byte[] serializeProtectionDomainFile() throws ConfigurationException {

      // Java serialization of the two-slot HashMap array; deserializeProtectionDomainFile reads
      // back the same array object.
      try {
          ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
          ObjectOutputStream objOut = new ObjectOutputStream(byteOut);

          objOut.writeObject(m_protectedEntryHashMaps);
          byte[] result = byteOut.toByteArray();
          objOut.close();
          byteOut.close();
          return result;
      } catch (java.io.IOException ioe) {
          throw new ConfigurationException(ioe, "kernel_1500", new Object[] {"Serialization of the ProtectionDomain-file failed in configuration '"
            + getPath().getPathString() + "'"});
      }
  }

  /* Parses the protection file to determine which values and files should be protected.
     Deserializes the hash tables (for values and files) in which are contained the
     entries and their corresponding protective domains. */
  private void deserializeProtectionDomainFile(FileEntry fileEntry) throws ConfigurationException {
      FileLoader fileLoader = null;

      try {
          // Reads the stored content through a FileLoader from the persistence handler, not from
          // the in-memory FileEntry. Any failure, a wrong object type included, becomes a
          // ConfigurationException.
          fileLoader = Environment.getInstance().getPersistenceHandler().getFileLoader(m_metaData.getCID(), fileEntry.getName(), fileEntry.getType());
          ObjectInputStream objIn = new ObjectInputStream(fileLoader.getInputStream());

          m_protectedEntryHashMaps = (HashMap[])objIn.readObject();
          objIn.close();
      } catch (Exception ex) {
          throw new ConfigurationException(ex, "kernel_1500", new Object[] {"Deserialization of the ProtectionDomain-file failed in configuration '"
            + getPath().getPathString() + "'"});
      } finally {
          if (fileLoader != null) {
              try {
                  // An SQLException on close is traced at debug level and rethrown as a
                  // ConfigurationException; because it is thrown from finally, it replaces any
                  // exception already propagating.
                  fileLoader.close();
              } catch (java.sql.SQLException e) {
              	if (LOCATION.beDebug()) {
      				SimpleLogger.traceThrowable(100,
      						LOCATION,
      						"SQL exception closing file stream", e);
      			}
                throw new ConfigurationException(e);
              }
          }
      }
  }

  /* Before every commit, the content of the protection file
     could change. This method will store the new protection file into the entry
     dealing with protection, or delete it if nothing is protected anymore. */
  private void updateInternalEntryForProtectedEntries() throws ConfigurationException {
      // When both maps are empty, the hidden file is deleted and protection is switched off;
      // otherwise the file's content is replaced by the freshly serialized maps. The internal
      // delete and modify variants are used because the public ones refuse this file name.
      if (m_hasProtectedEntries) {
          if ((m_protectedEntryHashMaps[0].size() == 0) && (m_protectedEntryHashMaps[1].size() == 0)) {
              deleteFileEntryInternal(PROTECTED_DOMAIN_FILE);
              m_hasProtectedEntries = false;
              m_protectedEntryHashMaps = null;
          } else {
              m_protectedDomainFileEntry = new FileEntry(m_metaData.getCID(), PROTECTED_DOMAIN_FILE, new ByteArrayInputStream(serializeProtectionDomainFile()), 1);
              modifyFileEntryInternal(m_protectedDomainFileEntry);
          }
      }
  }

  /**
   * Whether a configuration is virtual is decided solely by its metadata CID being Long.MAX_VALUE.
   */
  public boolean isVirtual() {
      return getConfigParams().getCID() == Long.MAX_VALUE;
  }

    @Override
    public String toString() {
        return getConfigParams().getConfigurationPath();
    }
    
  /* Modifications tracing */
  private void updateInternalEntryForModifications() throws ConfigurationException {
      // Runs only for objects changed in this transaction, and only if the trace file exists or
      // tracing is enabled. An existing file is replaced through modifyFileEntry. Otherwise the
      // file is created, which records its ADD in m_deltaFile after the trace has been built.
      if (m_modified || m_created) {
          if ((m_fileEntries.get(MODIFICATIONS_FILE) != null) || m_isLastModifyingEntryInfoEnabled) {
              updateModificationsStructures();
              FileEntry fileEntry = new FileEntry(m_metaData.getCID(), MODIFICATIONS_FILE, new ByteArrayInputStream(serializeInternalEntryForModifications()),
                0);
              if (m_fileEntries.get(MODIFICATIONS_FILE) != null) {
                  modifyFileEntry(fileEntry);
              } else if (m_isLastModifyingEntryInfoEnabled) {
                  createFileEntry(fileEntry);
              }
          }
      }
  }

  /**
   * Rebuilt from scratch at each commit from the current deltas: values with type 0 and files with
   * type 1, each with its raw operation code (10, 20 or 30). The trace file itself is left out.
   * Net-zero changes such as ADD then DELETE do not appear, because addOperation has already
   * removed them.
   */
  private void updateModificationsStructures() {
      if (m_modificationEntriesFromLastTx == null) {
          m_modificationEntriesFromLastTx = new HashSet();
      } else {
          m_modificationEntriesFromLastTx.clear();
      }

      for (Object o : m_deltaValue.entrySet()) {
          Map.Entry entry = (Map.Entry)o;
          int action = ((Integer)entry.getValue()).intValue();
          m_modificationEntriesFromLastTx.add(new ModifiedEntryImpl((String)entry.getKey(), 0, action));
      }

      for (Object o : m_deltaFile.entrySet()) {
          Map.Entry entry = (Map.Entry)o;
          String name = (String)entry.getKey();
          if (name.equals(MODIFICATIONS_FILE)) {
              continue;
          }
          int action = ((Integer)entry.getValue()).intValue();
          m_modificationEntriesFromLastTx.add(new ModifiedEntryImpl(name, 1, action));
      }
  }

  private byte[] serializeInternalEntryForModifications() throws ConfigurationException {
      System.currentTimeMillis();
      try {
          ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
          ObjectOutputStream objOut = new ObjectOutputStream(byteOut);

          // Layout: int format version 0, int count, then for each entry a UTF name, int type and
          // int action; deserializeInternalEntryForModifications reads exactly this order.
          int version = 0;
          objOut.writeInt(version);
          objOut.writeInt(m_modificationEntriesFromLastTx.size());
          for (Object modificationEntry : m_modificationEntriesFromLastTx) {
              ModifiedEntryImpl entry = (ModifiedEntryImpl)modificationEntry;
              objOut.writeUTF(entry.getName());
              objOut.writeInt(entry.getType());
              objOut.writeInt(entry.getAction());
          }
          objOut.flush();
          byteOut.flush();
          byte[] result = byteOut.toByteArray();
          objOut.close();
          byteOut.close();
          return result;
      } catch (java.io.IOException ioe) {
          throw new ConfigurationException(ioe, "kernel_1500", new Object[] {"Serialization of the internal FileEntry for modifications failed in configuration '"
            + getPath().getPathString() + "'"});
      }
  }

  /**
   * Reads the stored trace through a FileLoader, skips the version number and rebuilds the entries
   * into a new set. Failures are wrapped in ConfigurationException, and close errors are handled
   * as in deserializeProtectionDomainFile.
   */
  protected HashSet deserializeInternalEntryForModifications(FileEntry fileEntry) throws ConfigurationException {
      FileLoader fileLoader = null;

      try {
          fileLoader = Environment.getInstance().getPersistenceHandler().getFileLoader(m_metaData.getCID(), fileEntry.getName(), fileEntry.getType());
          ObjectInputStream objIn = new ObjectInputStream(fileLoader.getInputStream());

          // format version
          objIn.readInt();
          int size = objIn.readInt();

          HashSet modifiedEntrySet = new HashSet();

          for (int i = 0; i < size; i++) {
              String name = objIn.readUTF();
              int type = objIn.readInt();
              int action = objIn.readInt();
              ModifiedEntryImpl entry = new ModifiedEntryImpl(name, type, action);
              modifiedEntrySet.add(entry);
          }
          objIn.close();

          return modifiedEntrySet;
      } catch (Exception ex) {
          throw new ConfigurationException(ex, "kernel_1500", new Object[] {"Deserialization of the internal FileEntry for modifications failed in configuration '"
            + getPath().getPathString() + "'"});
      } finally {
          if (fileLoader != null) {
              try {
                  fileLoader.close();
              } catch (java.sql.SQLException e) {
              	if (LOCATION.beDebug()) {
      				SimpleLogger.traceThrowable(100,
      						LOCATION,
      						"SQL exception closing file stream", e);
      			}
                throw new ConfigurationException(e);
              }
          }
      }
  }

  protected void enableLastModifyingEntryInfo() {
      m_isLastModifyingEntryInfoEnabled = true;
  }

  /**
   * Returns 0 when no commit timestamp has been stored yet.
   */
  public long getLastModificationTimeStamp() {
      Long value = (Long)m_internalEntries.get(CFG_MODIFICATION_TIMESTAMP_ENTRYNAME);
      if(value == null) {
          return 0;
      }
      return value.longValue();
  }
  
  /**
   * Must be called before resetDeltasAfterCommit, which stores this value; otherwise the previous
   * value, or the initial 0, is written.
   */
  public void setLastModificationTimeStampDuringCommit(long ts) {
      m_lastModTsDuringCommit = ts;
  }
}

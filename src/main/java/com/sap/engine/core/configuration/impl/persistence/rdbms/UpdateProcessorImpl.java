/*
 * Turns the pending changes recorded in ConfigurationData objects into batched database operations
 * under one transaction id, and finishes them by flush, commit or rollback. Each updateConfig call
 * lazily takes a connection, either pooled or wrapping a caller's own, and then queues deletes,
 * inserts and updates of the configuration row, its value entries, its files and its
 * sub-configurations. For indexed configurations it also edits in-memory Index objects cached per
 * index root CID, and it keeps the HashInputStreams of the files it writes. flush runs the queued
 * batches, adds the file hashes to those indices and writes each index as the root's "IndexFile";
 * commitUpdate runs only the batches, so index changes reach the database only through flush.
 * commitUpdate and rollbackUpdate then set the status of written file entries and give a pooled
 * connection back.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.DBValue;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.FileEntry;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.HashInputStream;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * @see com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor
 */
public class UpdateProcessorImpl implements UpdateProcessor {

  /**
   * Source of pooled connections; it also wraps an external JDBC connection and takes pooled ones
   * back after commit or rollback.
   */
  private DBConnectionPool m_connPool;
  /**
   * Null until the first updateConfig call; every later call in the transaction reuses it, and it
   * goes back to null only when a pooled connection is released.
   */
  private DBConnection m_dbconn = null;
  /**
   * Passed with every queued database operation, so all of them belong to the same transaction.
   */
  private String m_transId;
  /**
   * File entries written in this transaction, including a newly created IndexFile;
   * updateFileEntries gives each one status 2 after commit or 3 after rollback and then empties
   * the list.
   */
  private Vector<FileEntry> m_fileEntriesForStatusUpdate = new Vector<FileEntry>();

  /**
   * Keys are ConfigurationData objects of indexed configurations; values are Hashtables from file
   * name to the HashInputStream the file data was read through. updateConfig fills it and
   * updateIndicesWithFileHashes drains it.
   */
  private Hashtable m_filesForConfig = new Hashtable();
  /**
   * Indices keyed by Long root CID for which the database held no IndexFile; updateIndicesDB
   * writes them with an insert.
   */
  Hashtable m_newIndicesForRootConfigs = new Hashtable();
  /**
   * Indices keyed by Long root CID that were loaded from the database; updateIndicesDB writes them
   * with an update. A root CID sits in at most one of the two maps, because getIndex checks both
   * before adding one.
   */
  Hashtable m_updateIndicesForRootConfigs = new Hashtable();

  /**
   * Zero means no timestamp has been taken yet for this processor.
   */
  private long m_ts = 0;

  /**
   * When true the caller owns the connection, so commit, rollback and release are skipped and only
   * the batches are executed.
   */
  private boolean m_isExternalConnectionUsed = false;

  private static final Location LOCATION = Location.getLocation(UpdateProcessorImpl.class.getName(),
                                                         "kernel.sda",
                                                         "BC-JAS-COR");
   
  
  /**
   * Takes no connection here; the first updateConfig call does that.
   */
  protected UpdateProcessorImpl(DBConnectionPool pool, String transId) {
    m_connPool = pool;
    m_transId = transId;
  }
    
  /**
   * Reads the clock once and returns that same value afterwards, so every configuration touched
   * through this processor gets an identical CFG_MODIFICATION_TS.
   */
  private long getTimeStamp() {
    if (m_ts == 0) {
      m_ts = System.currentTimeMillis();
    }
    
    return m_ts;
  }
  
  /**
   * Queues the database work for one configuration in this order: the modification timestamp, then
   * delete or create, then a cache mode or link change, bulk deletes, value deltas, file deltas
   * and sub-configuration deltas, together with the matching index edits for indexed
   * configurations. Nothing is executed here; execution happens in flush or commitUpdate. Any
   * failure other than a ConfigurationException is wrapped as kernel_1501 with the configuration
   * path.
   */
  public void updateConfig(ConfigurationData cfgData, Connection externalDBConnection) throws ConfigurationException {
    
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(100, LOCATION, "Update configuration for path [{0}] with CID [{1}]", new Object[] {cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
    }
  
    // Set once a branch that logs at level 300 has covered this configuration; if none has, a
    // generic "Modified" message is logged at the end.
    boolean isInfoLogWritten = false;
    // Severity for the per-entry change-log messages: 100 online, and offline 300, the same level
    // as the messages guarded by beInfo.
    int category = 100;    
    if (Environment.getInstance().isOnline() == false) {
      category = 300;
    }
    
    // Maps file name to HashInputStream for this configuration only; it is kept in
    // m_filesForConfig after the file loop if it is not empty.
    Hashtable hashStreams = new Hashtable();
    int configType = cfgData.getConfigurationType();
    // type flags: 4 = index, 8 = index sub-configuration
    boolean isIndex = (configType & 4) != 0 || 
        (configType & 8) != 0;
    // Example: type 12 sets both bits, so isIndex and isIndexSub are both true; type 4 is an index
    // root with isIndex true and isIndexSub false; type 1 sets neither.
    boolean isIndexSub = (configType & 8) != 0;
    
    try { 
      // The connection is created once per transaction; on later calls the externalDBConnection
      // argument is ignored because m_dbconn is already set.
      if (m_dbconn == null) {
        if (externalDBConnection != null) {
          m_dbconn = m_connPool.createConnection(externalDBConnection);
          m_isExternalConnectionUsed = true;
        } else {
          m_dbconn = m_connPool.getConnection(); 
        }
      }
      
      // Every configuration that is not deleted gets its CFG_MODIFICATION_TS internal entry
      // written with data type 22, with the timestamp in the discrete number position. A stored
      // timestamp of 0 means no row exists yet, so the row is inserted; otherwise it is updated.
      if (!cfgData.isDeleted()) {
        int dtype = ValueHelper.buildInternalFlagsAndValueFlagsAndDTypeInt(0, 0, 22);
        long ts = getTimeStamp();
        
        if (cfgData.getLastModificationTimeStamp() == 0) {
          m_dbconn.getDBAccess().addInsertConfigEntry(cfgData.getCID(),
                                                      "CFG_MODIFICATION_TS",
                                                      dtype,
                                                      ts,
                                                      0,
                                                      null,
                                                      null,
                                                      null, true, m_transId);
        } else {
          m_dbconn.getDBAccess().addUpdateConfigEntry(cfgData.getCID(),
                                                      "CFG_MODIFICATION_TS",
                                                      dtype,
                                                      ts,
                                                      0,
                                                      null,
                                                      null,
                                                      null, true, m_transId);          
        }   
        
        // Stores the same timestamp on the in-memory data so it matches what the queued row will
        // hold.
        cfgData.setLastModificationTimeStampDuringCommit(ts);
      }
      
      // A deleted configuration needs only its row removed, so the method returns here and skips
      // all delta handling and the final "Modified" log.
      if (cfgData.isDeleted()) {
        
        // Only a sub-configuration of an index has a folder to remove; for an index root (type bit
        // 4 alone) the index is fetched but not changed.
        if (isIndex) {        
          Map internalEntries = cfgData.getInternalEntries();
          long indexRootCID = this.getIndexRootCID(internalEntries);        
          ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
          Index index = this.getIndex(indexRootCfgPath, indexRootCID);
          if (isIndexSub) {
            
            // The folder lives under the parent's path, so the parent path is made relative to the
            // index root and the folder named after this configuration is removed from it.
            String relDataPath = indexRootCfgPath.getRelPathForSubPath(cfgData.getPath().getParrentPath());
            
            index.deleteFolderFrom(relDataPath, cfgData.getName());
          }
        } 
        
        m_dbconn.getDBAccess().addDeleteConfig(cfgData.getCID(), cfgData.getPath(), m_transId);
        if (Logging.CHANGELOG_CATEGORY.beInfo()) {
          SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001003", "Configuration [{0}] with CID [{1}]: Deleted", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
        }
        
        isInfoLogWritten = true; 
        return;
      }
    
      // Index folders are set up before the configuration row is queued; for a new index root that
      // holds an IndexFile, createIndexStructure puts that file on the status list.
      if (cfgData.isCreated()) {       
        
        Map internalEntries = cfgData.getInternalEntries(); 
        this.createIndexStructure(cfgData, configType, isIndex, isIndexSub, internalEntries, true);
      
        m_dbconn.getDBAccess().addInsertConfig(cfgData.getCID(), cfgData.getParentCID(), cfgData.getPath(), cfgData.getLinkedPath(), 
            cfgData.getCacheMode(), m_transId, cfgData.getConfigurationType());
        
        ConfigurationPath link = cfgData.getLinkedPath();
        if (link != null) {
          if (Logging.CHANGELOG_CATEGORY.beInfo()) {
            SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001004", "Configuration [{0}] with CID [{1}]: created, cache mode is [{2}], link is [{3}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), new Integer(cfgData.getCacheMode()), link.getPathString()});
          }
        } else {
          if (Logging.CHANGELOG_CATEGORY.beInfo()) {
            SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001005", "Configuration [{0}] with CID [{1}]: created, cache mode is [{2}], no link", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), new Integer(cfgData.getCacheMode())});
          }
        }
        
        isInfoLogWritten = true;
        
        // Internal entries are stored as string-valued rows with data type 0 and the same true
        // flag as CFG_MODIFICATION_TS, whereas user value entries below pass false.
        if (internalEntries != null) {
          Iterator tmpIt = internalEntries.entrySet().iterator();
          while (tmpIt.hasNext()) {
            Map.Entry entry = (Map.Entry) tmpIt.next();
            m_dbconn.getDBAccess().addInsertConfigEntry(cfgData.getCID(), (String) entry.getKey(),
              0, 0, 0, (String) entry.getValue(), null, null, true, m_transId);
          }        
        }      
      }

      // Both kinds of change share one row update that carries the current cache mode, type and
      // link; when both changed, only the cache mode message is logged.
      if ((cfgData.isCacheModeChanged()) || (cfgData.isLinkChanged())) {        
        m_dbconn.getDBAccess().addUpdateConfig(cfgData.getCID(), cfgData.getCacheMode(), cfgData.getConfigurationType(), cfgData.getLinkedPath(), m_transId);
        if (cfgData.isCacheModeChanged()) {
          if (Logging.CHANGELOG_CATEGORY.beInfo()) {
            SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001006", "Configuration [{0}] with CID [{1}]: cache mode changed to [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), new Integer(cfgData.getCacheMode())});
          }
        } else {
          if (Logging.CHANGELOG_CATEGORY.beInfo()) {
            SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001007", "Configuration [{0}] with CID [{1}]: link changed to [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), cfgData.getLinkedPath().getPathString()});
          }
        }
      
        isInfoLogWritten = true;
      }
      
      // Each delta map gives the pending operation per key; a null map means there are no changes
      // of that kind.
      HashMap deltaValue = cfgData.getValueDeltas();
      HashMap deltaFile = cfgData.getFileDeltas();
      HashMap deltaSubConfig = cfgData.getSubConfigDeltas();
          
      // The bulk delete of value entries is queued before the single value deltas; flushInternal
      // runs the batches in its own fixed order, not in the order they are queued here.
      if (cfgData.areAllValuesDeleted()) {
        m_dbconn.getDBAccess().addDeleteConfigEntries(cfgData.getCID(), false, m_transId);
        if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
          SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001008", "Configuration [{0}] with CID [{1}]: All value entries deleted", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
        }
      }
      
      // For an index sub-configuration, every file under its folder is removed from the index; for
      // an index root the request is rejected with kernel_1500 before anything is queued.
      if (cfgData.areAllFilesDeleted()) {

        if (isIndex) {                
          Map internalEntries = cfgData.getInternalEntries();
          long indexRootCID = this.getIndexRootCID(internalEntries);        
          ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
          Index index = this.getIndex(indexRootCfgPath, indexRootCID);
          if (isIndexSub) {
            
            String relDataPath = indexRootCfgPath.getRelPathForSubPath(cfgData.getPath());
            
            index.deleteAllFrom(relDataPath, true);
          } else {
            throw new ConfigurationException("kernel_1500", new Object[] { "Cannot delete all files of the indexed configuration with path [" + cfgData.getPath().getPathString() + "]"});
          }
        }                
        m_dbconn.getDBAccess().addDeleteFiles(cfgData.getCID(), m_transId);
        if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
          SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001009", "Configuration [{0}] with CID [{1}]: All file entries deleted", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
        }
      }

      // Keys are entry names and values are the operations; ADD queues an insert, MODIFY an
      // update, and any other value queues a delete of the entry.
      if (deltaValue != null) {               
        Set keys = deltaValue.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {

          String name = (String) it.next();
          Integer otype = (Integer) deltaValue.get(name);
          if ((otype == ConfigurationData.ADD) || (otype == ConfigurationData.MODIFY)) {              

            ValueEntry entry = cfgData.getValueEntryInternal(name);    

            // Exactly one storage column is filled for the value, chosen by the secure flag and
            // the data type; the others stay 0 or null.
            DBValue dbVal = entry.getDBValue();
            int dtype = dbVal.getDataType();
            int internalFlags = 0;
            long discrete_nr = 0;
            double floating_nr = 0;
            String string = null;
            byte[] bytes = null;
            byte[] blob = null;
            
            if ((entry.getValueFlags() & 0x10) != 0) { // secure values are stored as byte arrays
              byte[] bts = (byte[]) dbVal.getValue(); 
              // For byte values discrete_nr holds the length: 2500 bytes exceed 2000, so they go
              // to the blob column with internal flag 1, while 2000 bytes stay in the bytes
              // column.
              discrete_nr = bts.length; 
              if (discrete_nr > 2000L) { 
                internalFlags += 1; // indicate that value is too long and a blob should be created 
                blob = bts; 
              } else {
                bytes = bts;
              }
            } else {
              // Types 20 to 23 and 25 are longs, 30 is a double, 40 a string, and 50 or 60 byte
              // arrays; any other type leaves every column empty.
              switch (dtype) {
                // discrete numeric values
                case 20: 
                case 21:
                case 22:
                case 23:
                case 25: {
                  discrete_nr = ((Long)dbVal.getValue()).longValue();
                  break;
                }
                // floating point values
                case 30: {
                  floating_nr = ((Double)dbVal.getValue()).doubleValue(); 
                  break;
                }
                // string values
                case 40: {
                  String str = (String) dbVal.getValue();
                  // Strings longer than 1300 characters are Java-serialized into the blob column
                  // with flag 1, and discrete_nr is set to the blob length; strings of 1300
                  // characters or fewer go to the string column.
                  if (str.length() > 1300) {
                    
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream(); 
                    ObjectOutputStream objOut = new ObjectOutputStream(byteOut); 
                    objOut.writeObject(str);
                    objOut.flush();
                    objOut.close();
                    blob = byteOut.toByteArray();
                    discrete_nr = blob.length;
                    internalFlags += 1;
                  } else {
                    string = str;
                  }
                  break;
                }
                // byte array values
                case 50:
                case 60: {
                  byte[] bts = (byte[]) dbVal.getValue(); 
                  discrete_nr = bts.length;
                  
                  if (discrete_nr > 2000L) {
                    internalFlags += 1; // indicate that value is too long and a blob should be created 
                    blob = bts;
                  } else {
                    bytes = bts;
                  }
                  break;
                }
              }
            }
            
            // Packs the internal flags, the entry's value flags and the data type into one int
            // that is stored with the row.
            int dTypeAndFlags = ValueHelper.buildInternalFlagsAndValueFlagsAndDTypeInt(internalFlags, entry.getValueFlags(), dtype);
            
            String opString = null;                    
            // opString is used only to build the change-log text below.
            if (otype == ConfigurationData.ADD) {                
              m_dbconn.getDBAccess().addInsertConfigEntry(cfgData.getCID(), entry.getName(), dTypeAndFlags, discrete_nr, floating_nr, string, bytes, blob, false, m_transId);
              opString = "\": Added value entry \"";
            } else {
              m_dbconn.getDBAccess().addUpdateConfigEntry(cfgData.getCID(), entry.getName(), dTypeAndFlags, discrete_nr, floating_nr, string, bytes, blob, false, m_transId);
              opString = "\": Changed value entry \"";
            }
            
            // Secure values are logged without their content, byte arrays only by their length,
            // and all other types with their real value.
            if ((entry.getValueFlags() & 0x10) != 0) {
              if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
                SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001010", "Configuration [{0}] with CID [{1}]: {2} [{3}], secure value", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), opString, entry.getName()});
              }
            } else {
              if ((dtype == 50) || (dtype == 60)) {
                if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
                  SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001011", "Configuration [{0}] with CID [{1}]: {2} [{3}], value of type byte[] with length [{4}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), opString, entry.getName(), new Integer(((byte[])entry.getDBValue().getValue()).length)});
                }
              } else {
                if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
                  SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001012", "Configuration [{0}] with CID [{1}]: {2} [{3}], value [{4}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), opString, entry.getName(), entry.getRealValue()});
                }
              }
            }
          } else {
            m_dbconn.getDBAccess().addDeleteConfigEntry(cfgData.getCID(), name, false, m_transId);
            if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
              SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001013", "Configuration [{0}] with CID [{1}]: Deleted value entry [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), name});
            }
          }
        }
      }              
            
      // Added and modified files are read from a File or from a stream. For indexed configurations
      // the data passes through a HashInputStream so that its hash can be added to the index
      // later, except for the IndexFile itself.
      if (deltaFile != null) {
        Set keys = deltaFile.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {

          String name = (String) it.next();
          Integer otype = (Integer) deltaFile.get(name);
          if (otype == ConfigurationData.ADD) {              
            FileEntry entry = cfgData.getFileEntryInternal(name);
            File file = entry.getFile();
                 
            if (file != null) {              
              if (isIndex) {
                // Here DBAccess builds the HashInputStream from the File and returns it so it can
                // be kept.
                HashInputStream hashStream = m_dbconn.getDBAccess().addInsertFileHash(cfgData.getCID(), name, file, m_transId, entry.getType());
                if (!entry.getName().equals("IndexFile")) {
                  hashStreams.put(name, hashStream);
                }
              } else {
                m_dbconn.getDBAccess().addInsertFile(cfgData.getCID(), name, file, m_transId, entry.getType());
              }
            } else {
              // -10: stream length is not known
              if (entry.getStreamLength() == -10) {
                if (isIndex) {
                  HashInputStream hashStream = new HashInputStream(entry.getStream());
                  m_dbconn.getDBAccess().addInsertFileAsStream(cfgData.getCID(), name, hashStream, m_transId, entry.getType());
                  if (!entry.getName().equals("IndexFile")) {
                    hashStreams.put(name, hashStream);
                  }
                } else {
                  m_dbconn.getDBAccess().addInsertFileAsStream(cfgData.getCID(), name, entry.getStream(), m_transId, entry.getType());
                }
              } else {
                if (isIndex) {
                  HashInputStream hashStream = new HashInputStream(entry.getStream());
                  m_dbconn.getDBAccess().addInsertFileAsStreamWithLength(cfgData.getCID(), name, hashStream, entry.getStreamLength(), m_transId, entry.getType());
                  if (!entry.getName().equals("IndexFile")) {
                    hashStreams.put(name, hashStream);
                  }
                } else {
                  m_dbconn.getDBAccess().addInsertFileAsStreamWithLength(cfgData.getCID(), name, entry.getStream(), entry.getStreamLength(), m_transId, entry.getType());
                }
                
              }
            }
            // The entry is added to the status list whichever way its data was queued.
            m_fileEntriesForStatusUpdate.add(entry);
              
            if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
              SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001014", "Configuration [{0}] with CID [{1}]: Created file entry [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), entry.getName()});
            }
          } else if (otype == ConfigurationData.MODIFY) {
            
            // Modified stream-backed files always use addUpdateFileAsStream; unlike an add, the
            // stream length is not passed.
            FileEntry entry = cfgData.getFileEntryInternal(name);
            File file = entry.getFile();                
            if (file != null) {
              if (isIndex) {
                HashInputStream hashStream = m_dbconn.getDBAccess().addUpdateFileHash(cfgData.getCID(), name, file, m_transId, entry.getType());
                if (!entry.getName().equals("IndexFile")) {
                  hashStreams.put(name, hashStream);
                }
              } else {
                m_dbconn.getDBAccess().addUpdateFile(cfgData.getCID(), name, file, m_transId, entry.getType());
              }
            } else {
              if (isIndex) {
                HashInputStream hashStream = new HashInputStream(entry.getStream());
                m_dbconn.getDBAccess().addUpdateFileAsStream(cfgData.getCID(), name, hashStream, m_transId, entry.getType());
                if (!entry.getName().equals("IndexFile")) {
                  hashStreams.put(name, hashStream);
                }
              } else {
                m_dbconn.getDBAccess().addUpdateFileAsStream(cfgData.getCID(), name, entry.getStream(), m_transId, entry.getType());
              }
            }
            // the entry status is set after commit or rollback
            m_fileEntriesForStatusUpdate.add(entry);
              
            if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
              SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001015", "Configuration [{0}] with CID [{1}]: Modified file entry [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), entry.getName()});
            }
          } else {

            // A row delete is queued for every deleted file. For an indexed configuration the file
            // is also dropped from the index, from this configuration's folder for a
            // sub-configuration or from the top level for a root.
            m_dbconn.getDBAccess().addDeleteFile(cfgData.getCID(), name, m_transId);
            
            if (isIndex) {           
              Map internalEntries = cfgData.getInternalEntries();
              long indexRootCID = this.getIndexRootCID(internalEntries);        
              ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
              Index index = this.getIndex(indexRootCfgPath, indexRootCID);
              
              String relDataPath = indexRootCfgPath.getRelPathForSubPath(cfgData.getPath());
              
              if (isIndexSub) {              
                index.deleteFileFrom(relDataPath, name);
              } else {
                index.deleteFile(name);
              }
            }
            
            if (Logging.CHANGELOG_CATEGORY.beLogged(category)) {
              SimpleLogger.log(category, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001016", "Configuration [{0}] with CID [{1}]: Deleted file entry [{2}]", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID()), name});
            }
          }
        }               
        
        // Only configurations that wrote hashed files are remembered, so
        // updateIndicesWithFileHashes visits no empty tables.
        if (!hashStreams.isEmpty()) { 
          this.m_filesForConfig.put(cfgData, hashStreams);
        }
      }
      
      // Keys are the ConfigMetaDataImpl of child configurations. ADD and MODIFY rebuild index
      // folders, DELETE removes the child, and any other value does nothing.
      if (deltaSubConfig != null) {               
        Set keys = deltaSubConfig.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {

          ConfigMetaDataImpl entry = (ConfigMetaDataImpl) it.next();
          Integer otype = (Integer) deltaSubConfig.get(entry);
          
          if ((otype == ConfigurationData.ADD) ||
              (otype == ConfigurationData.MODIFY)) {                
  
            Map internalEntries = cfgData.getInternalEntries();
            // Rebuilds this configuration's folders in the index, passing false so that a new
            // IndexFile is not put on the status list again.
            this.createIndexStructure(cfgData, configType, isIndex, isIndexSub, internalEntries, false);
          } 
          if (otype == ConfigurationData.DELETE) {

            // Removes the child's folder from the index, inside this configuration's folder for a
            // sub-configuration or at the top level for an index root.
            if (isIndex) {                    
              Map internalEntries = cfgData.getInternalEntries();
              long indexRootCID = this.getIndexRootCID(internalEntries);        
              ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
              
              String relDataPath = indexRootCfgPath.getRelPathForSubPath(cfgData.getPath());
              Index index = this.getIndex(indexRootCfgPath, indexRootCID);
              
              if (isIndexSub) {              
                index.deleteFolderFrom(relDataPath, entry.getName());
              } else {
                index.deleteFolder(entry.getName());
              }
            }
            
            // Uses the child's own CID and path, not those of the configuration being updated.
            m_dbconn.getDBAccess().addDeleteConfig(entry.getCID(), entry.getPath(), m_transId);
            if (Logging.CHANGELOG_CATEGORY.beInfo()) {
              SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001017", "Configuration [{0}] with CID [{1}]: Deleted", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
            }
            
            isInfoLogWritten = true; 
          }
        }
      }
    } catch (ConfigurationException ce) {
        // Rethrown unchanged so its message key is kept; only other exceptions are wrapped.
        throw ce; 
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1501", new Object[]{cfgData.getPath().getPathString(), ""});
    }
   
    // Reached only when none of the create, cache mode, link or sub-configuration delete branches
    // ran for this configuration.
    if (!isInfoLogWritten) {
      if (Logging.CHANGELOG_CATEGORY.beInfo()) {
        SimpleLogger.log(300, Logging.CHANGELOG_CATEGORY, Logging.CHANGELOG_LOCATION, "ASJ.krn_cfg.001018", "Configuration [{0}] with CID [{1}]: Modified", new Object[]{cfgData.getPath().getPathString(), new Long(cfgData.getCID())});
      }
    }
  }

  /**
   * Adds index folders for an indexed configuration that is not a property sheet (type bit 1). A
   * sub-configuration gets an empty folder under its parent's relative path, followed by one
   * folder for each child that is not a property sheet. For an index root, when createIndex is
   * true and the file entries include "IndexFile", that entry is only added to the status list.
   * Property sheets and configurations that are not indexed are left unchanged.
   */
  private void createIndexStructure(ConfigurationData cfgData, int configType,
                                    boolean isIndex, boolean isIndexSub, 
                                    Map internalEntries, boolean createIndex) 
                                    throws ConfigurationException, PathNotFoundException {
    // check if it is property sheet
    boolean isPropertySheet = (configType & 1) != 0;

    if ((isIndex) && (!isPropertySheet)) {              

      // Callers may pass null, in which case the entries are read from cfgData; they must hold
      // indexRootCID and indexRootPath.
      if (internalEntries == null) {
        internalEntries = cfgData.getInternalEntries();
      }
      long indexRootCID = this.getIndexRootCID(internalEntries);        
      ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
      Index index = this.getIndex(indexRootCfgPath, indexRootCID);
      
      if (isIndexSub) {              
        StringBuffer relDataPath = new StringBuffer(indexRootCfgPath.getRelPathForSubPath(cfgData.getPath().getParrentPath()));
        index.addEmptyFolderTo(relDataPath.toString(), cfgData.getName(), true);
        // From here relDataPath names this configuration's own folder, so the children are added
        // inside it.
        relDataPath = relDataPath.append('/').append(cfgData.getName());
        
        Collection subConfigurations = cfgData.getAllSubConfigurations();
        
        Iterator it = subConfigurations.iterator();
        
        while (it.hasNext()) {
          ConfigMetaData subCfg = (ConfigMetaData)it.next();
          if ((subCfg.getConfigurationType() & 1) == 0) {
            index.addEmptyFolderTo(relDataPath.toString(), subCfg.getName(), true);
          }
        }
      } else if (createIndex && cfgData.getAllFileEntriesInternal().containsKey("IndexFile")) {
        // in case the IndexFile is created here it must not be added to the filesForConfig map
        this.m_fileEntriesForStatusUpdate.add(cfgData.getFileEntryInternal("IndexFile"));
      }
    }
  }
  
    
  /**
   * Reads the root configuration's IndexFile and parses it with HashUtils. A NameNotFoundException
   * passes through unchanged so that getIndex can start a new index; other failures become
   * kernel_1500. releaseOpenStream runs in every case, and an SQLException there replaces any
   * exception thrown before it.
   */
  private Index getIndexFromRootConfigDB(long rootCfgCID) throws ConfigurationException, NameNotFoundException {
    
    Index index = null;
    try {
      try {
        InputStream inStream = m_dbconn.getDBAccess().getFileEntry(rootCfgCID, "IndexFile");
        index = HashUtils.getIndex(inStream);
        inStream.close();
      } catch (NameNotFoundException nnfExc) {
        throw nnfExc;
      } catch (Exception exc) {
        throw new ConfigurationException(exc, "kernel_1500", new Object[] { "Cannot obtain index for CID [" + rootCfgCID + "]"});
      }
    } finally {
      try {
        m_dbconn.getDBAccess().releaseOpenStream();
      } catch (SQLException e) {
        throw new ConfigurationException(e, "kernel_1500", new Object[] { "Error on closing result set for index at CID  [" + rootCfgCID + "]"});
      }
    }    
    return index;
  }

  /**
   * Parses the "indexRootCID" internal entry as a decimal long; a missing or non-numeric entry
   * throws NumberFormatException, which updateConfig wraps as kernel_1501.
   */
  private long getIndexRootCID(Map internalEntries) {

    String indexRootCIDString = (String) internalEntries.get("indexRootCID");    
    return (new Long(indexRootCIDString)).longValue();
  }
  
  /**
   * Builds the index root path from the "indexRootPath" internal entry.
   */
  private ConfigurationPath getIndexRootCfgPath(Map internalEntries) {
    String indexRootPath = (String) internalEntries.get("indexRootPath");    
    return ConfigurationPath.getConfigurationPath(indexRootPath);
  }
  
  /**
   * For each remembered configuration, makes its path relative to the index root and adds every
   * collected file with the hash its HashInputStream gives. flush calls this after flushInternal,
   * so the file batches that consume these streams have already run. Both tables are then cleared,
   * and every cached index, including ones changed only by deletes or new folders, is written
   * through updateIndicesDB.
   */
  private void updateIndicesWithFileHashes() throws ConfigurationException {
    
    Enumeration enumeration = this.m_filesForConfig.keys();
    
    while (enumeration.hasMoreElements()) {
      ConfigurationData cfgData = (ConfigurationData)enumeration.nextElement();
      
      Map internalEntries = cfgData.getInternalEntries();
      
      long indexRootCID = this.getIndexRootCID(internalEntries);        
      ConfigurationPath indexRootCfgPath = this.getIndexRootCfgPath(internalEntries);
        
        
      // The path comes from the configuration parameters, not from getPath as in updateConfig.
      ConfigurationPath dataPath = ConfigurationPath.getConfigurationPath(cfgData.getConfigParams().getConfigurationPath()); 
      String relPathCfgData = indexRootCfgPath.getRelPathForSubPath(dataPath);
      
      Index index = this.getIndex(indexRootCfgPath, indexRootCID);
      
      Hashtable streamsForFiles = (Hashtable)m_filesForConfig.get(cfgData);
      
      Set entries = streamsForFiles.entrySet();
      
      Iterator iter = entries.iterator();
      while (iter.hasNext()) {
        Map.Entry element = (Map.Entry) iter.next();
        String fName = (String) element.getKey();
        HashInputStream hashStream = (HashInputStream)element.getValue();
          byte hash[] = hashStream.hash();
          try {
            index.addFileTo(relPathCfgData, fName, hash, true, true); 
          } catch (Exception e) {
            throw new ConfigurationException("kernel_1500", new Object[] { "Error on adding file " + fName + " to index at path " + indexRootCfgPath.getPathString() + ". "});
        }
      } 
      // Each per-configuration table is cleared before the outer map itself is cleared.
      streamsForFiles.clear();
    }
    this.m_filesForConfig.clear();       
    this.updateIndicesDB();    
  }

  /**
   * Serializes each cached index and writes it as the "IndexFile" of its root CID with file type
   * 0, as an insert for new indices and an update for loaded ones. flushInternal runs right after
   * each write, so the queued file batch executes at once. Both maps are cleared afterwards, so a
   * later getIndex goes back to the database for that root CID.
   */
  private void updateIndicesDB() throws ConfigurationException {

    Set entrySet = this.m_newIndicesForRootConfigs.entrySet();
    
    Iterator iter = entrySet.iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      
      Long rootCfgCIDLong = (Long)entry.getKey();
      Index index = (Index)entry.getValue();
      
      byte[] indexAsByteArr = index.toByteArr();
      InputStream inStream = new  ByteArrayInputStream(indexAsByteArr);
        
      try {
        this.m_dbconn.getDBAccess().addInsertFileAsStreamWithLength(rootCfgCIDLong, "IndexFile", inStream, indexAsByteArr.length, m_transId, 0);
        this.flushInternal();
      } catch (Exception exc) {
        throw new ConfigurationException(exc, "kernel_1501", new Object[] { "Error on writing index for this CID to database", rootCfgCIDLong });
      }
    }
    this.m_newIndicesForRootConfigs.clear();
    
    entrySet = this.m_updateIndicesForRootConfigs.entrySet();
    
    iter = entrySet.iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      
      Long rootCfgCIDLong = (Long)entry.getKey();
      Index index = (Index)entry.getValue();
      
      byte[] indexAsByteArr = index.toByteArr();
      InputStream inStream = new  ByteArrayInputStream(indexAsByteArr);
        
      try {
        this.m_dbconn.getDBAccess().addUpdateFileAsStreamWithLength(rootCfgCIDLong, "IndexFile", inStream, indexAsByteArr.length, m_transId, 0);
        this.flushInternal();
      } catch (Exception exc) {
        throw new ConfigurationException(exc, "kernel_1501", new Object[] { rootCfgCIDLong, "" });
      }
    }

    this.m_updateIndicesForRootConfigs.clear();
  }

  /**
   * Returns one Index object per root CID for as long as the maps hold it, so all edits in the
   * transaction accumulate in that object. Lookup goes through new indices, then loaded ones, then
   * the database; when no IndexFile exists, an empty index is created from the root path's name
   * and marked as new. The long CID is boxed to Long, the key type updateIndicesDB expects.
   */
  private Index getIndex(ConfigurationPath indexRootCfgPath, long indexRootCID) throws ConfigurationException {
    Index index = (Index) this.m_newIndicesForRootConfigs.get(indexRootCID);
    if (index == null) {
      index = (Index) this.m_updateIndicesForRootConfigs.get(indexRootCID);
    } 
    if (index == null) {        
      try {
        index = this.getIndexFromRootConfigDB(indexRootCID);
        this.m_updateIndicesForRootConfigs.put(indexRootCID, index);
      } catch (NameNotFoundException nnfExc) {
        index = HashUtils.createIndex(indexRootCfgPath.getNameFromPath());
        this.m_newIndicesForRootConfigs.put(indexRootCID, index);
      }
    }
    return index;
  }
  
  /**
   * @see com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor#commitUpdate()
   */
  public void commitUpdate() throws ConfigurationException {
    try {
      if (m_dbconn != null) {        
        flushInternal();
        if (!m_isExternalConnectionUsed) {
          m_dbconn.getDBAccess().commit();
        }
        updateFileEntries(2);
        if (LOCATION.bePath()) {
          SimpleLogger.trace(200, LOCATION, "Database commit");
        }
      } 
    } catch (Exception e) {
      
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot perform database commit", e);
      }
      
      try {
        rollbackUpdate();
      } catch (Exception ee) {
        if (LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(100, LOCATION, "Cannot rollback after failed database commit", ee);
        }
      }      
      
      throw new ConfigurationException(e, "kernel_1501", new Object[] { "", "" });
    } finally {
      // A pooled connection is released and cleared whether or not the commit worked; an external
      // one stays set and is reused by the next updateConfig call.
      if ((m_dbconn != null) && (!m_isExternalConnectionUsed)) {
        m_connPool.releaseConnection(m_dbconn);
        m_dbconn = null;      
      }
    }
  }
  
  /**
   * @see com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor#flush()
   */
  public void flush() throws ConfigurationException {
    
    flushInternal();
    
    updateIndicesWithFileHashes();
  }

  /**
   * Runs every batch kind in a fixed order: all deletes of entries, files and configurations
   * first, then configuration inserts and updates, then entry and file operations, whatever order
   * updateConfig queued them in. Does nothing without a connection. Only an SQLException triggers
   * the rollback here; other exceptions pass through untouched.
   */
  private void flushInternal() throws ConfigurationException {
    
    try {
      if (m_dbconn != null) {
        
        m_dbconn.getDBAccess().execDeleteEntriesBatch();
        m_dbconn.getDBAccess().execDeleteAllEntriesBatch();
        m_dbconn.getDBAccess().execDeleteFilesBatch();
        m_dbconn.getDBAccess().execDeleteConfigBatch();
        m_dbconn.getDBAccess().execInsertConfigBatch();
        m_dbconn.getDBAccess().execUpdateConfigBatch();
        m_dbconn.getDBAccess().execInsertEntryBatch();
        m_dbconn.getDBAccess().execUpdateEntryBatch();
        m_dbconn.getDBAccess().execDeleteEntryBatch();
        m_dbconn.getDBAccess().execInsertFileBatch();
        m_dbconn.getDBAccess().execUpdateFileBatch();        
        m_dbconn.getDBAccess().execDeleteFileBatch();
      } 
    } catch (SQLException e) {
      
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot flush data to database", e);
        SQLException nested = e;
        int i = 0;
        // Every exception chained through getNextException is traced with its position, counting
        // from 0.
        while ((nested = nested.getNextException()) != null) {
          SimpleLogger.traceThrowable(100, LOCATION, "Chained Exception [" + i++ + "]", nested);
        }
      }
      
      try {
        rollbackUpdate();
      } catch (Exception ee) {
        if (LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(100, LOCATION, "Cannot rollback after failed database flush", ee);
        }
      }      
      
      throw new ConfigurationException(e, "kernel_1501", new Object[] { "", "" });
    }
  }
  
  /**
   * @see com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor#rollbackUpdate()
   */
  public void rollbackUpdate() throws ConfigurationException {
    try {
      if (m_dbconn != null) {
        m_dbconn.getDBAccess().clearAllBatches();
        if (!m_isExternalConnectionUsed) {
          m_dbconn.getDBAccess().rollback();
        }
        updateFileEntries(3);
      } 
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot rollback data", e);
      }
      
      throw new ConfigurationException(e, "kernel_1501", new Object[] { "", "" });
    } finally {
      if ((m_dbconn != null) && (!m_isExternalConnectionUsed)) {
        this.m_connPool.releaseConnection(m_dbconn);
        this.m_dbconn = null;      
      }
    }
  }
  
  /**
   * Sets the status on every file entry recorded since the last call and then empties the list, so
   * a later commit or rollback does not touch those entries again. commitUpdate passes 2 and
   * rollbackUpdate passes 3.
   */
  public void updateFileEntries(int status) {
    Iterator it = this.m_fileEntriesForStatusUpdate.iterator();
    while (it.hasNext()) {
      FileEntry entry = (FileEntry)it.next();
      entry.setStatus(status);
    }
    m_fileEntriesForStatusUpdate.clear();
  }
}

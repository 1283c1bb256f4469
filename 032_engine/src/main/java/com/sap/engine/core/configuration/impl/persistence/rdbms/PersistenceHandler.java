/*
 * Reads and lists configuration data kept in a relational database, borrowing connections from a
 * pool that the constructor builds and that close shuts down. Nearly every public method follows
 * one pattern: take a connection, call its data access object, and return the connection in a
 * finally block. Unexpected exceptions are logged and wrapped in a ConfigurationException with
 * code kernel_1501, while some methods pass NameNotFoundException or ConfigurationException
 * through unchanged. The three readConfig overloads share readConfigInternal, which uses cache
 * mode bit 2 to choose between loading everything at once and a lighter object that starts with
 * empty value and sub-configuration maps. The constructor also clears a temporary folder on disk,
 * and getFileLoader hands its connection over to the loader it returns.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheAllImpl;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheEntryImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.StorageInformation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class PersistenceHandler {

  // DO NOT USE SYNCHRONIZATION IN THIS CLASS
  DBConnectionPool m_connPool;
  /**
   * Built over the same pool as the handler, so generating keys draws on the same connections as
   * reading.
   */
  KeyGenerator     m_keyGen;

  public PersistenceHandler(Properties connProps)
    throws ConfigurationException {
    // The pool has to exist before the key generator, because the generator's constructor receives
    // it.
    m_connPool = new DBConnectionPool(connProps);
    m_keyGen = new KeyGenerator(m_connPool);

    // Temporary files left from an earlier run are removed at startup. If any file cannot be
    // deleted, the failure is logged and construction is aborted with kernel_1533, so no handler
    // is created.
    File configLib = new File(DBAccessDefault.TEMP_FOLDER_NAME);
    if(configLib.exists() && configLib.isDirectory()) {
      try {
        doRecursiveDelete(configLib);
      }
      catch (IOException exc) {
        Environment.getInstance().getLogging().logThrowable("Error while deleting temporary files during startup in folder " + configLib.getAbsolutePath() + ". Please see if other processes are locking this folder.", exc);
        throw new ConfigurationException(exc, "kernel_1533", new Object[]{configLib.getAbsolutePath()});
      }
    }
  }

  public String getConnectionParameter() {
    return m_connPool.getConnectionParameter();
  }

  /**
   * Deletes depth first: a subdirectory's contents are removed before the subdirectory, and the
   * given directory is removed last, because a directory can only be deleted once it is empty.
   */
  private void doRecursiveDelete(File dir)
    throws IOException {
    if(dir != null) {
      File[] files = dir.listFiles();
      // Stops at the first file that cannot be deleted. Entries already deleted stay gone, and the
      // rest are left in place.
      for (int i = 0; i < files.length; i++) {
        if(files[i].isDirectory()) {
          doRecursiveDelete(files[i]);
        }
        else {
          if(!files[i].delete()) {
            throw new IOException("Cannot delete temporary file: " + files[i].getAbsolutePath());
          }
        }
      }
      if(!dir.delete()) {
        throw new IOException("Cannot delete temporary directory: " + dir.getAbsolutePath());
      }
    }
  }

  public ConfigurationData readConfig(long CID)
    throws ConfigurationException {

    DBConnection dbconn = m_connPool.getConnection();
    try {
      ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(CID);
      return readConfigInternal(dbconn, entry);
    } catch (ConfigurationException cfgExc) {
      throw cfgExc;
    }
    catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  /**
   * No catch is needed here because readConfigInternal already converts its failures into
   * ConfigurationException. The finally block still returns the connection on both success and
   * failure.
   */
  public ConfigurationData readConfig(ConfigMetaDataImpl entry)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      return readConfigInternal(dbconn, entry);
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public ConfigurationData readConfig(ConfigurationPath path)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(path);
      return readConfigInternal(dbconn, entry);
    } catch (ConfigurationException cfgExc) {
      throw cfgExc;
    }
    catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {path.getPathString(), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public long getCID(ConfigurationPath path)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(path);
      return entry.getCID();
    }
    catch (NameNotFoundException nnExc) {
      throw nnExc;
    }
    catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {path.getPathString(), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public ConfigMetaDataImpl getConfigMetaData(ConfigurationPath path)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(path);
      return entry;
    }
    catch (NameNotFoundException nnExc) {
      throw nnExc;
    }
    catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {path.getPathString(), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  /**
   * Borrows no connection itself; the processor receives the pool and the transaction id and
   * obtains connections on its own.
   */
  public UpdateProcessor getUpdateProcessor(String transactionId) {
    UpdateProcessor proc = new UpdateProcessor(m_connPool, transactionId);
    return proc;
  }

  /**
   * Unlike the other readers, there is no finally block. On success the borrowed connection stays
   * with the returned FileLoader, so releasing it is left to whoever holds the loader. It is
   * released here only if construction fails.
   */
  public FileLoader getFileLoader(long CID, String name)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      return new FileLoader(dbconn, CID, name);
    }
    catch (Exception e) {
      m_connPool.releaseConnection(dbconn);
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), name});
    } catch (Error e) {
      m_connPool.releaseConnection(dbconn);
      Environment.getInstance().getLogging().logThrowable(e);
      throw e;
    }
  }

  public void close() {
    m_connPool.close();
  }

  public ValueEntry readValue(long CID, String name)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      ValueEntry entry = dbconn.getDBAccess().getConfigEntry(CID, name);
      return entry;
    } catch (NameNotFoundException nnExc) {
      throw nnExc;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), name});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public String[] getAllValueNames(long CID)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      String[] names = dbconn.getDBAccess().getConfigEntryNames(CID);
      return names;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public String[] getAllRootNames()
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      // The keys of the sub-configuration map under ROOT_ID are the root names. If there are no
      // roots, a zero-length array is returned.
      HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(ConfigurationData.ROOT_ID));
      Vector names = new Vector(subConfigs.keySet());
      return (String[])names.toArray(new String[names.size()]);
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {"", ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public ConfigMetaData[] getAllRootConfigsMetaData()
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(ConfigurationData.ROOT_ID));
      // Takes the map's values rather than its keys, so each element is expected to be
      // ConfigMetaData. The array store would fail for any other type.
      return (ConfigMetaData[])subConfigs.values().toArray(new ConfigMetaData[0]);
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {"", ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  /**
   * parentPath appears only in the error message; the lookup uses CID alone.
   */
  public Vector getAllSubConfigNames(long CID, ConfigurationPath parentPath)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(CID));
      Vector names = new Vector(subConfigs.keySet());
      return names;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), parentPath.getPathString()});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public HashMap readAllValues(long CID)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      // Returns a shallow HashMap copy, so a caller adding or removing keys does not change the
      // map produced by the data access layer.
      HashMap configEntries = new HashMap(
        dbconn.getDBAccess().getConfigEntries(CID));
      return configEntries;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), ""});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public HashMap readAllSubConfigurations(long CID, ConfigurationPath parentPath)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(CID));
      return subConfigs;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), parentPath.getPathString()});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public boolean existsEntry(long CID, String name)
    throws ConfigurationException {
    DBConnection dbconn = m_connPool.getConnection();
    try {
      // A missing entry gives false rather than an exception. Only access failures are wrapped.
      boolean isOk = dbconn.getDBAccess().checkEntry(CID, name);
      return isOk;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      throw new ConfigurationException(e, "kernel_1501", new Object[] {new Long(CID), name});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

  public KeyGenerator getKeyGenerator()
    throws ConfigurationException {
    return m_keyGen;
  }

  public StorageInformation getStorageInformation() {
    // The storage type is always reported as RDBMS; only the vendor id comes from the pool.
    return new StorageInformation("RDBMS", m_connPool.getStorageVendorId());
  }

  public int[] getPoolStatistics() {
    return m_connPool.getPoolStatistics();
  }

  //-------------- Private methods ---------------------------------------------

  private ConfigurationData readConfigInternal(DBConnection dbconn, ConfigMetaDataImpl entry)
    throws ConfigurationException {

    // entry must not be null, because its path is read here, before the try block, to build the
    // trace label.
    final String FUNCT = "PersistenceHandler.readConfigInternal for Configuration: " + entry.getPath().getPathString();
    try {
      Environment.getInstance().getLogging().trace(2, FUNCT, "PersistenceHandler.readConfigInternal");

      ConfigurationData result = null;

      HashMap valueEntries = new HashMap();
      HashMap fileEntries = new HashMap();

      // cache mode bit 2: load values, files and sub-configurations at once
      if((entry.getCacheMode() & 2) == 2) {
        // For example, cache mode 3 gives 3 & 2 = 2, so sub-configurations, values and files are
        // all read here. Cache mode 1 gives 1 & 2 = 0 and takes the else branch.
        HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(entry.getCID()));
        dbconn.getDBAccess().getConfigAndFileEntries(entry.getCID(), valueEntries, fileEntries);
        result = new ConfigurationDataCacheAllImpl(entry, valueEntries, fileEntries, subConfigs, this);
      } else {
        // Lighter path: only file entries are read now. The value and sub-configuration maps are
        // passed in empty, and the handler is passed along as well, which the result can use to
        // reach the database later.
        HashMap subConfigs = new HashMap();
        fileEntries = new HashMap(dbconn.getDBAccess().getFileEntries(entry.getCID()));
        result = new ConfigurationDataCacheEntryImpl(entry, valueEntries, fileEntries, subConfigs, this);
      }
      return result;
    } catch (ConfigurationException cfgExc) {
      // Lets ConfigurationExceptions raised by the data access calls keep their own code and
      // arguments.
      throw cfgExc;
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
      // Any other failure is logged and wrapped with empty arguments; callers that wrap again add
      // their own CID or path only when the failure is not a ConfigurationException.
      throw new ConfigurationException(e, "kernel_1501", new Object[] {"", ""});
    }
  }
}

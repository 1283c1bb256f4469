/*
 * Abstract contract for the relational storage behind the configuration manager. It covers reading
 * configurations, values, files and metadata, handing out update processors, file loaders and key
 * generators, and maintenance such as re-encryption, low-level migration and consistency checks.
 * Configurations are addressed either by a ConfigurationPath or by a numeric configuration id;
 * getCID and getConfigMetaData map a path to the id and metadata that the id-based readers take.
 * The only state is the static object factory.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.persistence.PersistenceObjectFactory;
import com.sap.engine.core.configuration.impl.persistence.migration.LowLevelDataMigrator;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.StorageInformation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

public abstract class PersistenceHandler {

  /**
   * Static, so one factory is shared by every handler instance; assigning it through any instance
   * replaces it for all of them.
   */
  public static PersistenceObjectFactory factory = null;

  /**
   * Only assigns the shared static field; nothing in this body throws, despite the declared
   * exception.
   */
  public void setPersistenceObjectFactory (PersistenceObjectFactory aFactory) throws ConfigurationException {
    factory = aFactory;
  }

  abstract public String[] searchConfigEntries(ConfigurationPath path, String whereStatement) throws ConfigurationException;
  abstract public String[] searchFileEntries(ConfigurationPath path, String whereStatement) throws ConfigurationException;
  abstract public long getHierarchyModificationTS(ConfigurationPath path) throws ConfigurationException;
  abstract public ConfigurationData readConfig(long cid) throws ConfigurationException;
  abstract public ConfigurationData readConfig(ConfigMetaDataImpl metaData) throws ConfigurationException;
  abstract public ConfigurationData readConfig(ConfigurationPath path) throws ConfigurationException;
  abstract public long getCID(ConfigurationPath path) throws ConfigurationException;
  abstract public ConfigMetaDataImpl getConfigMetaData(ConfigurationPath path) throws ConfigurationException;

  /**
   * Writes go through an UpdateProcessor obtained for a transaction id, not through this class.
   */
  abstract public UpdateProcessor getUpdateProcessor(String txId);
  /**
   * The type flags are passed on to the loader; FileLoaderImpl treats their lowest bit as marking
   * encrypted content.
   */
  abstract public FileLoader getFileLoader(long cid, String name, int type) throws ConfigurationException;
  abstract public byte[] getLargeEntryData(long cid, String name) throws ConfigurationException;
  abstract public void close();

  abstract public ValueEntry readValue(ConfigurationPath path, long cid, String name) throws ConfigurationException;
  abstract public String[] getAllValueNames(long cid) throws ConfigurationException;
  abstract public String[] getAllRootNames() throws ConfigurationException;
  abstract public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException;
  abstract public Vector getAllSubConfigNames(long cid, ConfigurationPath pathOfTheParent) throws ConfigurationException;
  abstract public HashMap readAllValues(ConfigurationPath path, long cid) throws ConfigurationException;
  abstract public Map readInternalEntries(ConfigurationPath path, long cid) throws ConfigurationException;
  abstract public HashMap readAllSubConfigurations(long cid, ConfigurationPath path) throws ConfigurationException;
  abstract public HashSet getAllDerivedConfigurations() throws ConfigurationException;
  abstract public boolean existsEntry(long cid, String name) throws ConfigurationException;

  abstract public KeyGenerator getKeyGenerator() throws ConfigurationException;
  abstract public StorageInformation getStorageInformation();
  abstract public int[] getPoolStatistics();
  /**
   * CrypterImpl passes a configuration handler's transaction id as this argument.
   */
  abstract public void reencryptAllSecureContent(String bcUser) throws ConfigurationException;
  abstract public void processLowLevelMigration(LowLevelDataMigrator migrator) throws ConfigurationException;
  /**
   * Takes the repair setting as an int and reports the outcome as a String.
   */
  public abstract String processDBConsistencyTests(int autoRepair) throws ConfigurationException;

}

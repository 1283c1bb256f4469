/*
 * Reads and maintains a configuration store kept in relational database tables. Every public read
 * method borrows a DBConnection from the pool built in the constructor and delegates to that
 * connection's DBAccess. On failure it traces at debug level, wraps the cause in a
 * ConfigurationException with code kernel_1501, and hands the connection back in a finally block.
 * The three readConfig variants all go through readConfigInternal, which picks between a full
 * preload and a lighter load from the cache mode; the protection domain file is loaded only after
 * the connection is released. Updates, re-encryption, low-level migration and the text-report
 * consistency tests each run on a single pooled connection.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheAllImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.core.configuration.impl.persistence.migration.LowLevelDataMigrator;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.lib.io.FileUtils;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.jdbc.direct.DirectConnection;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

/**
 * Concrete handler that owns one connection pool and one key generator, both created once in the
 * constructor and kept for the object's lifetime.
 */
public class PersistenceHandlerImpl extends PersistenceHandler {

	/**
	 * Source of every connection this class uses; other code can replace it because it is
	 * package-private and not final, and close() shuts it down.
	 */
	DBConnectionPool m_connPool;
	/**
	 * Built on the same pool as everything else and handed out unchanged by getKeyGenerator.
	 */
	KeyGenerator m_keyGen;
	
	/**
	 * Shared trace location; each call first checks beDebug or bePath, so trace strings are only
	 * built when that level is active.
	 */
	private static final Location LOCATION = Location.getLocation(PersistenceHandlerImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

	
	/**
	 * Builds the pool from the given connection properties and then clears the temporary folder.
	 * An exception from pool or key generator creation leaves the constructor, and no cleanup
	 * runs.
	 */
	public PersistenceHandlerImpl ( Properties connProps ) throws ConfigurationException {
		//create pool
		m_connPool = new DBConnectionPoolImpl(connProps);		
		// Created after the pool because the key generator takes the pool as its only argument.
		m_keyGen = new KeyGeneratorImpl(m_connPool);
		
    //delete temporary files
    File tempFolder = new File(DBAccess.TEMP_FOLDER_NAME);
    // Leftover temporary files are removed at startup. A failed delete is only warned about on the
    // console and in the log and does not stop construction.
    if( tempFolder.exists() && tempFolder.isDirectory() ){
      // deleteDirectory reports success as a boolean rather than throwing, so a false result is
      // the only failure signal checked here.
      boolean success = FileUtils.deleteDirectory(tempFolder);
      if( !success ){
        // The hint text appears twice: once in this console string with the path already
        // concatenated, and once in the log call, where the {0} placeholder is filled from the
        // parameter array.
        String message = 
        "Error while deleting temporary files during startup in folder ["+FileUtils.getFullPath(tempFolder) + "].\n"+
        "            Hints: 1) Ensure that current process is started with <sid>adm user\n"+
        "                   2) Check if the directories and files are accessible for <sid>adm user\n"+
        "                   3) Check if other processes are locking files in this folder"
        ;
        // The empty println separates the warning from earlier console output before the warning
        // line itself.
        System.out.println();
        System.out.println("   WARNING: "+message);
        SimpleLogger.log(Severity.WARNING
          , Category.SYS_CONFIGURATION
          , LOCATION
          , "ASJ.krn_cfg.010001"
          , "Error while deleting temporary files during startup in folder [{0}].\n"+
            "            Hints: 1) Ensure that current process is started with <sid>adm user\n"+
            "                   2) Check if the directories and files are accessible for <sid>adm user\n"+
            "                   3) Check if other processes are locking files in this folder"
          , new Object[]{FileUtils.getFullPath(tempFolder)}
        );
      }
    }		
	}
	
	public String getConnectionParameter() {
		// This cast assumes the pool is the DBConnectionPoolImpl created in the constructor.
		return ((DBConnectionPoolImpl)m_connPool).getConnectionParameter();		
		
	}

	/**
	 * Only SQLException is wrapped; any other exception leaves unwrapped. The connection goes back
	 * through dbconn.release() instead of m_connPool.releaseConnection, unlike most methods below.
	 */
	public String[] searchConfigEntries ( ConfigurationPath subTree, String name ) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		
		try {
			return dbconn.getDBAccess().searchConfigEntries(subTree, name);
		} catch (SQLException e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot search for [" + name + "] config entries in ["+subTree.getPathString()+"]",e);	
			}			
			// The single message argument is a fixed description; the subtree and name reach only
			// the debug trace.
			throw new ConfigurationException(e,"kernel_1501",new Object[]{"SQL Error when searching Config-/PropertyEntries"});								
		} finally {
			dbconn.release();	
		}			
	
	}
	
	/**
	 * Same shape as searchConfigEntries, but it delegates to searchFiles and also releases through
	 * dbconn.release().
	 */
	public String[] searchFileEntries ( ConfigurationPath subTree, String name ) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		
		try {
			return dbconn.getDBAccess().searchFiles( subTree, name);
		} catch (SQLException e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot search for [" + name + "] file entries in ["+subTree.getPathString()+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{"SQL Error when searching file entries"});								
		} finally {
			dbconn.release();	
		}			
	}
	
	
	/**
	 * Returns the modification time stamp that DBAccess computes for the given subtree; only
	 * SQLException is wrapped.
	 */
	public long getHierarchyModificationTS ( ConfigurationPath subTree) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		
		try {
			return dbconn.getDBAccess().getHierarchyModificationTS(subTree);
		} catch (SQLException e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain modification time stamp for ["+subTree.getPathString()+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{"SQL Error when searching file entries"});								
		} finally {
			dbconn.release();	
		}					
	}
	
	
	/**
	 * Returns null when no configuration has this CID. A ConfigurationException from
	 * readConfigInternal is rethrown as is, so its own code and arguments survive. Any other
	 * exception is wrapped with the CID and an empty string.
	 */
	public ConfigurationData readConfig( long CID ) throws ConfigurationException {
		ConfigurationData result = null;
		DBConnection dbconn = m_connPool.getConnection();
		try {
			ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(CID);
			if(entry != null) {				
				result = readConfigInternal(dbconn, entry);
			}
			return result;
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot read configuration with CID  ["+CID+"]",e);	
			}
			throw new ConfigurationException(e,"kernel_1501",new Object[]{Long.valueOf(CID),""});
		} finally {			
			m_connPool.releaseConnection(dbconn);
      // The protection domain file is loaded only after the connection is returned to the pool,
      // and only when a configuration was found; an exception thrown here replaces any exception
      // from the try block.
      loadAdditionalData( result );
		}
	}
	
	/**
	 * Works from meta-data the caller already holds, so normally no lookup by CID or path is
	 * needed before reading.
	 */
	public ConfigurationData readConfig(ConfigMetaDataImpl entry) throws ConfigurationException {
		ConfigurationData result = null;
		DBConnection dbconn = m_connPool.getConnection();
		// Bit 2 of the configuration type with no linked path means the passed meta-data is
		// incomplete, so it is reloaded by CID first; a configuration that no longer exists gives
		// null.
		if( (entry.getConfigurationType() & 2) != 0 && entry.getLinkedPath() == null){
			try {
				// If this call throws, entry still holds the passed meta-data, so the catch block
				// reports the caller's CID and path.
				entry = dbconn.getDBAccess().getConfiguration(entry.getCID());
				if(entry == null){
					// This early return skips the finally block below, so the connection is
					// released here.
					m_connPool.releaseConnection(dbconn);
					return null;
				}
			} catch (Exception e) {
				if (LOCATION.beDebug()){
					SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot read configuration data for [" + entry.getConfigurationPath() + "]",e);	
				}				
				// The connection is released here because this catch is outside the later
				// try/finally that normally releases it.
				m_connPool.releaseConnection(dbconn);
				throw new ConfigurationException(e,"kernel_1501",new Object[]{Long.valueOf(entry.getCID()), entry.getPath().getPathString()});
			}
		}
		
		// There is no catch here: readConfigInternal already turns every failure into a
		// ConfigurationException, so exceptions pass through unchanged.
		try {
			result = readConfigInternal(dbconn, entry);
			return result;
		} finally {			
			m_connPool.releaseConnection(dbconn);
			// Runs even when readConfigInternal throws; result is then null and loading is
			// skipped.
			loadAdditionalData( result );
		}  		
	}
	
	/**
	 * Same flow as readConfig(long), but the lookup is by path; null means no configuration exists
	 * at that path, and wrapped errors carry the path string.
	 */
	public ConfigurationData readConfig(ConfigurationPath path) throws ConfigurationException {
		ConfigurationData result = null;
		DBConnection dbconn = m_connPool.getConnection();
		try {
			ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(path);
			if(entry != null) {
				result = readConfigInternal(dbconn, entry);
			}	
			return result;
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot read configuration data for ["+path.getPathString()+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{path.getPathString(),""});
		} finally {			
			m_connPool.releaseConnection(dbconn);
      loadAdditionalData( result );
		}
	}
  
  /**
   * Tolerates null, so each readConfig variant can call it from finally without checking whether a
   * result was built.
   */
  private void loadAdditionalData( ConfigurationData data ) throws ConfigurationException{
    if( data != null ) {
      data.loadProtectionDomainFile();
    }
  }
	
	/**
	 * Because failures throw and not-found returns Long.MAX_VALUE, a caller can tell "missing"
	 * from "error" without catching.
	 */
	public long getCID(ConfigurationPath path) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			ConfigMetaDataImpl entry = dbconn.getDBAccess().getConfiguration(path);
			if(entry == null){
				// Long.MAX_VALUE is the not-found marker, so callers must check for it instead of
				// null.
				return Long.MAX_VALUE;
			}	 
			return entry.getCID();	
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain CID of ["+path.getPathString()+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{path.getPathString(),""});
		} finally {			
			m_connPool.releaseConnection(dbconn);
		}
	}
	
	/**
	 * Passes getConfiguration's result through unchanged; the readConfig variants treat a null
	 * from the same call as "no such configuration".
	 */
	public ConfigMetaDataImpl getConfigMetaData(ConfigurationPath path) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().getConfiguration(path);			
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain meta-data of ["+path.getPathString()+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{path.getPathString(),""});
		} finally {			
			m_connPool.releaseConnection(dbconn);		
		}
	}
	/**
	 * Borrows no connection itself. Each call returns a new processor bound to the shared pool and
	 * the given transaction id.
	 */
	public UpdateProcessor getUpdateProcessor(String transactionId) {
		return new UpdateProcessorImpl(m_connPool, transactionId);
	}
	
	/**
	 * Any Exception is wrapped with the CID and name. An Error is rethrown unwrapped, but only
	 * after the connection is returned.
	 */
	public FileLoader getFileLoader(long CID, String name, int type) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			// On success the connection stays open and belongs to the returned loader, which must
			// release it; it is released here only when construction fails.
			return new FileLoaderImpl(dbconn, CID, name, type);						
		} catch (Exception e) {
			m_connPool.releaseConnection(dbconn);
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain file loader for [" + name + "] with CID [" + CID + "] and type ["+type+"]",e);	
			}			
			throw new ConfigurationException(e,"kernel_1501",new Object[]{Long.valueOf(CID),name});
		} catch (Error error) {
			m_connPool.releaseConnection(dbconn);
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot release DB connection [" + dbconn + "]",error);	
			}			
			throw error;
		}	
	}

	/**
	 * A ConfigurationException raised by DBAccess keeps its own code. Other failures are wrapped
	 * with a message that names the entry.
	 */
	public byte[] getLargeEntryData(long cid, String name) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().getLargeConfigEntryData(cid, name);
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get large entry data for [" + name + "] with CID [" + cid + "]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(cid),"Error while reading large entry data for entry '" + name + "'."});
		} finally {			
			m_connPool.releaseConnection(dbconn);
		}
	}
	
	/**
	 * Shuts the pool down; the key generator and update processors handed out earlier depend on
	 * that same pool.
	 */
	public void close(){
		m_connPool.close();
	}

	/**
	 * Only NameNotFoundException is rethrown as is, so callers can tell a missing value apart.
	 * Every other exception, including other ConfigurationExceptions, is wrapped with the CID and
	 * name.
	 */
	public ValueEntry readValue(ConfigurationPath path, long CID, String name) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().getConfigEntry(path, CID, name);
		} catch (NameNotFoundException e) {
			throw e;						
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get value entry for [" + name + "] in ["+path.getPathString()+"] with CID [" + CID + "]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),name});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}				
	}		

	/**
	 * Returns whatever name array DBAccess builds for the CID; any failure is wrapped with the
	 * CID.
	 */
	public String[] getAllValueNames(long CID) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().getConfigEntryNames(CID);
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all value names for CID [" + CID + "]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),""});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}	
	}						

	/**
	 * The names come from the keys of a HashMap, so their order in the returned array is
	 * unspecified and can differ between calls.
	 */
	public String[] getAllRootNames() throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {			
			// Root configurations are the sub-configurations of ROOT_ID; the returned map is
			// copied, so callers can change the result freely.
			HashMap entries = new HashMap(dbconn.getDBAccess().getSubConfigurations(ConfigurationData.ROOT_ID));
			Vector names = new Vector(entries.keySet());
			return (String[]) names.toArray(new String[names.size()]);
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all root configuration names",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{"",""});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}	
	}

	/**
	 * Same ROOT_ID lookup as getAllRootNames, but returns the map values; the zero-length array
	 * lets toArray allocate one of the right size.
	 */
	public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException	{
		DBConnection dbconn = m_connPool.getConnection();
		try {			
			HashMap entries = new HashMap(dbconn.getDBAccess().getSubConfigurations(ConfigurationData.ROOT_ID));
			return (ConfigMetaData[]) entries.values().toArray(new ConfigMetaData[0]);
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all root configuration meta-data",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{"",""});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}
	}	

	/**
	 * The Vector holds the sub-configuration names (the map keys) in HashMap iteration order;
	 * parentPath is used only in error messages.
	 */
	public Vector getAllSubConfigNames(long CID, ConfigurationPath parentPath) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			HashMap entries = new HashMap(dbconn.getDBAccess().getSubConfigurations(CID));
			return new Vector(entries.keySet());
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all sub-configuration names of ["+parentPath.getPathString()+"] with CID [" + CID + "]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),parentPath.getPathString()});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}								
	}

	/**
	 * Reads all value entries of the configuration; delegates with internalValuesOnly set to
	 * false.
	 */
	public HashMap readAllValues(ConfigurationPath path, long CID) throws ConfigurationException {
		return readAllValues(path, CID, false);
	}
	
	/**
	 * Same query restricted to internal entries by passing true.
	 */
	public HashMap readInternalEntries(ConfigurationPath path, long CID) throws ConfigurationException {
		return readAllValues(path, CID, true);
	}
	
	/**
	 * The DBAccess result is copied into a new HashMap, so the caller can change the returned map
	 * without touching it.
	 */
	private HashMap readAllValues(ConfigurationPath path, long CID, boolean internalValuesOnly) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return new HashMap(dbconn.getDBAccess().getConfigEntries(path, CID, internalValuesOnly));
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all config entries of ["+path.getPathString()+"] with CID [" + CID + "] and ["+(internalValuesOnly ? "internal values only" : "all entries" )+"]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),path.getPathString()});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}					
		
	}

	/**
	 * Returns a copy of the sub-configuration map for CID; as in getAllSubConfigNames, parentPath
	 * only appears in error text.
	 */
	public HashMap readAllSubConfigurations(long CID, ConfigurationPath parentPath) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return new HashMap(dbconn.getDBAccess().getSubConfigurations(CID));
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all sub-configurations of ["+parentPath.getPathString()+"] with CID [" + CID + "]",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),parentPath.getPathString()});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}			
	}
	
	
	/**
	 * Returns the DBAccess set directly without copying, and wraps only SQLException; other
	 * exceptions pass through unwrapped.
	 */
	public HashSet getAllDerivedConfigurations() throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().getAllDerivedConfigurations();
		} catch (SQLException e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get all derived configurations",e);	
			}			
			throw new ConfigurationException(e, "kernel_1501",new Object[]{});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}	
	}				

	
	/**
	 * Returns checkEntry's answer for the name under this CID; failures are wrapped rather than
	 * reported as false.
	 */
	public boolean existsEntry(long CID, String name) throws ConfigurationException {
		DBConnection dbconn = m_connPool.getConnection();
		try {
			return dbconn.getDBAccess().checkEntry(CID, name);
		} catch (Exception e) {
			if (LOCATION.beDebug()){
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot determine if an entry  [" + name + "] with CID ["+CID+"] exists",e);	
			}

			throw new ConfigurationException(e, "kernel_1501",new Object[]{Long.valueOf(CID),name});
		} finally {
			m_connPool.releaseConnection(dbconn);
		}	
	}

	/**
	 * Returns the single generator created in the constructor; despite the throws clause, nothing
	 * here can fail.
	 */
	public KeyGenerator getKeyGenerator() throws ConfigurationException {
		return m_keyGen;
	}
	
	/**
	 * The storage type is fixed to "RDBMS"; the vendor id comes from the pool.
	 */
	public StorageInformation getStorageInformation(){
		return new StorageInformation("RDBMS", m_connPool.getStorageVendorId());
	}
	
	/**
	 * Returns the pool's statistics array as is; its layout is defined by the pool.
	 */
	public int[] getPoolStatistics(){
		return m_connPool.getPoolStatistics();
	}
	
  /**
   * Uses the caller's connection and never releases it, so the caller stays responsible for
   * returning it to the pool. Any non-ConfigurationException failure is wrapped with the entry's
   * CID and path.
   */
  private ConfigurationData readConfigInternal ( DBConnection dbconn, ConfigMetaDataImpl entry ) throws ConfigurationException {
    try {
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Reading configuration for [{0}]", new Object[]{entry.getConfigurationPath()} );
      }
      ConfigurationData result = null;

      // cache mode bit 2: load values, files, internal entries and sub-configurations at once
      if ( (entry.getCacheMode()&2 ) == 2 ) {
        // Example: cache mode 3 gives 3&2 == 2 and takes this full-preload branch, while cache
        // mode 1 gives 0 and takes the else branch. Sub-configurations are preloaded only in this
        // branch.
        HashMap subConfigs = new HashMap(dbconn.getDBAccess().getSubConfigurations(entry.getCID()));

        // The returned array is indexed 0 values, 1 files, 2 internal entries.
        HashMap[] allEntries = dbconn.getDBAccess().getConfigAndFileAndInternalEntries( entry.getPath(), entry.getCID());
        HashMap valueEntries = allEntries[0];
        HashMap fileEntries = allEntries[1];
        HashMap internalEntries = allEntries[2];

        // Values, files, internal entries and sub-configurations are all handed over at
        // construction, so later reads can be served without going back to the database.
        result = new ConfigurationDataCacheAllImpl(entry, valueEntries, fileEntries, internalEntries , null, subConfigs);
      }
      else {
        // Regular values are not read here; null is passed in their place, and only file entries
        // and internal entries are loaded.
        HashMap fileEntries = new HashMap(dbconn.getDBAccess().getFileEntries(entry.getCID()));
        // The final true restricts the query to internal entries; this map is passed on uncopied,
        // while the file map above is copied.
        HashMap internalEntries = dbconn.getDBAccess().getConfigEntries(entry.getPath(), entry.getCID(), true);
        result = factory.createConfigurationDataCacheEntryImpl( entry, null, fileEntries, internalEntries , null );
      }

      return result;
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      if (LOCATION.beDebug()){
        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot read configuration ["+entry.getConfigurationPath()+"]",e);	
      }        
      throw new ConfigurationException(e,"kernel_1501",new Object[] {Long.valueOf(entry.getCID()),entry.getPath().getPathString() });
    } 
  }  
  
  /**
   * Re-encrypts every secured value entry and then every secured file entry on one connection. All
   * writes are tagged with transId, and they are committed together only at the end. Any failure
   * rolls everything back and is rethrown.
   */
  public void reencryptAllSecureContent(String transId) throws ConfigurationException {
    DBConnection dbConn = null;

    try {
      dbConn = m_connPool.getConnection();
      // Each set element is an Object array that describes one secured value entry; the loop below
      // reads it by position.
      HashSet configEntryHashSet = dbConn.getDBAccess().getAllSecureConfigEntries();
      
      // re-encrypt all values of secure entries
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Starting re-encryption of all secured configuration entries" );
      }
      for (Object aConfigEntryHashSet : configEntryHashSet) {
        Object[] elem = (Object[]) aConfigEntryHashSet;
        String name = (String) elem[0];
        // Element layout used here: 0 name, 1 CID, 4 packed type int, 5 encrypted bytes. The casts
        // fail with ClassCastException if the access layer changes this layout, which also
        // triggers a rollback.
        long cid = (Long) elem[1];
        int type = (Integer) elem[4];
        // The three helpers split the packed type int into internal flags, data type and value
        // flags, so the int can be rebuilt after internalFlags changes.
        int internalFlags = ValueHelper.getInternalFlagsFromInt(type);
        int datatype = ValueHelper.getDataTypeFromInt(type);
        int flags = ValueHelper.getFlagsFromInt(type);
        byte[] newEncryptedBytes;

        // Each value is decrypted and encrypted again in memory; a failure for any single entry
        // aborts the whole run and the catch block rolls back every change made so far.
        newEncryptedBytes = Environment.getInstance().getCryptoUtility().reencryptBytes((byte[]) elem[5]);

        // Widened to long because addUpdateConfigEntry takes the length as a long.
        long newBytesLength = newEncryptedBytes.length;

        // A re-encrypted value longer than 2000 bytes is promoted to a large entry by setting
        // internal flag bit 1 and rebuilding the packed type int; a value that was already large
        // stays large even if it shrinks, because the flag is never cleared here.
        if (((internalFlags & 1) == 0) && (newBytesLength > 2000)) {
          internalFlags |= 1; // mark value as large entry
          type = ValueHelper.buildInternalFlagsAndValueFlagsAndDTypeInt(internalFlags, flags, datatype);
        }

        // Large entries pass the bytes in the large-data argument and normal entries in the
        // regular value argument, so the flag decides which column receives the data.
        if ((internalFlags & 1) != 0) {
          // The length passed is that of the re-encrypted bytes, which can differ from the old
          // stored length.
          dbConn.getDBAccess().addUpdateConfigEntry(cid, name, type, newBytesLength, 0, null, null, newEncryptedBytes, false, transId);
        }
        else {
          dbConn.getDBAccess().addUpdateConfigEntry(cid, name, type, newBytesLength, 0, null, newEncryptedBytes, null, false, transId);
        }
      }
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Re-encryption of all secured configuration entries finished successfully" );
      }
      
      // get all secured files
      HashSet fileEntryHashSet = dbConn.getDBAccess().getAllSecureFileEntries(transId);
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Starting re-encryption of all secured file entries" );
      }
      // Each element is read by position: 0 name, 1 CID, 4 type, 5 input stream.
      for (Object aFileEntryHashSet : fileEntryHashSet) {
        Object[] elem = (Object[]) aFileEntryHashSet;
        String name = (String) elem[0];
        long cid = (Long) elem[1];
        // size is read but not used; the stream in element 5 is re-encrypted and stored without a
        // further encryption pass.
        int size = (Integer) elem[2];
        int type = (Integer) elem[4];
        // re-encrypt
        InputStream newEncryptedStream = Environment.getInstance().getCryptoUtility().reencryptStream((InputStream) elem[5]);
        // save re-encrypted value to db
        dbConn.getDBAccess().addUpdateFileAsStreamWithoutEncryption(cid, name, newEncryptedStream, transId, type);
      }
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Re-encryption of all secured file entries finished successfully" );
      }
      
      // flush all batch statements
      dbConn.getDBAccess().execUpdateEntryBatch();
      dbConn.getDBAccess().execUpdateFileBatch();
      // Batches are cleared before the commit so a later use of this connection does not replay
      // them.
      dbConn.getDBAccess().clearAllBatches();

      // commit re-encrypted values
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Starting commit of re-encrypted data" );
      }
      // Only this commit makes the re-encrypted values visible; before it, every change can still
      // be rolled back.
      dbConn.getDBAccess().commit();
      if( LOCATION.bePath() ){
        SimpleLogger.trace( Severity.PATH, LOCATION, "Commit of re-encrypted data finished successfully" );
      }      
    } catch ( Exception e1 ) {
      if (LOCATION.beDebug()){
        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot re-encrypt data",e1);	
      }

    //something went wrong during reencryption => rollback all changes
      try {
        if (dbConn != null) {
          // Queued batches are dropped before the rollback so no pending statement survives on the
          // pooled connection; if the rollback itself fails, that failure is thrown instead of the
          // original error.
          dbConn.getDBAccess().clearAllBatches();
          dbConn.getDBAccess().rollback();
        }
      } catch (SQLException e2) {
        if (LOCATION.beDebug()){
          SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot rollback re-encrypted data",e2);	
        }
        // Both the rollback error and the original error are traced, but only the rollback error
        // is thrown here, with code kernel_1501.
        throw new ConfigurationException(e2, "kernel_1501",new Object[]{"",""});
      }
      // The original failure is only reported after a successful rollback.
      throw new ConfigurationException(e1, "kernel_1500", new Object[]{"Error during reencryption. See stacktrace for details."} );

    } finally {

      // The null check covers a failure inside getConnection itself, when there is nothing to
      // release.
      if( dbConn != null ) {
        m_connPool.releaseConnection(dbConn);
      }
    }
  }
  
  /**
   * Hands both the wrapper and its raw JDBC connection to the migrator. Any commit or rollback is
   * left to the migrator. Exceptions propagate unwrapped, and the connection is returned to the
   * pool either way.
   */
  public void processLowLevelMigration( LowLevelDataMigrator lowLevelDataMigrator ) throws ConfigurationException {
    DBConnection dbConn = null;
    Connection sqlConn = null;

    try {
      dbConn = m_connPool.getConnection();
      sqlConn = dbConn.getSQLConnection();
      
      // The migrator must not keep either connection after this call, because finally returns it
      // to the pool right away.
      lowLevelDataMigrator.lowLevelAccess(dbConn, sqlConn);
    } 
    finally {

      if( dbConn != null ) {
        m_connPool.releaseConnection(dbConn);
      }
    }
  }
  
	/**
	 * 1 checks both tables for structure, 2 checks property entries, 3 runs all of them; any other
	 * value returns an empty string.
	 */
	public String processDBConsistencyTests( int testToExecute ) throws ConfigurationException {
	  // The checks append text to this buffer in order; an empty string returned means no check
	  // was selected.
	  StringBuffer resultBuf = new StringBuffer();

    // getConnection runs before the try, so dbConn is always set inside it; the null check in
    // finally never matters here.
    DBConnection dbConn = m_connPool.getConnection();
    try {
      if(testToExecute == 1 ) {
	      processTestForJ2EE_CONFIG(dbConn, resultBuf);
        processTestForJ2EE_CONFIGENTRY(dbConn, resultBuf);
      } else if(testToExecute == 2 ) {
        processTestForJ2EE_CONFIGENTRY_PropertyEntries(dbConn, resultBuf);
      } else if(testToExecute == 3 ) {
        processTestForJ2EE_CONFIG(dbConn, resultBuf);
        processTestForJ2EE_CONFIGENTRY(dbConn, resultBuf);
        processTestForJ2EE_CONFIGENTRY_PropertyEntries(dbConn, resultBuf);        
      }
	    return resultBuf.toString();
    } finally {
      if( dbConn != null ) {
        m_connPool.releaseConnection(dbConn);
      }
    }
  }
	
  /**
   * Lists configurations whose parent CID matches no row in the configuration table. Top-level
   * configurations point to ROOT_ID and are also returned by the query, so they are filtered out
   * in the loop.
   */
  private void processTestForJ2EE_CONFIG(DBConnection dbConn, StringBuffer resultBuf) throws ConfigurationException {
    try {
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("J2EE_CONFIG:");
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("------------");
      resultBuf.append(KernelUtils.LINE_WRAP);
      
      //check for J2EE_CONFIG whether every item has a corresponding parent item
      String selectCfgWithoutParent = 
        "SELECT "
       +"\"A\"."+DBAccessDefault.KEYCID_QUOTE+", "
       +"\"A\"."+DBAccessDefault.PACID_QUOTE+", "
       +"\"A\"."+DBAccessDefault.PATH_QUOTE+" "
       +"FROM "+DBAccessDefault.CONFIG_TABLE+" \"A\" "
       +"WHERE NOT EXISTS ("
       +" SELECT "
       +"\"B\"."+DBAccessDefault.KEYCID_QUOTE+" "
       +"FROM "+DBAccessDefault.CONFIG_TABLE+" \"B\" "
       +"WHERE \"B\"."+DBAccessDefault.KEYCID_QUOTE+"=\"A\"."+DBAccessDefault.PACID_QUOTE+""
       +")";        
      
      Statement stmt;
      // Direct connections use a plain statement; any other connection needs a native statement so
      // the quoted SQL is passed through as written.
      if( dbConn.getSQLConnection() instanceof DirectConnection ) {
        stmt = dbConn.getSQLConnection().createStatement();
      } else {
        stmt = NativeSQLAccess.createNativeStatement(dbConn.getSQLConnection());
      }
      // Column values are read by name through the unquoted DBAccessDefault constants, while the
      // SQL text uses the quoted forms.
      ResultSet rs = stmt.executeQuery(selectCfgWithoutParent);
      boolean isConfigTableConsistent = true;
      
      while( rs.next() ){
        long parentCid = rs.getLong(DBAccessDefault.PACID);
        //its a top level configuration
        if( parentCid == ConfigurationData.ROOT_ID ) {
          continue;
        }        
        isConfigTableConsistent = false;
        long cid = rs.getLong(DBAccessDefault.KEYCID);
        String cPath = rs.getString(DBAccessDefault.PATH);
        resultBuf.append("Configuration (CID: ").append(cid).append(", ParentCID: ").append(parentCid).append(", Path: ").append(cPath).append(") has no parent configuration.").append(KernelUtils.LINE_WRAP);
      }
      rs.close();
      stmt.close();
      
      // When there are findings, only a blank line follows them; the success line is written only
      // when none were found.
      if( ! isConfigTableConsistent ) {
        resultBuf.append("").append(KernelUtils.LINE_WRAP);
      }
      if( isConfigTableConsistent ) {
        resultBuf.append("No inconsistencies found in table "+DBAccessDefault.CONFIG_TABLE).append(KernelUtils.LINE_WRAP);
      }     
    } catch (SQLException e) {      
      throw new ConfigurationException(e);
    }
  }
  
  /**
   * Runs two checks on the entry table: duplicate rows per key, and entries whose CID has no
   * configuration. One flag collects the result of both checks.
   */
  private void processTestForJ2EE_CONFIGENTRY(DBConnection dbConn, StringBuffer resultBuf) throws ConfigurationException {
    try {
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("J2EE_CONFIGENTRY:");
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("-----------------");
      resultBuf.append(KernelUtils.LINE_WRAP);
      
      //1. get all entries and count them.
      String selectAllEntries = 
        "SELECT "
       +DBAccessDefault.KEYCID_QUOTE+", "
       +DBAccessDefault.NAMEHASH_QUOTE+", "
       +DBAccessDefault.FILEFLAG_QUOTE+", "
       +DBAccessDefault.NAME_QUOTE+", "
       +"COUNT(*) "
       +"FROM "+DBAccessDefault.ENTRY_TABLE+" "
       +"GROUP BY "
       +DBAccessDefault.KEYCID_QUOTE+", "
       +DBAccessDefault.NAMEHASH_QUOTE+", "
       +DBAccessDefault.FILEFLAG_QUOTE+", "
       +DBAccessDefault.NAME_QUOTE+" "
       +"HAVING COUNT(*) > 1";
      
      Statement stmt;
      if( dbConn.getSQLConnection() instanceof DirectConnection ) {
        stmt = dbConn.getSQLConnection().createStatement();
      } else {
        stmt = NativeSQLAccess.createNativeStatement(dbConn.getSQLConnection());
      }
      // The query groups by CID, name hash, file flag and name and keeps only groups with COUNT(*)
      // > 1, so every returned row is a duplicated key.
      ResultSet rs = stmt.executeQuery(selectAllEntries);
      boolean isEntryTableConsistent = true;
      
      while( rs.next() ){
        isEntryTableConsistent = false;
        long cid = rs.getLong(DBAccessDefault.KEYCID);
        int nameHash = rs.getInt(DBAccessDefault.NAMEHASH);
        int fileFlag = rs.getInt(DBAccessDefault.FILEFLAG);
        String name = rs.getString(DBAccessDefault.NAME);
        resultBuf.append("Entry (Name:"+name+", CID:"+cid+", NameHash:"+nameHash+", Fileflag:"+fileFlag+") exists more than one time.").append(KernelUtils.LINE_WRAP);
      }      
      rs.close();
      stmt.close();
      // The blank line separates the duplicate findings from those of the second query.
      if( ! isEntryTableConsistent ) {
        resultBuf.append(KernelUtils.LINE_WRAP);
      }
      
      //2. check if an entry has a corresponding configuration
      String selectEntriesWithoutCfg = 
        "SELECT "
       +"\"A\"."+DBAccessDefault.KEYCID_QUOTE+", "
       +"\"A\"."+DBAccessDefault.NAMEHASH_QUOTE+", "
       +"\"A\"."+DBAccessDefault.FILEFLAG_QUOTE+", "
       +"\"A\"."+DBAccessDefault.NAME_QUOTE+" "
       +"FROM "+DBAccessDefault.ENTRY_TABLE+" \"A\" "
       +"WHERE NOT EXISTS ("
       +" SELECT "
       +"\"B\"."+DBAccessDefault.KEYCID_QUOTE+" "
       +"FROM "+DBAccessDefault.CONFIG_TABLE+" \"B\" "
       +"WHERE \"B\"."+DBAccessDefault.KEYCID_QUOTE+"=\"A\"."+DBAccessDefault.KEYCID_QUOTE+""
       +")";        
      
      // A new statement is created for the second query because the first one was closed above.
      if( dbConn.getSQLConnection() instanceof DirectConnection ) {
        stmt = dbConn.getSQLConnection().createStatement();
      } else {
        stmt = NativeSQLAccess.createNativeStatement(dbConn.getSQLConnection());
      }
      rs = stmt.executeQuery(selectEntriesWithoutCfg);
      
      while( rs.next() ){
        isEntryTableConsistent = false;
        long cid = rs.getLong(DBAccessDefault.KEYCID);
        int nameHash = rs.getInt(DBAccessDefault.NAMEHASH);
        int fileFlag = rs.getInt(DBAccessDefault.FILEFLAG);
        String name = rs.getString(DBAccessDefault.NAME);
        resultBuf.append("Entry (Name:"+name+", CID:"+cid+", NameHash:"+nameHash+", Fileflag:"+fileFlag+") has no corresponding configuration in table J2EE_CONFIG.").append(KernelUtils.LINE_WRAP);
      }      
      rs.close();
      stmt.close();
      // The success line needs both checks to have found nothing, since both loops clear the same
      // flag.
      if(isEntryTableConsistent) {
        resultBuf.append("No inconsistencies found in table "+DBAccessDefault.ENTRY_TABLE).append(KernelUtils.LINE_WRAP);
      }      
    } catch (SQLException e) {      
      throw new ConfigurationException(e);
    }
  }
  
  /**
   * Checks that property entries form complete groups, told apart by a two-character name prefix:
   * a "#~" default entry, a "##" metadata entry and a "#@" custom entry. Only entries whose file
   * flag is the entry or file value are checked, and only in configurations whose type is one of
   * the listed CTYPE values.
   */
  private void processTestForJ2EE_CONFIGENTRY_PropertyEntries(DBConnection dbConn, StringBuffer resultBuf) throws ConfigurationException {
    try {
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("J2EE_CONFIGENTRY (PropertyEntries):");
      resultBuf.append(KernelUtils.LINE_WRAP);
      resultBuf.append("-----------------");
      resultBuf.append(KernelUtils.LINE_WRAP);
     
      //1. check every PropertyEntry if it has a correct group representation (metaDataEntry, defaultEntry and customizableEntry)
     // select all entries referenced by configurations
      String selectEntriesBelongingToPS = 
        "SELECT "
       +"\"A\"."+DBAccessDefault.KEYCID_QUOTE+", "
       +"\"A\"."+DBAccessDefault.NAMEHASH_QUOTE+", "
       +"\"A\"."+DBAccessDefault.FILEFLAG_QUOTE+", "
       +"\"A\"."+DBAccessDefault.NAME_QUOTE+" "
       +"FROM "+DBAccessDefault.ENTRY_TABLE+" \"A\", "+DBAccessDefault.CONFIG_TABLE+" \"B\" "
       +"WHERE (\"A\"."+DBAccessDefault.FILEFLAG_QUOTE+"="+DBAccessDefault.FLAG_ENTRY_VALUE+" OR \"A\"."+DBAccessDefault.FILEFLAG_QUOTE+"="+DBAccessDefault.FLAG_FILE_VALUE+")"
       +" AND \"B\"."+DBAccessDefault.KEYCID_QUOTE+"=\"A\"."+DBAccessDefault.KEYCID_QUOTE+""
       +" AND ("
       +" \"B\"."+DBAccessDefault.CTYPE_QUOTE+"="+1
       +" OR"
       +" \"B\"."+DBAccessDefault.CTYPE_QUOTE+"="+3
       +" OR"
       +" \"B\"."+DBAccessDefault.CTYPE_QUOTE+"="+19
       +" OR"
       +" \"B\"."+DBAccessDefault.CTYPE_QUOTE+"="+35
       +" OR"
       +" \"B\"."+DBAccessDefault.CTYPE_QUOTE+"="+51
       +")";
      
      Statement stmt;
      if( dbConn.getSQLConnection() instanceof DirectConnection ) {
        stmt = dbConn.getSQLConnection().createStatement();
      } else {
        stmt = NativeSQLAccess.createNativeStatement(dbConn.getSQLConnection());
      }
      ResultSet rs = stmt.executeQuery(selectEntriesBelongingToPS);
      boolean isEntryTableConsistent = true;
      // One set per prefix; they are keyed by EntryObject equality, so the same CID, hash, flag
      // and name counts once.
      HashSet defaultEntrySet = new HashSet();
      HashSet customEntrySet = new HashSet();
      HashSet metaDataEntrySet = new HashSet();
      HashSet unknownEntrySet = new HashSet();
      
      while( rs.next() ){
        long cid = rs.getLong(DBAccessDefault.KEYCID);
        int nameHash = rs.getInt(DBAccessDefault.NAMEHASH);
        int fileFlag = rs.getInt(DBAccessDefault.FILEFLAG);
        String name = rs.getString(DBAccessDefault.NAME);
        // Any name without one of the three prefixes goes to the unknown set; this also covers
        // plain names, which are checked against the reserved list later.
        if( name.startsWith("#~") ) {
          defaultEntrySet.add(new EntryObject(cid, nameHash, fileFlag, name));
        } else if( name.startsWith("#@") ) {
          customEntrySet.add(new EntryObject(cid, nameHash, fileFlag, name));
        } else if( name.startsWith("##") ) {
          metaDataEntrySet.add(new EntryObject(cid, nameHash, fileFlag, name));
        } else { //unknown entries
          unknownEntrySet.add(new EntryObject(cid, nameHash, fileFlag, name));
        }
      }
      rs.close();
      stmt.close();
      
      StringBuffer defaultEntryBuffer = new StringBuffer();
      StringBuffer customEntryBuffer = new StringBuffer();
      StringBuffer metaDataEntryBuffer = new StringBuffer();
      StringBuffer unknownEntryBuffer = new StringBuffer();
      // Each default entry is the anchor of its group. Example: for "#~timeout" the loop looks for
      // "##timeout" and "#@timeout" with the same CID and file flag.
      for (Object aDefaultEntrySet : defaultEntrySet) {
        EntryObject def = (EntryObject) aDefaultEntrySet;
        //remove representation part
        String name = def.m_name.substring(2);
        String metaDataName = "##"+name;
        String custName = "#@"+name;
        // The rebuilt name hash uses String.hashCode, so a match in metaDataEntrySet needs the
        // stored NAMEHASH column to equal the Java hash of the name; otherwise the metadata entry
        // is reported as orphaned even when it exists.
        EntryObject metaData = new EntryObject(def.m_cid, metaDataName.hashCode(), def.m_fileFlag, metaDataName);
        EntryObject custData = new EntryObject(def.m_cid, custName.hashCode(), def.m_fileFlag, custName);
        
        // Sets are consumed while matching: whatever is left in metaDataEntrySet and
        // customEntrySet after this loop is reported as having no default entry.
        if( metaDataEntrySet.contains(metaData) ) {
          metaDataEntrySet.remove(metaData);
          // The custom entry is only cleared when the metadata entry is found; a default entry
          // without metadata leaves its custom entry in the set, so the same name is then also
          // reported as a custom entry without a default.
          customEntrySet.remove(custData);
        } else {
          isEntryTableConsistent = false;
          defaultEntryBuffer.append("Default entry (Name:").append(def.m_name).append(", CID:").append(def.m_cid).append(", NameHash:").append(def.m_nameHash).append(", Fileflag:").append(def.m_fileFlag).append(") has no corresponding metaData entry.").append(KernelUtils.LINE_WRAP);          
        }
      }
      
      // Metadata entries left over after matching had no default entry; any leftover marks the
      // table inconsistent.
      if( ! metaDataEntrySet.isEmpty() ) {
        isEntryTableConsistent = false;
        for (Object aMetaDataEntrySet : metaDataEntrySet) {
          EntryObject entry = (EntryObject) aMetaDataEntrySet;
          metaDataEntryBuffer.append("MetaData entry (Name:").append(entry.m_name).append(", CID:").append(entry.m_cid).append(", NameHash:").append(entry.m_nameHash).append(", Fileflag:").append(entry.m_fileFlag).append(") has no corresponding default entry.").append(KernelUtils.LINE_WRAP);
        }
      }
      
      // Custom entries left over likewise had no default entry, or their default entry had no
      // metadata entry.
      if( ! customEntrySet.isEmpty() ) {
        isEntryTableConsistent = false;
        for (Object aCustomEntrySet : customEntrySet) {
          EntryObject entry = (EntryObject) aCustomEntrySet;
          customEntryBuffer.append("Custom entry (Name:").append(entry.m_name).append(", CID:").append(entry.m_cid).append(", NameHash:").append(entry.m_nameHash).append(", Fileflag:").append(entry.m_fileFlag).append(") has no corresponding default entry.").append(KernelUtils.LINE_WRAP);
        }
      }
      
      // Unknown entries only make the table inconsistent when their name is outside the reserved
      // file entry name set.
      if( ! unknownEntrySet.isEmpty() ) {
        for (Object anUnknownEntrySet : unknownEntrySet) {
          EntryObject entry = (EntryObject) anUnknownEntrySet;
          //entries with reserved file entry names are accepted
          if(RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(entry.m_name) == false ) {
            isEntryTableConsistent = false;
            unknownEntryBuffer.append("Unknown entry (Name:").append(entry.m_name).append(", CID:").append(entry.m_cid).append(", NameHash:").append(entry.m_nameHash).append(", Fileflag:").append(entry.m_fileFlag).append(") represents no valid entry for a PropertyEntry.").append(KernelUtils.LINE_WRAP);
          }
        }
      }
      
      // Findings are written in a fixed order: default, custom, metadata, then unknown. Each
      // non-empty block is followed by an extra line break.
      if( isEntryTableConsistent ) {
        resultBuf.append("No inconsistent PropertyEntry found in table ").append(DBAccessDefault.ENTRY_TABLE).append(KernelUtils.LINE_WRAP);
      } else {
        if( ! defaultEntryBuffer.toString().equals("") ) {
          resultBuf.append(defaultEntryBuffer.toString()).append(KernelUtils.LINE_WRAP);
        }
        if( ! customEntryBuffer.toString().equals("") ) {
          resultBuf.append(customEntryBuffer.toString()).append(KernelUtils.LINE_WRAP);
        }
        if( ! metaDataEntryBuffer.toString().equals("") ) {
          resultBuf.append(metaDataEntryBuffer.toString()).append(KernelUtils.LINE_WRAP);
        }
        if( ! unknownEntryBuffer.toString().equals("") ) {
          resultBuf.append(unknownEntryBuffer.toString()).append(KernelUtils.LINE_WRAP);
        }        
      }
    } catch (SQLException e) {      
      throw new ConfigurationException(e);
    }
  }
  
  /**
   * simple structure to store entry objects to compare them
   */
  private class EntryObject {
    /**
     * Each field defaults to zero or null, but the constructor sets all four.
     */
    long m_cid = 0;
    int m_nameHash = 0;
    int m_fileFlag = 0;
    String m_name = null;
    
    private EntryObject(long cid, int nameHash, int fileFlag, String name) {
      m_cid = cid;
      m_nameHash = nameHash;
      m_fileFlag = fileFlag;
      m_name = name;
    }

    /**
     * Combines the same four fields that equals compares, so equal objects always get equal hash
     * codes in the HashSets above.
     */
    public int hashCode() {
      // m_name must not be null, or hashing and equals throw.
      return (new Long(m_cid).hashCode() + m_nameHash + m_fileFlag + m_name.hashCode());
    }
    
    /**
     * The name comparison calls equals on the other object's m_name, so that field must be
     * non-null as well.
     */
    public boolean equals(Object o) {
      if(o == null || ! (o instanceof EntryObject)) {
        return false;
      }
      
      if( ((EntryObject) o).m_cid == this.m_cid &&
          ((EntryObject) o).m_nameHash == this.m_nameHash &&
          ((EntryObject) o).m_fileFlag == this.m_fileFlag &&
          ((EntryObject) o).m_name.equals(this.m_name)
        ) {
        return true;
      } else {
        return false;
      }
    }
  }
	
}

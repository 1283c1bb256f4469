/*
 * Tracks, for one handler, which configurations are open, and delegates the actual creating,
 * opening, releasing and committing to a shared ConfigurationCache. Open read roots are kept as
 * path-to-configuration entries. Open write roots map to a four-slot array: the root, a path map
 * of every sub-configuration handed out, a vector of deleted paths and a vector of deleted
 * existing configurations. Open, create and close take the semaphore in shared mode, while commit
 * and rollback take it in exclusive mode and so wait for those to finish. A successful commit and
 * every rollback advance the transaction counter and tell registered listeners which transaction
 * id has ended.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigurationHandlerImpl implements ConfigurationHandlerExtension {

	/**
	 * Shared backing store; this class adds per-handler bookkeeping on top of its calls.
	 */
	private ConfigurationCache m_cache;

	/**
	 * Keyed by the root's path wrapper; value is Object[4]: 0 root config, 1 Map
	 * path->WriteAccessConfiguration including the root itself, 2 Vector of deleted
	 * ConfigurationPaths, 3 Vector of deleted configs that existed before; slots 2 and 3 stay null
	 * until the first delete.
	 */
	private Map m_openForWriteConfigs;
	
	/**
	 * Read roots keyed by path, the value being the configuration itself.
	 */
	private Map m_openForReadConfigs;
	
	/**
	 * Handler id "clusterId_counter", used as the prefix of every transaction id.
	 */
	private String m_id;
	
	/**
	 * Created lazily by getId and handed back to the environment in finalize.
	 */
	private String m_lockOwner;
	
	/**
	 * Transaction number within this handler, appended to m_id; changed only in nextTransaction.
	 */
	private volatile int m_txID = 0;
	
	private Properties m_props;
	
	/**
	 * Guarded by synchronizing on the set itself.
	 */
	private HashSet m_transactionListeners;
	
	/**
	 * SHARED mode for ordinary operations, EXCLUSIVE for commit and rollback.
	 */
	private Semaphore m_semaphore;
	
	/**
	 * Guarded by GLOBAL_MONITOR; volatile alone would not make the ++ atomic.
	 */
	private static volatile long INSTANCE_COUNTER = 0;
	
	private static Object GLOBAL_MONITOR = new Object();
	
	/**
	 * Guards the lazy creation of m_lockOwner.
	 */
	private Object LOCAL_MONITOR = new Object(); 

  public ConfigurationHandlerImpl(ConfigurationCache cache, Properties props) {
		m_cache = cache;
		m_props = props;
		m_semaphore = new Semaphore();
		m_openForWriteConfigs = new Hashtable();
		m_openForReadConfigs = new Hashtable();
		m_transactionListeners = new HashSet();
		int clusterId = Environment.getInstance().getLocalClusterID();
		// Increment and read happen under one lock so two handlers never get the same number; for
		// cluster 7 and the third handler created the id is "7_3".
		synchronized (ConfigurationHandlerImpl.GLOBAL_MONITOR) {
			INSTANCE_COUNTER++;
			m_id = new StringBuffer().append(clusterId).append("_").append(INSTANCE_COUNTER).toString();
		}			
  }
  
  public void storeUrl() {
  	m_cache.storeUrl();
  }
  
  /**
   * Failures to take the semaphore are traced and rethrown, so the caller does not go on without the lock.
   */
  private void getTransactionAccessSemaphore(int type) {
  	try {
			m_semaphore.getLock(type);
		} catch(Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
			// The interrupt flag is restored because wrapping the exception would otherwise hide
			// the interruption from callers.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new RuntimeException(e);
		}
  }

  /**
   * Failures are only traced, not rethrown, since this runs in finally blocks where a new
   * exception would replace the original one.
   */
  private void releaseTransactionAccessSemaphore(int type) {
  	try {
			m_semaphore.releaseLock(type);
		} catch(Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
		}  	
  }
  
	/**
	 * Backed by a set, so registering the same listener twice keeps one entry.
	 */
	public void registerTransactionListener(TransactionListener l) {
		synchronized (m_transactionListeners) {
			m_transactionListeners.add(l);
		}
	}

	public void unregisterTransactionListener(TransactionListener l) {
		synchronized (m_transactionListeners) {
			m_transactionListeners.remove(l);
		}
	}

	/**
	 * The id is read before the increment, so listeners receive the id of the transaction just
	 * finished; with m_id "7_3" and counter 4 they get "7_3_4" and the counter becomes 5.
	 */
	private void nextTransaction() {
		HashSet clone;
		synchronized (m_transactionListeners) {
			clone = (HashSet) m_transactionListeners.clone();
		}
		String transId = getTransactionId();
		m_txID++;
		TransactionListener[] listeners = null;
		synchronized (m_transactionListeners) {
			// Listeners are copied to an array under the lock and called outside it, so a listener
			// may register or unregister during its callback.
			listeners = (TransactionListener[]) m_transactionListeners.toArray(new TransactionListener[0]);
	  }
		for(int i=0; i<listeners.length; i++) {
			// Each call is isolated: a throwing listener is logged and the remaining listeners are
			// still notified.
			try {
				( listeners[i]).transactionFinished(transId);
			} catch(Throwable t) {
        Environment.getInstance().getLogging().logThrowable(
						new StringBuffer()
							.append("An exception was thrown in listener method transactionFinished of class: ")
							.append(listeners[i].getClass())
							.append(". Please check the log files of the corresponding component.").toString(),
						t);
			}
		}
	}

	public String getId() throws ConfigurationException {
		// The owner is created once per handler; every later call returns the same string.
		synchronized (LOCAL_MONITOR) {
			if (m_lockOwner == null) {
				m_lockOwner = Environment.getInstance().createUniqueOwner();
			}
			return m_lockOwner;
		}
	}	
	
	public String getTransactionId() {
		// Example: id "7_3" and counter 0 give "7_3_0".
		return new StringBuffer().append(m_id).append("_").append(m_txID).toString();
	}
  
  protected ConfigurationCache getConfigurationCache() {
  	return m_cache;
  }
  
  public boolean getTransactionAccess() throws ConfigurationException {
  	// If the current thread is already committing this handler's own transaction, it holds the
  	// semaphore exclusively, so the call is rejected with kernel_1510 rather than asking for
  	// shared access.
  	TransactionInfo tinfo = m_cache.checkIfCurrentThreadIsInCommit();
  	if (tinfo != null) {
  		if (tinfo.getTransId().equals(this.getTransactionId())) {
  			throw new ConfigurationException("kernel_1510");
  		}
  	}
  	getTransactionAccessSemaphore(Semaphore.SHARED);
  	// Always true; failure is signalled only by an exception.
  	return true;
  }
  
  public void releaseTransactionAccess() {
   	releaseTransactionAccessSemaphore(Semaphore.SHARED);
  }

  // open check
  private void checkOpen(ConfigurationPath path, int mode) throws ConfigurationException {
  	// Mode 0 checks only open read roots and mode 1 only open write roots; a read open does not
  	// conflict with a write open here, and other modes are not checked.
  	if (mode == 0) {
   	 	if (!openPathCheck(m_openForReadConfigs.keySet(), path)) {
  			throw new ConfigurationException("kernel_1512", new Object[] {path.getPathString(), "read"});
  		}
  	} else if (mode == 1) {
  		if (!openPathCheck(m_openForWriteConfigs.keySet(), path)) {
  			throw new ConfigurationException("kernel_1512", new Object[] {path.getPathString(), "write"});
  		}
  	}
  }
  
  // open check for path
  private boolean openPathCheck(Collection allopen, ConfigurationPath pathToOpen) {
  	// Returns false at the first registered path that is a subtree of the new one or contains it;
  	// an empty collection yields true.
  	Iterator iterator = allopen.iterator();
  	while (iterator.hasNext()) {
  		ConfigurationPath openPath = (ConfigurationPath) iterator.next();
  		if (openPath.isArgumentSubTree(pathToOpen) || pathToOpen.isArgumentSubTree(openPath)) {
  			return false;
  		}
  	}
  	return true;
  }
  
  // close check
  private void checkClose(Configuration config) throws ConfigurationException {
		if (config instanceof WriteAccessConfiguration) {
			// The config must be the exact object stored in slot 0, so a sub-configuration or an
			// object left from an earlier open of the same path fails with kernel_1511.
			Object[] regWrite = (Object[]) m_openForWriteConfigs.get(((ConfigurationImpl) config).getPathWrapper());
			if ((regWrite == null) || (regWrite[0] != config)) {
				throw new ConfigurationException("kernel_1511", new Object[] {config.getPath()});
			}
  	} else if (config instanceof ReadAccessConfiguration) {
  		if (!m_openForReadConfigs.containsValue(config)) {
  			throw new ConfigurationException("kernel_1511", new Object[] {config.getPath()});
  		}
  	}
  }
  
  // open handling
  
  private void registerOpenConfiguration(ConfigurationPath path, Configuration config, int mode) throws ConfigurationException {
		if (mode == 1) {
			// The root goes into its own accessed map so that a lookup of the root path returns
			// the root object itself.
			Map accessedConfigs = new HashMap();
			accessedConfigs.put(path, config);
			Object[] regWrite = new Object[4];  // 0 - main; 1 - subs; 2 - deleted paths; 3 - deleted obj
			regWrite[0] = config;
			regWrite[1] = accessedConfigs;
			regWrite[2] = null;
			regWrite[3] = null;
			m_openForWriteConfigs.put(((ConfigurationImpl) config).getPathWrapper(), regWrite);
  	} else if (mode == 0) {
  		m_openForReadConfigs.put(path, config);  		
  	}
  }
    
  private void cleanUpAndRemoveOpenWrite(Configuration config) throws ConfigurationException {
    // Cleared under the structure's monitor, the same one that sub-configuration retrieval,
    // registration and delete handling lock, before the entry is removed from the map.
    Object[] mgmStruct = (Object[]) m_openForWriteConfigs.get(((ConfigurationImpl) config).getPathWrapper());
    synchronized(mgmStruct) {
	    // Dropping slot 0 and every pending data copy discards uncommitted changes of the root and
	    // all its sub-configurations.
	    mgmStruct[0] = null;
	    HashMap accessedConfigs = (HashMap) mgmStruct[1];
	    Iterator iterator = accessedConfigs.values().iterator();
	    while (iterator.hasNext()) {
	    	WriteAccessConfiguration cfg = (WriteAccessConfiguration) iterator.next();
	    	ConfigurationData data = cfg.getDataCopy();
	    	if (data != null) {
	    		data.cleanAll();
	    	}
	    }
	    Vector v = (Vector) mgmStruct[2];
	    if (v != null) {
	    	v.clear();
	    }
	    v = (Vector) mgmStruct[3];
	    if (v != null) {
	    	v.clear();
	    }
    }
	  m_openForWriteConfigs.remove(((ConfigurationImpl) config).getPathWrapper());
  }
  
  private void unregisterOpenConfiguration(Configuration config) throws ConfigurationException {
  	((ConfigurationImpl) config).setValidityFlag(1);
  	if (config instanceof WriteAccessConfiguration) {
  		cleanUpAndRemoveOpenWrite(config);
  	} else if (config instanceof ReadAccessConfiguration) {
  		m_openForReadConfigs.remove(((ConfigurationImpl) config).getPathWrapper());
  	}  	
  }
  
  // retrieving sub configurations for writing
  private synchronized Object[] getConfigManagmentStruct(ConfigurationPath path) throws ConfigurationException {
  	// A missing entry means the root is not or no longer open for writing in this handler,
  	// reported as kernel_1511.
  	Object[] configMgmStruct =  (Object[]) m_openForWriteConfigs.get(path);
  	if (configMgmStruct == null) {
  		throw new ConfigurationException("kernel_1511", new Object[] {path.getPathString()});
  	}
  	return configMgmStruct;
  }
    
  private Configuration retrieveWriteAccessSubConfig(Configuration rootConfig, Object[] configMgmStruct, ConfigurationPath absPath, long cid, boolean doDeleteCheck) throws ConfigurationException {
		// Slot 1 is filled on registration; it is recreated here if it was ever null.
		if (configMgmStruct[1] == null) {
			configMgmStruct[1] = new HashMap();
		}
		Map accessedSubConfigs = (Map) configMgmStruct[1];
		// Returning the cached instance makes repeated lookups of one path within a root share one
		// object and its pending data copy.
		Configuration configToGet = (Configuration) accessedSubConfigs.get(absPath);
		if (configToGet != null) {
			return configToGet;
		}
		else {
			// Only lookups by string path check deletions: a path at or under a deleted path in
			// slot 2 gives NameNotFoundException kernel_1521.
			if (doDeleteCheck) {
				if (configMgmStruct[2] != null) {
					Vector deletedPath = (Vector) configMgmStruct[2];
					boolean found = false;
					Enumeration enumeration = deletedPath.elements();
					while (!found && enumeration.hasMoreElements()) {
							ConfigurationPath entry = (ConfigurationPath) enumeration.nextElement();
							found = entry.isArgumentSubTree(absPath);
					}
					if (found) {
						throw new NameNotFoundException("kernel_1521", new Object[] {absPath, "deleted"});
					}
				}
			}
			// Long.MIN_VALUE marks an unknown id, which is then resolved through the cache.
			if (cid == Long.MIN_VALUE) {
				cid = m_cache.getSureConfigId(absPath); 
			}
			configToGet = new WriteAccessConfiguration(absPath, cid, this, rootConfig); 
			accessedSubConfigs.put(absPath, configToGet);				
			return configToGet;
		}
  }
  
  protected ConfigurationData getDataForWrite(ConfigurationPath path, long cid) throws ConfigurationException {
  	// Returns a data copy of the cached configuration for the given path and id.
  	return m_cache.getCachedConfiguration(path, new Long(cid)).getDataCopy();
  }
  
  protected CachedConfiguration getCachedConfiguration(ConfigurationPath path, long cid) throws ConfigurationException {
  	return m_cache.getCachedConfiguration(path, new Long(cid));
  }
  
  protected Configuration getSubConfiguration(Configuration config, String relPath) throws ConfigurationException {
  	String absPathStr = config.getPath();
  	// An empty relPath yields the config itself; config "a/b" with relPath "c" gives "a/b/c".
  	if (!relPath.equals("")) {
  		absPathStr = new StringBuffer().append(config.getPath()).append("/").append(relPath).toString();
  	}
  	ConfigurationPath absPath = ConfigurationPath.getConfigurationPath(absPathStr);
  	ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
    if (rootConfig instanceof WriteAccessConfiguration) {
    	Object[] configMgmStruct = getConfigManagmentStruct(rootConfig.getPathWrapper());
    	synchronized(configMgmStruct) {
    		return retrieveWriteAccessSubConfig(rootConfig, configMgmStruct, absPath, Long.MIN_VALUE, true);
    	}
  	} else {
  		// Under a read root a new ReadAccessConfiguration is built on every call; nothing is
  		// cached.
  		long cid = m_cache.getSureConfigId(absPath);
			return new ReadAccessConfiguration(absPath, cid, this, rootConfig);
  	}
  }
  
  protected Configuration getSubConfiguration(Configuration config, ConfigMetaDataImpl entry) throws ConfigurationException {
  	// The id comes from the metadata entry, so the cache is not asked for it and the deleted-path
  	// check is skipped.
  	ConfigurationPath absPath =  ((ConfigurationImpl) config).getPathWrapper().getSubConfigurationPath(entry.getName());
    ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
    if (rootConfig instanceof WriteAccessConfiguration) {
    	Object[] configMgmStruct = getConfigManagmentStruct(rootConfig.getPathWrapper());
    	synchronized(configMgmStruct) {
    		return retrieveWriteAccessSubConfig(rootConfig, configMgmStruct, absPath, entry.getCID(), false);
    	}
  	} else {
			return new ReadAccessConfiguration(absPath, entry.getCID(), this, rootConfig);
  	}
  }
  
  protected Map getSubConfigurations(Configuration config, ConfigMetaDataImpl[] entries) throws ConfigurationException {
  	// The result is keyed by child name; under a write root all children are resolved while
  	// holding the structure's lock once.
  	Map result = new HashMap();
  	Configuration subconfig;
  	ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
  	ConfigurationPath path = ((ConfigurationImpl) config).getPathWrapper();
    if (rootConfig instanceof WriteAccessConfiguration) {
    	Object[] configMgmStruct = getConfigManagmentStruct(rootConfig.getPathWrapper());
    	synchronized(configMgmStruct) {
    		for (int i=0; i < entries.length; i++) {
    			String name = entries[i].getName();
    			ConfigurationPath subpath = path.getSubConfigurationPath(name);
    			subconfig = retrieveWriteAccessSubConfig(rootConfig, configMgmStruct, subpath, entries[i].getCID(), false);
    			result.put(name, subconfig);
    		}
    		return result;
    	}
  	} else {
   		for (int i = 0; i < entries.length; i++) {
   			ConfigMetaDataImpl entry = entries[i];
  			// The read branch builds each child path from the parent path's string form plus "/"
  			// and the name.
  			ConfigurationPath subpath = ConfigurationPath.getConfigurationPath(new StringBuffer().append(path).append("/").append(entry.getName()).toString());
  			result.put(entry.getName(), new ReadAccessConfiguration(subpath, entry.getCID(), this, rootConfig));
  		}
  		return result;
  	}
  }
  
  // registering of new sub configurations
  public Configuration registerNewSubConfiguration(Configuration openRoot, ConfigurationData data) throws ConfigurationException {
    // The new config is stored under its data path, replacing any earlier entry for that path in
    // this root.
    Object[] configMgmStruct = getConfigManagmentStruct(((ConfigurationImpl) openRoot).getPathWrapper());
	  synchronized (configMgmStruct) {
	  	Map accessedSubConfigs = (Map) configMgmStruct[1];	  	
			WriteAccessConfiguration config = new WriteAccessConfiguration(data, this, openRoot);
			accessedSubConfigs.put(data.getPath(), config);
			return config;			
		}
  }
  
  public Map registerNewSubConfigurations(Configuration openRoot, ConfigurationData[] data) throws ConfigurationException {
    Object[] configMgmStruct = getConfigManagmentStruct(((ConfigurationImpl) openRoot).getPathWrapper());
	  synchronized (configMgmStruct) {
	  	Map accessedSubConfigs = (Map) configMgmStruct[1];	  	
	  	// The returned map is keyed by name, while the accessed map stays keyed by path.
	  	Map configs = new HashMap();
	  	WriteAccessConfiguration config;
	  	for (int i = 0; i < data.length; i++) {
	  		config = new WriteAccessConfiguration(data[i], this, openRoot);
				accessedSubConfigs.put(data[i].getPath(), config);
				configs.put(data[i].getName(), config);
	  	}
			return configs;			
		}
  }
  
  // registering of delete
  private void handleRegisterDelete(Configuration openRoot, ConfigurationPath path, Object[] configMgmStruct, boolean deleteOnlySubNodes) throws ConfigurationException {		
		// The path is recorded in slot 2 so later string-path lookups under it fail.
		if (configMgmStruct[2] == null) {
			configMgmStruct[2] = new Vector();
		}
		((Vector) configMgmStruct[2]).addElement(path);
		if (configMgmStruct[3] == null) {
			configMgmStruct[3] = new Vector();
		}
		// Matches are collected first and removed after the loop, since removing while iterating
		// the key set would fail.
		Vector toRemove = new Vector();
		if (configMgmStruct[1] != null) {
			Map accessedSubconfigs = (Map) configMgmStruct[1];
			Iterator allSubs = accessedSubconfigs.keySet().iterator();
			ConfigurationImpl subconfig;
			ConfigurationPath sub;
			while (allSubs.hasNext()) {
				sub = (ConfigurationPath) allSubs.next();
				if (path.isArgumentSubTree(sub)) {
					// With deleteOnlySubNodes the node at the path itself, same length, keeps its
					// entry and flag.
					if (deleteOnlySubNodes && (path.length() == sub.length())) {
						continue;
					}
					subconfig = ((ConfigurationImpl) accessedSubconfigs.get(sub));
					subconfig.setValidityFlag(3);
					// The open root keeps its entry even when deleted, so the structure can still
					// find it.
					if (subconfig != openRoot) {
						toRemove.add(sub);
					}					
					// Configs that existed before are saved in slot 3 so rollback can put them
					// back; new ones are simply dropped.
					if (!((WriteAccessConfiguration) subconfig).isNewCreated()) { // newly created configurations are not kept
						((Vector) configMgmStruct[3]).addElement(subconfig);
					}					
				}
			}
			Iterator it = toRemove.iterator();
			while (it.hasNext()) {
				accessedSubconfigs.remove((ConfigurationPath) it.next());
			}
		}	
  }
  
  protected void registerDeleteSubConfiguration(Configuration config, String relpath) throws ConfigurationException {
    boolean deleteOnlySubNodes = false;
  	ConfigurationImpl openRoot = (ConfigurationImpl) config.getOpenRoot();
  	String path = config.getPath();
  	// relpath "" deletes the config itself, "/" deletes only its children, anything else is
  	// relative: "a/b" with "c" becomes "a/b/c".
  	if (!relpath.equals("") && !relpath.equals("/")) {
  		path = new StringBuffer().append(path).append("/").append(relpath).toString();
  	}
  	if (relpath.equals("/")) {
  		deleteOnlySubNodes = true;
  	}
  	Object[] configMgmStruct = getConfigManagmentStruct(openRoot.getPathWrapper());
  	synchronized(configMgmStruct) {
  		handleRegisterDelete(openRoot, ConfigurationPath.getConfigurationPath(path), configMgmStruct, deleteOnlySubNodes);
  	}
  }
  
  /**
   * Every entry is a full delete, all handled under a single lock on the root's structure.
   */
  protected void registerDeleteSubConfigurations(Configuration config, String[] relpathList) throws ConfigurationException {
  	ConfigurationImpl openRoot = (ConfigurationImpl) config.getOpenRoot();
  	Object[] configMgmStruct =  getConfigManagmentStruct(openRoot.getPathWrapper());
  	String path = config.getPath();
  	synchronized(configMgmStruct) {
  		for (int i = 0; i < relpathList.length; i++) {
  			handleRegisterDelete(openRoot, ConfigurationPath.getConfigurationPath(new StringBuffer().append(path).append("/").append(relpathList[i]).toString()), configMgmStruct, false);
   		}
  	}
  }
  
  /**
   * Registers a delete of the open root itself through the empty relative path.
   */
  protected void handleDeleteOpenRootConfiguration(Configuration openRoot) throws ConfigurationException {
  	registerDeleteSubConfiguration(openRoot, "");
  }
  
  // actual interface implementation
  public String[] getAllRootNames() throws ConfigurationException {
  	return m_cache.getAllRootNames();
  }
  
  public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
  	return m_cache.getAllRootConfigsMetaData();  	
  }

  public synchronized Configuration createRootConfiguration(String name) throws ConfigurationException, ConfigurationLockedException {
   	// Shared access plus this method's monitor: commit waits until the create is finished, and the
   	// name is validated and overlap-checked against open write roots before the cache creates it.
   	getTransactionAccess();
   	try {
 			RestrictionChecker.checkConfigurationName(name);
 			ConfigurationPath nameObj = ConfigurationPath.getConfigurationPath(name);
 			checkOpen(nameObj, 1);
 			Configuration config = m_cache.createRootConfiguration(nameObj, this);
 			registerOpenConfiguration(nameObj, config, 1);
			return config;  			
  	} finally {
  		releaseTransactionAccess();
  	}
  }
  
  public synchronized Configuration createSubConfiguration(String path) throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException, ConfigurationLockedException {
		// Same steps as root creation, but the full path is validated and the cache creates a
		// sub-configuration.
		getTransactionAccess();
		try {
		 	ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
		  RestrictionChecker.checkConfigurationPath(pathObj);
			checkOpen(pathObj, 1);
			Configuration config = m_cache.createSubConfiguration(pathObj, this);
			registerOpenConfiguration(pathObj, config, 1);
			return config;
		} finally {
			releaseTransactionAccess();
		}
	}
  
  public synchronized Configuration openConfiguration(String path, int accessmode) throws ConfigurationException, NameNotFoundException, ConfigurationLockedException {
  	// Opens without looking for an enclosing root already open in this handler.
  	return openConfiguration(path, accessmode, false);
  }
  
  public synchronized Configuration openConfiguration(String path, int accessmode, boolean checkTransaction) throws ConfigurationException, NameNotFoundException, ConfigurationLockedException, InconsistentReadException {
 		getTransactionAccess();
 		try {
 			ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
 			
 			// check for enclosing open configuration in the local transaction
 			
 			if (checkTransaction) {
 				ConfigurationImpl openRoot = (ConfigurationImpl) getOpenRootFromLocalTransaction(pathObj, accessmode);
 				if (openRoot != null) {
 					Configuration result = getAsSubConfigurationFromOpenRoot(openRoot, pathObj);
 					// A null result falls through to a regular open, which then goes through
 					// checkOpen.
 					if (result != null) {
 						return result;
 					}
 				}
 			}

 			checkOpen(pathObj, accessmode);

 			Configuration config = m_cache.openConfiguration(pathObj, accessmode, this);			
			registerOpenConfiguration(pathObj, config, accessmode);
			return config;
  	} finally {
    	releaseTransactionAccess();
    }
  }
  
  private Configuration getOpenRootFromLocalTransaction(ConfigurationPath path, int accessType) throws ConfigurationException {
  	Map.Entry[] entries = null;
  	// Mode 1 searches write roots, mode 0 read roots; any other mode gives kernel_1507.
  	if (accessType == 1) {
  		entries = (Map.Entry[]) m_openForWriteConfigs.entrySet().toArray(new Map.Entry[0]);  		
  	} else if (accessType == 0) {
  		entries = (Map.Entry[]) m_openForReadConfigs.entrySet().toArray(new Map.Entry[0]);
  	} else {
  		throw new ConfigurationException("kernel_1507", new Object[] {"ConfigurationHandler.getOpenRootFromLocalTransaction()"});
  	}
  	for (int i = 0; i<entries.length; i++) {  	
  		Map.Entry entry = entries[i];
  		// The first containing root wins; map order is not defined.
  		if (((ConfigurationPath) entry.getKey()).isArgumentSubTree(path)) {
  			if (accessType == 1) {
  				Object[] configMgmStruct = (Object[]) entry.getValue();
  				Map accessedConfigs = (Map) configMgmStruct[1];
  				// For write roots the root config is read from the accessed map under the root's
  				// own key.
  				return (Configuration) accessedConfigs.get(entry.getKey());
  			} else {
  				return (Configuration) entry.getValue();
  			}
  		}
  	}
  	return null;
  }
  
  private Configuration getAsSubConfigurationFromOpenRoot(ConfigurationImpl openRoot, ConfigurationPath path) throws InconsistentReadException, ConfigurationException {
  	ConfigurationPath openRootPath = openRoot.getPathWrapper();
  	// The same path returns the root itself; otherwise the path relative to the root is resolved
  	// by the root's getSubConfiguration.
  	if (openRootPath.equals(path)) {
  		return openRoot;
  	} else {
  		// normal read configuration
  		return ((ReadAccessConfiguration) openRoot).getSubConfiguration(openRootPath.getRelPathForSubPath(path));  		
  	}
  }
  
  public synchronized void closeConfiguration(Configuration config) throws ConfigurationException {
 		getTransactionAccess();
 		try {  			
 			// Ownership is checked first, then the config is marked, released in the cache and
 			// finally removed from this handler's maps.
 			checkClose(config);
 			((ConfigurationImpl) config).setValidityFlag(1);
 			m_cache.releaseConfiguration(config, this);
 			unregisterOpenConfiguration(config);
  	} finally {
  		releaseTransactionAccess();
  	}
  }
  
  public synchronized void closeAllConfigurations() throws ConfigurationException {
  	getTransactionAccess();
  	try {  			
 			Configuration config;
 			// Both maps are copied to arrays first because unregistering removes entries while the
 			// loops run; read roots are closed before write roots.
 			Configuration[] allRead = (Configuration[]) m_openForReadConfigs.values().toArray(new Configuration[0]);
 			for (int i = 0; i < allRead.length; i++) {
 				config = allRead[i];
 				((ConfigurationImpl) config).setValidityFlag(1);
 				m_cache.releaseConfiguration(config, this);
 				unregisterOpenConfiguration(config);
 			}
 			
 			Object[] allWrite = m_openForWriteConfigs.values().toArray();
 			Object[] regWrite;
 			for (int i = 0; i < allWrite.length; i++) {
 				regWrite = (Object[]) allWrite[i];
 				((ConfigurationImpl) regWrite[0]).setValidityFlag(1);
 				m_cache.releaseConfiguration((Configuration) regWrite[0], this);
 				unregisterOpenConfiguration((Configuration) regWrite[0]);
 			}
  	} finally {
  		releaseTransactionAccess();
  	}
  }
  
  public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String path) {
		m_cache.removeConfigurationChangedListener(listener, path);
  }

  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String path) {
		m_cache.addConfigurationChangedListener(listener, path, 2);
  }  

  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String path, int mode) {
  	m_cache.addConfigurationChangedListener(listener, path, mode);
  }
    
  private void cleanUpStructuresAfterCommit() {
    // Only the delete lists are cleared; open roots and their accessed sub-configurations stay
    // registered and usable in the next transaction.
    Object[] allWrite = m_openForWriteConfigs.values().toArray();
    Object[] regWrite;
    Vector v;
    for (int i = 0; i < allWrite.length; i++) {
      regWrite = (Object[]) allWrite[i];
      synchronized (regWrite) {  
	      v = (Vector) regWrite[2];
	      if (v != null) {
	      	v.clear();
	      }
	      v = (Vector) regWrite[3];
	      if (v != null) {
	      	v.clear();
	      }
      } 	
    }  
  }
  
  public void commit() throws ConfigurationException {
  	// Exclusive mode waits for all shared holders; if the cache commit throws, the transaction
  	// number is kept and the delete lists are not cleared.
  	getTransactionAccessSemaphore(Semaphore.EXCLUSIVE); 
  	try {
  		m_cache.commitConfigurationHandler(this);
  		nextTransaction();
		  cleanUpStructuresAfterCommit();
  	} catch(ConfigurationException e) {
  		throw e;
  	} finally {
  		releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
  	}  
  }
  
  public void rollback() throws ConfigurationException {
  	Map accessedSubconfigs;
    Iterator allSubs;
    WriteAccessConfiguration accessedConfig;
    // Per write root, new configs are dropped, saved deleted configs are restored, every remaining
    // config loses its data copy and the delete lists are cleared; read roots are not touched.
    getTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
    Object[] allWrite = m_openForWriteConfigs.values().toArray();
    Object[] regWrite;
    int i = 0;
    try {
    	while (i < allWrite.length) {
        regWrite = (Object[]) allWrite[i];
        synchronized(regWrite) {
          accessedSubconfigs = (Map) regWrite[1];
          allSubs = accessedSubconfigs.values().iterator(); //delete all new subconfigs
          // New configs are collected and removed afterwards to avoid changing the map while
          // iterating it.
          Vector temp = new Vector();
          while (allSubs.hasNext()) {
          	accessedConfig = (WriteAccessConfiguration) allSubs.next();
          	if (accessedConfig.isNewCreated()) {
          		temp.addElement(accessedConfig);
          		accessedConfig.setValidityFlag(4);
          	}				
          }
          Iterator removeSubs = temp.iterator();
          WriteAccessConfiguration removecfg;
          while (removeSubs.hasNext()) {
          	removecfg = (WriteAccessConfiguration) removeSubs.next();
          	accessedSubconfigs.remove(removecfg.getPathWrapper());
          }
          
          Vector deletedConfigs = (Vector) regWrite[3];
				  if (deletedConfigs != null) {
				  	Enumeration enumeration = deletedConfigs.elements();
						while (enumeration.hasMoreElements()) {
							WriteAccessConfiguration c = (WriteAccessConfiguration) enumeration.nextElement();
							// Restored configs are put back under their paths and reset in the
							// following loop like every other entry.
							accessedSubconfigs.put(c.getPathWrapper(), c);
						}
				  }
          //clean all unmanaged and malfunctioning items			  
          allSubs = accessedSubconfigs.values().iterator();
          while (allSubs.hasNext()) {
          	accessedConfig = (WriteAccessConfiguration) allSubs.next();
            accessedConfig.resetDataCopy();
            accessedConfig.setValidityFlag(0); // mark as successfully opened again
          }				
				  Vector v = (Vector) regWrite[2];
				  if (v != null) {
				  	v.clear();
				  }
				  v = (Vector) regWrite[3];
				  if (v != null) {
				  	v.clear();
				  }								
				 i++;
				}									
      }
    } catch(ConfigurationException e) {
    	// Any ConfigurationException is wrapped as kernel_1513; the finally block still advances
    	// the transaction and releases the semaphore.
    	throw new ConfigurationException(e, "kernel_1513");
    } finally {
    	nextTransaction();
    	releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
    }
  }
  
  public Configuration[] getAllOpenForWriteRoots() {
  	Collection collection = m_openForWriteConfigs.values();
  	int size = collection.size();
  	Configuration[] result = new Configuration[size];
  	Iterator iterator = collection.iterator();
  	for (int i = 0; i < size; i++) {
  		// Slot 0 of each structure is the root config.
  		result[i] = (Configuration) ((Object[]) iterator.next())[0];
  	}
  	return result;  	
  }
  
  public ConfigurationData[] getAllAccessedSubConfigData(Configuration config) throws ConfigurationException {
    // Only non-null data copies are returned, so accessed configs without a data copy are left
    // out.
    Object[] configMgmStruct = (Object[]) m_openForWriteConfigs.get(((WriteAccessConfiguration) config).getPathWrapper());
    Map accessedSubConfigs = (Map) configMgmStruct[1];
    Collection collection = accessedSubConfigs.values();
    Iterator iterator = collection.iterator();
    Vector resultvector = new Vector();
    ConfigurationData data;
    while (iterator.hasNext()) {
    	data = ((WriteAccessConfiguration) iterator.next()).getDataCopy();
    	if (data != null) {
    		resultvector.addElement(data);	
    	}
    }
    ConfigurationData[] result = new ConfigurationData[resultvector.size()];
    resultvector.copyInto(result);
  	return result;
  }
  
	public Connection getDBConnection() throws ConfigurationException {
		// Always null; this handler exposes no database connection.
		return null;		
	}  

  public Properties getCurrentProperties() {
		return m_props;
	}
  
  public ConfigurationInfo[] getAllRootConfigsInfos() throws ConfigurationException {
  	ConfigMetaData[] source = getAllRootConfigsMetaData();
  	// Root metadata from the cache is converted with ConfigurationInfo.createCopy.
  	ConfigurationInfo[] result = ConfigurationInfo.createCopy(source);
  	return result;
  }
  
  public ConfigurationExtension openConfigurationExtension(String path, int accessmode) throws ConfigurationException, ConfigurationLockedException {
  	// Uses the two-argument open, so no enclosing local root is looked up.
  	return (ConfigurationExtension) openConfiguration(path, accessmode);
  }

	protected void finalize() throws Throwable {
		// The owner is released only if getId ever created one.
		if (m_lockOwner != null) {
			Environment.getInstance().releaseUniqueOwner(m_lockOwner);
		}
		super.finalize();
	}  
}

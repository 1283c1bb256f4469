/*
 * Caches configuration data for one cluster node and coordinates opening, locking, committing and
 * invalidating configurations across the cluster. Opens go through getCachedConfiguration, which
 * builds CachedConfiguration objects from the PersistenceHandler and keeps them in a path-keyed
 * holder; write opens also take an exclusive enqueue lock for the handler and record who holds the
 * configuration. A commit collects change events, takes internal enqueue locks, broadcasts a
 * cache-invalidation message, writes through an UpdateProcessor and then broadcasts an
 * after-commit message; receive runs the same local steps when those messages arrive from other
 * nodes. Admin queries, statistics and commit tracing also live here, and a shared/exclusive
 * shutdown lock keeps incoming messages from overlapping shutDown.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheAllImpl;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.ConfigurationImpl;
import com.sap.engine.core.configuration.impl.ConfigurationMessageAnswer;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.EnvironmentListener;
import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.core.configuration.impl.TransactionInfo;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.event.EventProcessor;
import com.sap.engine.core.configuration.impl.persistence.rdbms.FileLoader;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.BlockingLockImpl;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfoImpl;
import com.sap.engine.lib.util.cache.CacheGroup;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The constructor registers this object with setEnvironmentListener and shutDown unregisters it;
 * between those calls the environment routes cluster messages to receive and node events to
 * clusterElementJoined and clusterElementLost.
 */
public class ConfigurationCache implements EnvironmentListener{

    /**
     * Lock area for the per-handler write locks that create, open and release take on
     * configuration paths, with the handler id as owner.
     */
    private static final String DEFAULT_AREA = "J2EE_CONFIGURATION_MANAGER";
    /**
     * Separate lock area for the node-internal locks taken by getInternalEnqueueLock with owner
     * m_internalLockOwner, so they never collide with handler locks in DEFAULT_AREA.
     */
    private static final String INTERNAL_LOCK_AREA = "J2EE_CONFIG_MGR_INTERNAL";
    
    /**
     * Message type codes sent with Environment.send or sendToOneNode and dispatched in receive;
     * every node must use the same values, and each type implies its own payload format
     * (compressed or plain, which fields).
     */
    private static final int AFTER_COMMIT_MSG_TYPE = 1;
    private static final int CACHE_INVALIDATION_MSG_TYPE = 2;
    private static final int REQUEST_OPEN_CONFIG_INFO_MSG_TYPE = 3;
    private static final int REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE = 4;
    private static final int FORCE_RELEASE_ACCESSCONTROLLER_LOCKS = 5;
    private static final int FORCE_CLOSE_CONFIGURATION = 6;
    
    /**
     * Milliseconds waitForLock pauses between attempts when a waiting internal lock request is
     * refused.
     */
    private static int INTERNAL_ENQEUE_WAIT_TIME = 100;
    
    protected static int MAX_CACHED_CONFIGURATIONS = 30;
    
    public static final String INTERNAL_ROOT = "configmanager_internal";
    /**
     * Root names removed from the lists returned by getAllRootNames and getAllRootConfigsMetaData;
     * the filtering happens only there, so these roots can still be opened by path.
     */
    private static final String[] HIDDEN_CONFIGURATIONS_ARRAY =  new String[]{INTERNAL_ROOT,
        "keystore", "securestorage"};
    /**
     * Set form of the hidden names, used for the membership test in the root listing filters.
     */
    private static final HashSet HIDDEN_CONFIGURATIONS_SET = new HashSet(Arrays.asList(HIDDEN_CONFIGURATIONS_ARRAY));
    
    //statistics
    private long[] m_statistics = new long[8];
    /**
     * Indexes into m_statistics, which has exactly eight slots (0 to 7); the commit time slot
     * accumulates milliseconds, the others are counters.
     */
    public static final int ACC_COMMIT_TIME                     = 0;
    public static final int ACC_NR_OF_COMMITS                   = 1;
    public static final int ACC_NR_ALL_OPEN_REQUESTS            = 2;
    public static final int ACC_NR_OPEN_FOR_WRITE               = 3;
    public static final int ACC_NR_OPEN_FOR_READ                = 4;
    public static final int ACC_NR_LOCKED_OPEN_REQUESTS         = 5;
    public static final int ACC_NR_TOTAL_CACHE_REQUESTS         = 6;
    public static final int ACC_NR_OF_CACHE_HITS                = 7;

    /**
     * Database access used for configuration ids, root listings, loading data, key generation and
     * transactional updates; closed in shutDown.
     */
    private PersistenceHandler m_persistenceHandler;
    /**
     * Path-keyed holder of CachedConfiguration objects; lookups and insertions in this class run
     * while holding this object's monitor, except listCache and clearCache.
     */
    private CachedConfigurationHolder m_cache = new CachedConfigurationHolder();
    private HashMap m_changeListeners = new HashMap();
    /**
     * Maps a transaction id to its TransactionInfo from before-commit until after-commit;
     * processLocalAfterCommit does nothing when the id is not present.
     */
    private Hashtable m_inCommitTransactions = new Hashtable();
    
    //the configurations opened for write on this cluster node
    private Hashtable m_openforWriteConfigsInfo = new Hashtable();
//stores the threads which are notifying event-listeners after a cluster internal commit
    private Hashtable m_inCommitThreads = new Hashtable();
    
    /**
     * Coordinates readers with commits in progress per path; it is told about each commit in
     * before-commit and after-commit, also for commits from other nodes.
     */
    private AccessController m_accessController;
    
    private String m_internalLockOwner;//id representing the InternalEnqueueMechanism owner
    
    /**
     * Id of this node, compared with node ids in admin queries to decide between local handling
     * and a cluster message.
     */
    private int m_localClusterID;

//  cache cleaning thread
    private CacheGroup m_cacheGroup;
    
    /**
     * Delivers committed ChangeEvents to listeners registered by path and mode.
     */
    private EventProcessor m_eventProcessor;
    
    private Semaphore m_shutdownSychronizer;
    /**
     * Set under the exclusive shutdown lock; receive checks it under the shared lock and answers
     * with an empty message once it is true.
     */
    private boolean m_isShutdown = false;
    
    /**
     * When true, each successful commit is aggregated into m_commitInfos by traceCommit.
     */
    private boolean m_isCommitTraceEnabled = false;
    /**
     * Maps a caller line taken from a stack trace to Object[]{commit count, total milliseconds,
     * total configurations inspected}.
     */
    private HashMap m_commitInfos = new HashMap();
    
    private Environment m_env = null;

	public ConfigurationCache(Properties properties) throws ConfigurationException {
        // A level of "1" turns commit tracing on and "0" turns it off; any other value leaves the
        // default (off).
        String traceProp = properties.getProperty("call.trace.level", "0");
        if (traceProp.equals("1")) {
            setCommitTrace(true);
        } else if (traceProp.equals("0")) {
            setCommitTrace(false);            
        }

        m_env = Environment.getInstance();
        // The cache group must exist before ConfigurationPath and the holder are initialised with
        // it, and its thread is started only after both are registered.
        m_cacheGroup = new CacheGroup();
        ConfigurationPath.init(m_cacheGroup);
        m_cache.init(m_cacheGroup);
        Environment.getInstance().startThread(m_cacheGroup);
        m_internalLockOwner = Environment.getInstance().createUniqueOwner();
        m_localClusterID = Environment.getInstance().getLocalClusterID();
        
        m_persistenceHandler = new PersistenceHandler(properties);
        m_eventProcessor = new EventProcessor();
        m_shutdownSychronizer = new Semaphore();
    	// The access controller is created and this object registered as listener while holding a
    	// shared hierarchical internal lock with waiting enabled; the finally block releases that
    	// lock even if construction fails.
    	try {
			getInternalEnqueueLock(new String[] { "" }, false, true, true);
	        m_accessController = new AccessController();
	    	Environment.getInstance().setEnvironmentListener(this);
		} finally {
			releaseInternalEnqueueLock(new String[] { "" }, false, true);
		}

	}
	
	/**
	 * Records the persistence connection parameter in the root configuration "UrlHistory": each
	 * entry is keyed by a timestamp string, and "LASTTIMESTAMP" holds the key of the newest one. A
	 * new entry is added only when the value differs from the newest stored one. Lock conflicts
	 * are traced, other configuration errors logged, and nothing is thrown to the caller; all
	 * configurations of the handler are closed in finally.
	 */
	public void storeUrl (){
		String url = m_persistenceHandler.getConnectionParameter();
		ConfigurationHandler cfgHandler = null;
		try {
			cfgHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
			Configuration urlHist = null;
			try {
				// Mode 1 is a write open; if the root does not exist yet it is created instead,
				// which also opens it for writing.
				urlHist = cfgHandler.openConfiguration("UrlHistory", 1);
			} catch (NameNotFoundException nnfe){
				urlHist = cfgHandler.createRootConfiguration("UrlHistory");
			}
			Timestamp ts = new Timestamp(System.currentTimeMillis());
			// First run: no pointer entry yet, so the current value and the pointer are both
			// added.
			if (!urlHist.existsConfigEntry("LASTTIMESTAMP")){
				urlHist.addConfigEntry(ts.toString(), url);
				urlHist.addConfigEntry("LASTTIMESTAMP", ts.toString());
			} else {
				// Later runs follow the pointer to the last stored value; for example, if the
				// pointer names the timestamp of an entry holding the same value, nothing is added
				// and the commit writes no change.
				Object lastTs = urlHist.getConfigEntry("LASTTIMESTAMP");
				Object lastUrl = urlHist.getConfigEntry(lastTs.toString());
				if (!lastUrl.equals(url)){
					urlHist.addConfigEntry(ts.toString(), url);
					urlHist.modifyConfigEntry("LASTTIMESTAMP", ts.toString());
				}
			}
			cfgHandler.commit();
		} catch (ConfigurationLockedException cle){
			Environment.getInstance().getLogging().traceThrowable(3, cle.getMessage(), cle);
		} catch (ConfigurationException ce){
			Environment.getInstance().getLogging().log((byte) 4, "Logging Url failed with CfgException:" + ce.getMessage());
		} finally {
			if (cfgHandler != null) {
				try {
					cfgHandler.closeAllConfigurations();
				} catch (Exception e) {
					Environment.getInstance().getLogging().traceThrowable(3, null, e);
				}
			}
		}
	}
	
	/**
	 * Returns the TransactionInfo while the current thread is notifying listeners in
	 * processLocalAfterCommit, and null otherwise.
	 */
	public TransactionInfo checkIfCurrentThreadIsInCommit() {
		return (TransactionInfo) m_inCommitThreads.get(Thread.currentThread());
	}
    
    /**
     * Handles a message from another node. The shared shutdown lock is held for the whole call so
     * shutDown, which takes it exclusively, waits for running calls. Cache invalidation carries a
     * gzip-compressed TransactionInfo, after-commit carries a plain transaction id and commit
     * result; the two info requests return serialized data, and the two force messages read an
     * array and act on its first element only. Any exception, including the one for an unknown
     * type, reaches the caller wrapped in another ConfigurationException.
     */
    public ConfigurationMessageAnswer receive(int clusterId, int msgtype, byte[] message, int offset, int length) throws ConfigurationException {
        try {
            m_env.synchronizeShutDown(Semaphore.SHARED);
            if (m_isShutdown) {
                return new ConfigurationMessageAnswer(new byte[0]);
            }
            
            ByteArrayInputStream bytes = new ByteArrayInputStream(message, offset, length);
            
            // This payload must match processBeforeCommit, which wraps the object stream in a
            // GZIPOutputStream.
            if (msgtype == CACHE_INVALIDATION_MSG_TYPE) {
                ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(bytes));
                TransactionInfo tInfo = TransactionInfo.readFromStream(in);
                processLocalBeforeCommit(clusterId, tInfo);
            } else if (msgtype == AFTER_COMMIT_MSG_TYPE) {
                // Uncompressed, matching the writeUTF and writeInt order used by
                // processAfterCommit.
                ObjectInputStream in = new ObjectInputStream(bytes);
                String id = in.readUTF();
                int commitReturn = in.readInt();
                // Passes local = false, so data carried by remote events is never copied into this
                // node's cache; entries are only invalidated.
                processLocalAfterCommit(clusterId, id, commitReturn, false);
            } else if (msgtype == REQUEST_OPEN_CONFIG_INFO_MSG_TYPE) {
                return getLocalOpenConfigInfoAsMessage();
            } else if (msgtype == REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE) {
                return getLocalBlockingLockInfoAsMessage();
            } else if (msgtype == FORCE_RELEASE_ACCESSCONTROLLER_LOCKS) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(message, offset, length));
                BlockingLock[] lock = BlockingLockImpl.readAllFromStream(in);
                forceReleaseAccessControllerLocksLocal(lock[0]);
            } else if (msgtype == FORCE_CLOSE_CONFIGURATION) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(message, offset, length));
                OpenConfigInfo[] info = OpenConfigInfoImpl.readAllFromStream(in);
                forceCloseConfigurationLocal(info[0]);
            } else {
                throw new ConfigurationException("kernel_1502");
            }
            return new ConfigurationMessageAnswer(new byte[0]);
        } catch (Exception ex) {
            throw new ConfigurationException(ex, "kernel_1503");
        } finally {
            m_env.releaseShutDownLock(Semaphore.SHARED);
        }
    }

    //STATISTICS
    public StorageInformation getStorageInformation(){
        return m_persistenceHandler.getStorageInformation();
    }
    //STATISTICS
    public int[] getDBPoolStatistics(){
        return m_persistenceHandler.getPoolStatistics();
    }
    
    /**
     * Copies the values while holding the map's monitor, so callers get a snapshot they can use
     * without locking.
     */
    private OpenConfigInfoImpl[] getLocalOpenConfigInfo() {
        synchronized (m_openforWriteConfigsInfo) {
            return (OpenConfigInfoImpl[]) m_openforWriteConfigsInfo.values().toArray(new OpenConfigInfoImpl[0]);
        }
    }
    
    /**
     * Writes every local entry one after another into a single object stream; the requesting node
     * reads them back with OpenConfigInfoImpl.readAllFromStream.
     */
    private ConfigurationMessageAnswer getLocalOpenConfigInfoAsMessage() throws ConfigurationException {
        OpenConfigInfoImpl[] openWrites = getLocalOpenConfigInfo();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(out);
            for (int i = 0; i < openWrites.length; i++) {
                openWrites[i].writeToStream(objout);
            }
            objout.flush();
            objout.close();
            return new ConfigurationMessageAnswer(out.toByteArray());
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1504", new Object[] {"getLocalOpenConfigInfo()"});
        }
    }

    /**
     * A node id equal to the local id returns only local data, -1 returns local data plus the
     * answers of a cluster broadcast, and any other id asks that one node. Empty answers are
     * skipped and any read failure is wrapped in a ConfigurationException.
     */
    public OpenConfigInfo[] getOpenConfigurationInfo(int node) throws ConfigurationException  {
        if (node == m_localClusterID) {
            return getLocalOpenConfigInfo();
        }
        Vector result = new Vector();
        ConfigurationMessageAnswer[] answers = null;
        if (node == -1) {
            OpenConfigInfo[] localInfos = getLocalOpenConfigInfo();
            for (int i = 0; i < localInfos.length; i++) {
                result.add(localInfos[i]);
            }
            answers = Environment.getInstance().send(REQUEST_OPEN_CONFIG_INFO_MSG_TYPE, new byte[0], true);
        } else {
            answers = new ConfigurationMessageAnswer[1];
            answers[0] = Environment.getInstance().sendToOneNode(node, REQUEST_OPEN_CONFIG_INFO_MSG_TYPE, new byte[0]);
        }
        try {
            for (int i = 0; i < answers.length; i++) {
                if (!answers[i].isEmpty()) {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(answers[i].getMessage(), answers[i].getOffset(), answers[i].getLength()));
                    OpenConfigInfo[] infos = OpenConfigInfoImpl.readAllFromStream(in);
                    for (int j = 0; j < infos.length; j++) {
                        result.add(infos[j]);
                    }
                }
            }
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1505", new Object[] {"getOpenConfigurationInfo"});
        }
        return (OpenConfigInfo[]) result.toArray(new OpenConfigInfo[0]);
    }

    /**
     * Looks the entry up by the ConfigurationPath made from the info's path, the same key create
     * and open use. A failed close is logged and not thrown, since this runs both for local calls
     * and for cluster messages.
     */
    private void forceCloseConfigurationLocal(OpenConfigInfo openConfigInfo) {
        synchronized (m_openforWriteConfigsInfo) {
            OpenConfigInfoImpl openConfig = (OpenConfigInfoImpl) m_openforWriteConfigsInfo.get(ConfigurationPath.getConfigurationPath(openConfigInfo.getPath()));
            if (openConfig != null) {
                try {
                    openConfig.getConfiguration().close();
                    Environment.getInstance().getLogging().log((byte) 3, "Admin forced to close " + openConfig.getConfiguration());
                } catch (Exception e) {
                    Environment.getInstance().getLogging().traceThrowable(3, null, e);
                    Environment.getInstance().getLogging().log((byte) 3, "Exception " + e + " occured while Admin forced to close " + openConfig.getConfiguration());
                }
            }
        }
    }
    
    /**
     * Closes directly when the configuration belongs to this node; otherwise the serialized info
     * is sent only to the node that holds it, which handles it in receive.
     */
    public void forceCloseConfiguration(OpenConfigInfo openConfigInfo) throws ConfigurationException {
        if (openConfigInfo.getClusterNodeID() == m_localClusterID) {
            forceCloseConfigurationLocal(openConfigInfo);
        } else {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream objout = new ObjectOutputStream(out);
                ((OpenConfigInfoImpl) openConfigInfo).writeToStream(objout);
                objout.flush();
                Environment.getInstance().sendToOneNode(openConfigInfo.getClusterNodeID(), FORCE_CLOSE_CONFIGURATION, out.toByteArray());
            } catch (Exception e) {
                throw new ConfigurationException(e, "kernel_1506", new Object[] {"FORCE_CLOSE_CONFIGURATION"});
            }
        }
    }

    /**
     * Readers that the access controller currently reports as blocked on this node.
     */
    private BlockingLock[] getLocalBlockingLockInfo() {
        return m_accessController.getBlockedReaders();
    }
    
    /**
     * Serializes all local blocking locks into one stream in the format
     * BlockingLockImpl.readAllFromStream expects on the requesting node.
     */
    private ConfigurationMessageAnswer getLocalBlockingLockInfoAsMessage() throws ConfigurationException {
        BlockingLock[] openWrites = getLocalBlockingLockInfo();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(out);
            for (int i = 0; i < openWrites.length; i++) {
                ((BlockingLockImpl) openWrites[i]).writeToStream(objout);
            }
            objout.flush();
            objout.close();
            return new ConfigurationMessageAnswer(out.toByteArray());
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1504", new Object[] {"getLocalBlockingLockInfo()"});
        }
    }

    /**
     * Same routing as getOpenConfigurationInfo: local id, -1 for local plus all nodes, or one
     * remote node.
     */
    public BlockingLock[] getBlockingLockInfo(int node) throws ConfigurationException  {
        if (node == m_localClusterID) {
            return getLocalBlockingLockInfo();
        }
        Vector result = new Vector();
        ConfigurationMessageAnswer[] answers = null;
        if (node == -1) {
        	BlockingLock[] localInfos = getLocalBlockingLockInfo(); 
            for (int i = 0; i < localInfos.length; i++) {
                result.add(localInfos[i]);
            }
            answers = Environment.getInstance().send(REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE, new byte[0], true);
        } else {
            answers = new ConfigurationMessageAnswer[1];
            answers[0] = Environment.getInstance().sendToOneNode(node, REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE, new byte[0]);
        }
        try {
            for (int i = 0; i < answers.length; i++) {
                if (!answers[i].isEmpty()) {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(answers[i].getMessage(), answers[i].getOffset(), answers[i].getLength()));
                    BlockingLock[] infos = BlockingLockImpl.readAllFromStream(in);
                    for (int j = 0; j < infos.length; j++) {
                        result.add(infos[j]);
                    }
                }
            }
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1505", new Object[] {"getBlockingLockInfo"});
        }
        return (BlockingLock[]) result.toArray(new BlockingLock[0]);        
    }

    private void forceReleaseAccessControllerLocksLocal(BlockingLock lock) {
        m_accessController.resolveBlockingLock(lock);
    }

    /**
     * Resolves the lock on this node first and then broadcasts it, so every other node resolves it
     * through receive as well.
     */
    public void forceReleaseAccessControllerLocks(BlockingLock lock) throws ConfigurationException {
        m_accessController.resolveBlockingLock(lock);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(out);
            ((BlockingLockImpl) lock).writeToStream(objout);
            objout.flush();
            Environment.getInstance().send(FORCE_RELEASE_ACCESSCONTROLLER_LOCKS, out.toByteArray(), false);
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1506", new Object[] {"FORCE_RELEASE_ACCESSCONTROLLER_LOCKS"});
        }
    }
        
    public void clusterElementJoined(int clusterId)	{	}
    
    /**
     * Removes the in-commit locks held for the lost node, since that node will never send the
     * after-commit message that would release them.
     */
    public void clusterElementLost(int clusterId)	{
        Environment.getInstance().getLogging().trace(2, "", "cluster node " + clusterId + " lost");
        m_accessController.removeAllInCommitLocksForClusterNode(clusterId);
    }
    
    /**
     * Builds parallel arrays giving every key the same exclusive flag and the internal area, so
     * all keys are locked in one addLock call. An empty key array is a no-op. With wait = true a
     * refused request is traced and retried after waitForLock, with no upper limit on retries;
     * with wait = false the ConfigurationLockedException reaches the caller.
     */
    public void getInternalEnqueueLock(String[] key, boolean exclusive, boolean hierachy, boolean wait) throws ConfigurationException	{
    	if (key.length == 0) {
    		return;
    	}
    	boolean[] exclusiveFlags = new boolean[key.length];
    	String[] areaArray = new String[key.length];
    	for (int i = 0; i < key.length; i++) {
    		exclusiveFlags[i] = exclusive;
    		areaArray[i] = INTERNAL_LOCK_AREA;
    	}
        if (wait) {
            boolean success = false;
            while (!success) {
                try {
                	Environment.getInstance().addLock(m_internalLockOwner, areaArray, key, exclusiveFlags, hierachy);
                    success = true;
                } catch (ConfigurationLockedException le) {
                    Environment.getInstance().getLogging().traceThrowable(3, le.getMessage(), le);
                    waitForLock();
                }
            }
        } else {
        	Environment.getInstance().addLock(m_internalLockOwner, areaArray, key, exclusiveFlags, hierachy);
        }
    }
    
    /**
     * Mirrors getInternalEnqueueLock; the keys, exclusive flag and hierarchy flag must be the ones
     * used to acquire the lock for removeLock to match it.
     */
    public void releaseInternalEnqueueLock(String[] key, boolean exclusive, boolean hierachy) throws ConfigurationException	{
    	if (key.length == 0) {
    		return;
    	}
    	boolean[] exclusiveFlags = new boolean[key.length];
    	String[] areaArray = new String[key.length];
    	for (int i = 0; i < key.length; i++) {
    		exclusiveFlags[i] = exclusive;
    		areaArray[i] = INTERNAL_LOCK_AREA;
    	}
    	Environment.getInstance().removeLock(m_internalLockOwner, areaArray, key, exclusiveFlags, hierachy);
    }
    
    /**
     * Must be synchronized because wait needs this object's monitor; the wait is timed and
     * releases the monitor meanwhile, so getCachedConfiguration and the cache updates, which use
     * the same monitor, are not held up. An interrupt is only traced.
     */
    private synchronized void waitForLock()	{
        try {
            wait(INTERNAL_ENQEUE_WAIT_TIME);
        } catch (InterruptedException e) {
            Environment.getInstance().getLogging().traceThrowable(3, null, e);
        }
    }
    
    /**
     * Unregisters the listener first so no new messages arrive, then waits for the exclusive
     * shutdown lock until running receive calls finish. The cleaner thread, event processor and
     * persistence are stopped, and the flag is set before the lock is released so later messages
     * get an empty answer.
     */
    public void shutDown(Properties p) {
    	Environment.getInstance().unsetEnvironmentListener();
    	m_env.synchronizeShutDown(Semaphore.EXCLUSIVE);
        m_cacheGroup.stop();
        m_eventProcessor.shutDown();
        m_persistenceHandler.close();
	    m_isShutdown = true; 
        m_env.releaseShutDownLock(Semaphore.EXCLUSIVE);
	}

    /**
     * Converts the path string to a ConfigurationPath before registering, so the event processor
     * matches listeners by path object.
     */
    public void addConfigurationChangedListener(ConfigurationChangedListener listener, String path, int mode)	{
        ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
        m_eventProcessor.addConfigurationChangedListener(listener, pathObj, mode);
    }
    
    public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String path)	{
        ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
        m_eventProcessor.removeConfigurationChangedListener(listener, pathObj);
    }

    private void processEventListeners(ChangeEvent[] events)	{
        m_eventProcessor.processEvents(events);
    }
    	
    /**
     * Holds access on the path in the access controller while looking up the id, and releases it
     * in finally even when the lookup throws.
     */
    public long getSureConfigId(ConfigurationPath path) throws ConfigurationException {
    	try {
    		m_accessController.getAccessAndWait(path);
    		return getSureConfigIdInternal(path);
    	} finally {
    		m_accessController.releaseAccess(path);
    	}
    }

    /**
     * A cached entry answers without touching the database, otherwise persistence is asked. The
     * create methods depend on this throwing NameNotFoundException when no configuration exists at
     * the path.
     */
    private long getSureConfigIdInternal(ConfigurationPath path) throws ConfigurationException {
        CachedConfiguration obj = null;
        synchronized (this) {
            obj = m_cache.getFromCache(path);
        }
        if (obj != null) {
            return obj.getId();
        }
        return m_persistenceHandler.getCID(path);
    }
    
    /**
     * Returns the persisted root names minus the hidden ones, keeping their order.
     */
    public String[] getAllRootNames() throws ConfigurationException {
        String[] result = m_persistenceHandler.getAllRootNames();
        Vector v = new Vector(result.length);
        for (int i = 0; i < result.length; i++) {
            if (!HIDDEN_CONFIGURATIONS_SET.contains(result[i])) {
                v.add(result[i]);
            }
        }
        return (String[]) v.toArray(new String[0]);
    }
 
    /**
     * Same filtering as getAllRootNames, applied to each entry's name.
     */
    public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
        ConfigMetaData[] result = m_persistenceHandler.getAllRootConfigsMetaData();
        Vector v = new Vector(result.length);
        for (int i = 0; i < result.length; i++) {
            if (!HIDDEN_CONFIGURATIONS_SET.contains(result[i].getName())) {
                v.add(result[i]);
            }
        }
        return (ConfigMetaData[]) v.toArray(new ConfigMetaData[0]);
    }
    
    /**
     * Takes the handler's exclusive hierarchical lock before checking existence, so two handlers
     * cannot create the same root at once. Finding an id raises NameAlreadyExistsException; a
     * missing name yields a new key, empty data and a write configuration recorded as open. The
     * data reaches persistence only at commit. Any ConfigurationException, including the
     * already-exists one, removes the lock before rethrowing.
     */
    public Configuration createRootConfiguration(ConfigurationPath name, ConfigurationHandler hdl) throws ConfigurationException {
        Environment.getInstance().getLogging().trace(2, "", "create root configuration " + name);
        Environment.getInstance().addLock(hdl.getId(), DEFAULT_AREA, name.getLockKey(), true, true);
        try {
            try {
                getSureConfigIdInternal(name);
                throw new NameAlreadyExistsException("kernel_1610", new Object[]{name.getPathString()});
            } catch (NameNotFoundException e) {
                long cid = m_persistenceHandler.getKeyGenerator().generateKey();
                ConfigurationData emptyData = new ConfigurationDataCacheAllImpl(cid, name, m_persistenceHandler);
				Configuration cfg = new WriteAccessConfiguration(emptyData, hdl, null);
				m_openforWriteConfigsInfo.put(name, new OpenConfigInfoImpl(cfg, 1, m_localClusterID, 1));
				return cfg;
            } 
        } catch (ConfigurationException e) {
            Environment.getInstance().removeLock(hdl.getId(), DEFAULT_AREA, name.getLockKey(), true, true);
            throw e;
        }
    }
    
    /**
     * Works like createRootConfiguration, but also resolves the parent id. A top-level path uses
     * ROOT_ID; otherwise a missing parent throws NameNotFoundException from inside the catch
     * block, which reaches the outer handler, releases the lock and is rethrown. For example,
     * creating "a/b" when "a" does not exist fails this way.
     */
    public Configuration createSubConfiguration(ConfigurationPath path, ConfigurationHandler hdl) throws ConfigurationException {
		Environment.getInstance().getLogging().trace(2, "", "create sub configuration without locking the parent " + path);
		//the parent path is locked only in the commit.
        Environment.getInstance().addLock(hdl.getId(), DEFAULT_AREA, path.getLockKey(), true, true);
        try {
            try {
                getSureConfigIdInternal(path);
                throw new NameAlreadyExistsException("kernel_1610", new Object[] {path.getPathString()});
            } catch (NameNotFoundException e) {
                ConfigurationPath parPath = path.getParrentPath();
                long parrentcid = ConfigurationData.ROOT_ID;
                if (parPath != ConfigurationPath.ROOT_CONFIG_PATH) {
                    parrentcid = getSureConfigIdInternal(parPath);
                }
                long cid = m_persistenceHandler.getKeyGenerator().generateKey();
                ConfigurationData emptyData = new ConfigurationDataCacheAllImpl(cid, parrentcid, path, 0, m_persistenceHandler);
				Configuration cfg = new WriteAccessConfiguration(emptyData, hdl, null);
				m_openforWriteConfigsInfo.put(path, new OpenConfigInfoImpl(cfg, 1, m_localClusterID, 1));
				return cfg;
            } 
        } catch (ConfigurationException e) {
            Environment.getInstance().removeLock(hdl.getId(), DEFAULT_AREA, path.getLockKey(), true, true);
            throw e;
        }
    }
    
    /**
     * Mode 0 wraps the shared cached object for reading without a lock. Mode 1 locks the path for
     * the handler and works on a copy of the cached data, so edits stay out of the cache until
     * commit. Any other mode throws. When the lock is refused, nothing is removed because the
     * handler does not hold the lock, and the deadlock check may replace the exception; other
     * failures remove the lock first.
     */
    public Configuration openConfiguration(ConfigurationPath path, int mode, ConfigurationHandler hdl) throws ConfigurationException {
    	m_statistics[ACC_NR_ALL_OPEN_REQUESTS]++;
        if (mode == 0) {
            Environment.getInstance().getLogging().trace(2, "", "open for READ configuration " + path);
            try {
                m_statistics[ACC_NR_OPEN_FOR_READ]++;
                return  new ReadAccessConfiguration(getCachedConfiguration(path), hdl, null);
            } catch (ConfigurationException e) {
                throw e;
            }
 		} else if (mode == 1) {
 			Environment.getInstance().getLogging().trace(2, "", "open for WRITE configuration " + path);
            try {
                Environment.getInstance().addLock(hdl.getId(), DEFAULT_AREA, path.getLockKey(), true, true);
                Configuration cfg = new WriteAccessConfiguration(getCachedConfiguration(path).getDataCopy(), hdl, null);
                m_openforWriteConfigsInfo.put(path, new OpenConfigInfoImpl(cfg, 1, m_localClusterID, 1));                
                m_statistics[ACC_NR_OPEN_FOR_WRITE]++;
                return cfg;
            } catch (ConfigurationException e) {
                if (!(e instanceof ConfigurationLockedException)) {
                    Environment.getInstance().removeLock(hdl.getId(), DEFAULT_AREA, path.getLockKey(), true, true);
                } else {
                    m_statistics[ACC_NR_LOCKED_OPEN_REQUESTS]++;
                    checkForDeadLock(path, (ConfigurationLockedException) e);
                }
                throw e;
            } 
       } else {
            throw new ConfigurationException("kernel_1507", new Object[] {"openConfiguration()"});    
        }
 	}
    
    /**
     * Only applies while the current thread is notifying listeners of a commit. If the path to
     * open overlaps one of that commit's open roots in either direction (one is a subtree of the
     * other), the lock failure becomes a separate exception with the original as cause; otherwise
     * the caller rethrows the original.
     */
    private void checkForDeadLock(ConfigurationPath pathToOpen, ConfigurationLockedException cle) throws ConfigurationException {
        Thread currentThread = Thread.currentThread();
        TransactionInfo tInfo = null;
        if ((tInfo = (TransactionInfo) m_inCommitThreads.get(currentThread)) != null) {
            ConfigurationPath[] openConfigs = tInfo.getOpenConfigs();
            for (int i = 0; i < openConfigs.length; i++) {
                if (pathToOpen.isArgumentSubTree(openConfigs[i]) || openConfigs[i].isArgumentSubTree(pathToOpen)) {
                    throw new ConfigurationException(cle, "kernel_1531", new Object[0]);
                }
            }
        } else {
        	return;
        }
    }
    
	/**
	 * Hit percentage, for example 3 hits in 4 requests give 0.75 * 100 = 75.0; with no requests
	 * yet it returns 0 instead of dividing by zero.
	 */
	public double getHitRate() {
        if (m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS] == 0) {
        	return 0;
        } else {    
        	double rate = m_statistics[ACC_NR_OF_CACHE_HITS] / (double) m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS];
        	return rate * 100;
        }
	}

    public String[] getCacheList() {
		return m_cache.listCache();
	}
    
    public void clearCache() throws ConfigurationException {
        m_cache.clearCache();
    }
    
    /**
     * Every call counts as a request, so the hit rate uses all getCachedConfiguration calls as its
     * denominator.
     */
    private void updateCacheHitStatistics(boolean cacheHit) {
        if (cacheHit) {
            m_statistics[ACC_NR_OF_CACHE_HITS]++;
        }
        m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS]++;
    }
    
	/**
	 * Loops under this object's monitor until it has an entry. A cached entry counts as a hit only
	 * when its data is available. On a miss a new CachedConfiguration is loaded and inserted; a
	 * ConfigurationLockedException while loading makes the thread wait up to
	 * AccessController.waitForAccessTime, releasing the monitor, and then try again. Other
	 * exceptions leave the loop and reach the caller. The cid may be null, as the one-argument
	 * overload passes.
	 */
	public CachedConfiguration getCachedConfiguration(ConfigurationPath path, Long cid) throws ConfigurationException {
		CachedConfiguration conf = null;
		boolean success = false;
        boolean gotFromCache = false;
		synchronized (this) {
			while (!success) {
				conf = m_cache.getFromCache(path);
				if (conf != null) {
                    gotFromCache = conf.isDataAvailable();
					success = true;
				} else {
					try {
                        conf = new CachedConfiguration(path, cid, m_persistenceHandler, m_accessController);
                        m_cache.putIntoCache(conf);  
                        gotFromCache = false;
                        success = true;
                    } catch (ConfigurationLockedException e) {
                        try {
                        	Environment.getInstance().getLogging().traceThrowable(3, null, e);
                        	wait(AccessController.waitForAccessTime);
                        } catch (Exception ee) {
                            Environment.getInstance().getLogging().traceThrowable(3, null, ee);
                        }
                    }
				}
			}
		}
        updateCacheHitStatistics(gotFromCache);
        if (gotFromCache) {
            Environment.getInstance().getLogging().trace(2, "", "got configuration " + path + ", " + cid + " from cache");	
        } else {
            Environment.getInstance().getLogging().trace(2, "", "got configuration " + path + ", " + cid + " from external storage");
        }
		return conf;
	}
	
	public CachedConfiguration getCachedConfiguration(ConfigurationPath path) throws ConfigurationException {
		return getCachedConfiguration(path, null);
	}

    public FileLoader readPersistentFile(long cid, String name) throws ConfigurationException {
        return m_persistenceHandler.getFileLoader(cid, name);
    }

    /**
     * Records the transaction so the matching after-commit message can find it, and gives its
     * events to the access controller under the committing node's id.
     */
    private void processLocalBeforeCommit(int clusterId, TransactionInfo tInfo) {
        m_inCommitTransactions.put(tInfo.getTransId(), tInfo);
        m_accessController.beforeCommit(clusterId, tInfo.getTransId(), tInfo.getEvents());
    }
    
    /**
     * Updates this node first and only then broadcasts the compressed TransactionInfo, so the
     * local cache and access controller know about the commit before any database write.
     * Serialization or send failures are wrapped and stop the commit.
     */
    private void processBeforeCommit(TransactionInfo tInfo) throws ConfigurationException {
        processLocalBeforeCommit(m_localClusterID, tInfo);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();    
            GZIPOutputStream zipout = new GZIPOutputStream(out);
            ObjectOutputStream objout = new ObjectOutputStream(zipout);
            tInfo.writeToStream(objout);
            objout.flush();
            objout.close();
            byte[] msg = out.toByteArray();
            Environment.getInstance().getLogging().trace(2, "", "Cache Invalidation message size is ", new Long(msg.length), " bytes");            
            Environment.getInstance().send(CACHE_INVALIDATION_MSG_TYPE, msg, false);
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1508");
        }
    }
    
    /**
     * An unknown id returns at once, so a repeated or unmatched after-commit does nothing. A
     * negative commit result skips invalidation and listener calls but still ends the commit in
     * the access controller. Action codes match commitConfigurationHandler: 0 modified, 1 created,
     * 2 deleted, 3 cache mode changed. Listeners run with the thread recorded in
     * m_inCommitThreads, which checkForDeadLock and checkIfCurrentThreadIsInCommit read.
     */
    private void processLocalAfterCommit(int clusterID, String id, int commitReturn, boolean local) {
        TransactionInfo tInfo = (TransactionInfo) m_inCommitTransactions.remove(id);
        if (tInfo == null) {
            return;
        }
        if (commitReturn >= 0) {
            long timeStamp;
            synchronized (this) {
                // One timestamp for all events of this commit, taken under the same monitor as the
                // invalidations so they form one step against concurrent cache reads.
                timeStamp = SequenceGenerator.getNext();
                ChangeEvent[] events = tInfo.getEvents();
                for (int i = 0; i < events.length; i++) {
                    ChangeEventImpl event = ((ChangeEventImpl)events[i]);
                    CachedConfiguration cached = m_cache.getFromCache(event.getPathWrapper());
                    if (event.getAction() == 0 && cached != null) {
                        cached.invalidateEntry(timeStamp);
                    } else if (event.getAction() == 3 && cached != null) {
                        cached.invalidateEntry(Long.MIN_VALUE);
                    } else if (event.getAction() == 2) {
                        // A delete drops the whole cached subtree, whether or not the deleted path
                        // itself is cached.
                        m_cache.invalidateAndRemoveAllCachedSubnodes(event.getPathWrapper(), timeStamp);
                    }
                }
                // Only the committing node copies its freshly written data into the cache; remote
                // nodes just invalidate.
                if (local) {
                    reuseLocallyChangedConfigurationData(events);
                }
            }
        }
        // Runs for failed commits too, so their in-commit state in the access controller is always
        // ended.
        m_accessController.afterCommit(clusterID, id);
        if (commitReturn >= 0) {
            ChangeEvent[] events = tInfo.getEvents();
            Thread currentThread = Thread.currentThread();
            m_inCommitThreads.put(currentThread, tInfo);
            if (events != null) {
                processEventListeners(events);
            }
            m_inCommitThreads.remove(currentThread);
        }
    }
    
    /**
     * Runs the local steps with local = true before broadcasting; other nodes get the same id and
     * result and run them with local = false.
     */
    private void processAfterCommit(String id, int commitReturn) throws ConfigurationException {
        processLocalAfterCommit(m_localClusterID, id, commitReturn, true);
        
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(out);
            objout.writeUTF(id);
            objout.writeInt(commitReturn);
            objout.flush();
            objout.close();
            byte[] msg = out.toByteArray();
            Environment.getInstance().send(AFTER_COMMIT_MSG_TYPE, msg, false);
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1509");
        }
    }
    
    /**
     * Called from inside the synchronized(this) block of processLocalAfterCommit, which the
     * reentrant monitor allows. Created data is inserted as a new cache entry, and modified or
     * cache-mode-changed entries that are cached and carry data get a clone. Clones are used so
     * later use of the handler's objects does not change cached data.
     */
    private synchronized void reuseLocallyChangedConfigurationData(ChangeEvent[] events) {
		//must be called in synchronized block with the currentTimestamp, because between
        //the two invalidations of events could be performed normal refresh() operations on the cacheed data
        SequenceGenerator.getNext();
        for (int i = 0; i < events.length; i++) {
            ChangeEventImpl event = ((ChangeEventImpl)events[i]);
            CachedConfiguration cached = m_cache.getFromCache(event.getPathWrapper());
            if (event.getAction() == 1) {
                m_cache.putIntoCache(new CachedConfiguration((ConfigurationData) event.getData().clone(), m_persistenceHandler, m_accessController));
            } else if (event.getAction() == 0 && cached != null && event.getData() != null) {
				cached.invalidateEntry(Long.MIN_VALUE, (ConfigurationData) event.getData().clone());
			} else if (event.getAction() == 3 && cached != null && event.getData() != null) {
				cached.invalidateEntry(Long.MIN_VALUE, (ConfigurationData) event.getData().clone());
				}
		}
	}
    
    /**
     * Commits every configuration the handler has open for writing, returning at once when there
     * are none. Changed data becomes change events first; then the roots' lock keys are locked
     * exclusively, the before-commit broadcast is sent, data is written and committed, and deltas
     * are reset. On failure the update is rolled back and the exception rethrown. After-commit
     * processing and lock release always run in finally and only log their own failures.
     * Statistics and tracing are updated only after success.
     */
    public void commitConfigurationHandler(ConfigurationHandlerImpl hdl) throws ConfigurationException {
        long startTime = System.currentTimeMillis();
        long countCfgs = 0;
        UpdateProcessor update = null;
        Vector changeEvents = new Vector();
        Vector allChangedData = new Vector();
        Configuration[] openConfigs = hdl.getAllOpenForWriteRoots();
        String[] lockKeys = new String[openConfigs.length];
        HashSet nonExclusiveModify = new HashSet();
        
        if (openConfigs.length == 0) {
        	return;
        }
        try {
            for (int i = 0; i < openConfigs.length; i++) {
                // Includes every sub configuration the handler touched under this root; each one
                // counts toward countCfgs, changed or not.
                ConfigurationData[] accessedData = hdl.getAllAccessedSubConfigData(openConfigs[i]);
                lockKeys[i] = ((ConfigurationImpl) openConfigs[i]).getPathWrapper().getLockKey();
                for (int j = 0; j < accessedData.length; j++) {
                	countCfgs++;
                    ConfigurationData data = accessedData[j];
                    // Only changed data is written and produces events; untouched or only read
                    // data is skipped.
                    if (data.isCreated() || data.isModified() || data.isDeleted() || data.isCacheModeChanged()) {
                        allChangedData.addElement(data);
                        int action = -1;
                        ConfigurationPath path = data.getPath();
                        if (data.isCreated()) {
                            action = 1;
                            changeEvents.addElement(new ChangeEventImpl(data.getCID(), action, path, data));
                            // The identity comparison is true only when the created data is the
                            // open root itself, for example the object returned by
                            // createSubConfiguration for "a/b"; then the parent "a" gets one
                            // implicit modify event, marked as not needing exclusive access.
                            if (data.getPath() == ((ConfigurationImpl) openConfigs[i]).getPathWrapper()) {
                                if (data.getParentCID() != ConfigurationData.ROOT_ID) {
                                	ChangeEventImpl implicitModify = new ChangeEventImpl(data.getParentCID(), 0, path.getParrentPath());
                                	implicitModify.setExclusiveAccessAvailable(false);
                                	// Keeps one implicit modify per parent path, even when several
                                	// children of the same parent are created or deleted in the
                                	// commit.
                                	if (!nonExclusiveModify.contains(implicitModify.getPathWrapper())) {
                                		changeEvents.addElement(implicitModify);
                                		nonExclusiveModify.add(implicitModify.getPathWrapper());
    								}
                                }
                            }
                        } else if (data.isModified()) {
                            action = 0;
                            changeEvents.addElement(new ChangeEventImpl(data.getCID(), action, path, data));
                            // Data that is both modified and changed in cache mode gets a modify
                            // event for itself and a cache mode event (action 3) for its parent,
                            // unless the parent is the root.
                            if (data.isCacheModeChanged()) {
                                if (data.getParentCID() != ConfigurationData.ROOT_ID) {
                                    changeEvents.addElement(new ChangeEventImpl(data.getParentCID(), 3, path.getParrentPath()));
                                }
                            }
                        } else if (data.isDeleted()) {
                            action = 2;
                            changeEvents.addElement(new ChangeEventImpl(data.getCID(), action, path));
                            if (data.getParentCID() != ConfigurationData.ROOT_ID) {
                            	ChangeEventImpl implicitModify = new ChangeEventImpl(data.getParentCID(), 0, path.getParrentPath());
                            	implicitModify.setExclusiveAccessAvailable(false);
                            	if (!nonExclusiveModify.contains(implicitModify.getPathWrapper())) {
                            		changeEvents.addElement(implicitModify);
                            		nonExclusiveModify.add(implicitModify.getPathWrapper());
								}
                            }
                        } else if (data.isCacheModeChanged()) {
                            changeEvents.addElement(new ChangeEventImpl(data.getCID(), 3, path, data));
                            if (data.getParentCID() != ConfigurationData.ROOT_ID) {
                                changeEvents.addElement(new ChangeEventImpl(data.getParentCID(), 3, path.getParrentPath()));
                            }
                        }
                        // Sub configurations deleted under data that still exists each get their
                        // own delete event, with a path built from the parent path and the deleted
                        // name.
                        if (!data.isDeleted()) {
                            ConfigMetaDataImpl[] allDeletedSubs = (ConfigMetaDataImpl[]) data.getAllDeleted().toArray(new ConfigMetaDataImpl[0]);
                            for (int k = 0; k < allDeletedSubs.length; k++) {
                                ConfigMetaDataImpl deletedSub = allDeletedSubs[k];
                                changeEvents.addElement(new ChangeEventImpl(deletedSub.getCID(), 2, path.getSubConfigurationPath(deletedSub.getName())));
                            }
                        }
                    }
                }
            }
        } catch (ConfigurationException e) {
            Environment.getInstance().getLogging().logThrowable(e);
            throw e;
        }

        ChangeEvent[] events = new ChangeEvent[changeEvents.size()];
        changeEvents.copyInto(events);
        int commitReturn = -1;
        try {
            // Waits for exclusive hierarchical internal locks on all root keys; the finally block
            // releases exactly these keys.
            getInternalEnqueueLock(lockKeys, true, true, true);
            // Invalidation is announced to the cluster before anything is written to the database.
            processBeforeCommit(new TransactionInfo(hdl.getTransactionId(), events, openConfigs));
                
            update = m_persistenceHandler.getUpdateProcessor(hdl.getTransactionId());
            Iterator changedDataIterator = allChangedData.iterator();
            // Writes each changed data object in collection order through the update processor of
            // this transaction.
            for (int i = 0; i < allChangedData.size(); i++) {
                ConfigurationData data = (ConfigurationData) changedDataIterator.next();
                update.updateConfig(data);
            }
            update.flush();
            update.commitUpdate();
            // Stays -1 unless commitUpdate succeeded; processAfterCommit uses it to decide whether
            // to invalidate caches and notify listeners.
            commitReturn = 0;

            // Deltas are cleared only after a successful database commit, so on failure the
            // handler's objects still hold their changes.
            changedDataIterator = allChangedData.iterator();
            for (int i = 0; i < allChangedData.size(); i++) {
                ((ConfigurationData) changedDataIterator.next()).resetDeltas();
            }

            for (int i = 0; i < events.length; i++) {
                Environment.getInstance().getLogging().trace(1, "", events[i].toString());
            }

        } catch (ConfigurationException e) {
            Environment.getInstance().getLogging().logThrowable(e);
            if (update != null) {
                try {
                    update.rollbackUpdate();
                } catch (Exception ignore) {
                    Environment.getInstance().getLogging().traceThrowable(3, ignore.getMessage(), ignore);
                }
            }
            throw e;
        } finally {
            // Always sends after-commit, with -1 on failure, so other nodes end their in-commit
            // state even when the write failed.
            try {
                processAfterCommit(hdl.getTransactionId(), commitReturn);
            } catch (ConfigurationException e) {
                Environment.getInstance().getLogging().log((byte) 5, "process after commit failed - maybe hanging internal locks must be removed manually");
                Environment.getInstance().getLogging().logThrowable(e);
            }
            try {
                releaseInternalEnqueueLock(lockKeys, true, true);
            } catch (ConfigurationException e) {
                Environment.getInstance().getLogging().log((byte) 6, "unlock failed ! There might be locks hanging which must be removed manually !!!");
                Environment.getInstance().getLogging().logThrowable(e, (byte) 6);
            }
        }
	    // Reached only when no exception was thrown, so failed commits are not counted in time or
	    // number.
	    long endTime = System.currentTimeMillis();
        m_statistics[ACC_COMMIT_TIME] += endTime - startTime;
        m_statistics[ACC_NR_OF_COMMITS]++;
        if (m_isCommitTraceEnabled) {
        	traceCommit(endTime - startTime, countCfgs);
        }        
    }
    
    /**
     * A write configuration removes the handler's lock on its path and its entry in the
     * open-for-write map; a read configuration holds neither, so only a trace is written.
     */
    public void releaseConfiguration(Configuration config, ConfigurationHandler hdl) throws ConfigurationException {
        if (config instanceof WriteAccessConfiguration) {
            Environment.getInstance().getLogging().trace(2, "", "release open for WRITE configuration " + config);
            ConfigurationPath path = ((WriteAccessConfiguration)config).getPathWrapper();
            Environment.getInstance().removeLock(hdl.getId(), DEFAULT_AREA, path.getLockKey(), true, true);
            m_openforWriteConfigsInfo.remove(path);
        } else {
            Environment.getInstance().getLogging().trace(2, "", "release open for READ configuration " + config);
        }
    }
    
    /**
     * Returns the live statistics array, so callers see later updates and any change they make
     * affects the counters.
     */
    public long[] getMonitoringStatistics() {
        return m_statistics;
    }
    
    /**
     * Turning tracing off replaces the map and discards collected data; turning it on keeps the
     * current map.
     */
    public void setCommitTrace(boolean isCommitTraceEnabled) {
    	if (!isCommitTraceEnabled) {
    		m_commitInfos = new HashMap();
    	}
    	m_isCommitTraceEnabled = isCommitTraceEnabled;
    }
    
    public boolean isCommitTraceEnabled() {
    	return m_isCommitTraceEnabled;
    }
    
    /**
     * Returns the live map, which traceCommit keeps updating under the map's own monitor.
     */
    public HashMap getCommitInfos() {
    	return m_commitInfos;
    }

    /**
     * Uses the fifth line (index 4) of a new stack trace as the key: the first three characters
     * are dropped and the rest trimmed. Each key accumulates commit count, total time and total
     * configurations; for example commits of 10 ms and 30 ms with 2 and 5 configurations from the
     * same line give {2, 40, 7}. The method returns after that line, and an IOException is
     * recorded as a placeholder key with zeros.
     */
    private void traceCommit(long separateCommitTime, long countCfgs) {
        int numberOfLine = 0;
        String line = "";
        String exceptionString = Utils.getStackTrace(new Exception());
        BufferedReader bf = new BufferedReader(new StringReader(exceptionString));
        try {
            while((line = bf.readLine()) != null) {
            	if (numberOfLine++ == 4) {
            		line = line.substring(3).trim();
                	synchronized (m_commitInfos) {
                		if (!m_commitInfos.containsKey(line)) {
                    		m_commitInfos.put(line, new Object[] { new Long(1), new Long(separateCommitTime), new Long(countCfgs) });
                    	} else {
                    		Object[] temp = (Object[]) m_commitInfos.get(line);
                    		temp[0] = new Long(((Long) temp[0]).longValue() + 1); 
                    		temp[1] = new Long(((Long) temp[1]).longValue() + separateCommitTime); 
                    		temp[2] = new Long(((Long) temp[2]).longValue() + countCfgs); 
                    	}
					}
                	return;
            	}
            }
        } catch (IOException e) {
        	Environment.getInstance().getLogging().traceThrowable(3, null, e);
        	m_commitInfos.put("<IOException while reading line from BufferedReader>", new Object[] { new Long(0), new Long(0), new Long(0) });
        }
    }
}

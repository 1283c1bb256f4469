/*
 * Coordinates the configuration manager on one cluster node. It opens, creates and releases
 * configurations for read or write, serves them from a shared cache of persisted and merged
 * derived data, and runs the commit of a handler's changes while keeping other nodes in step
 * through cluster messages. A write open takes a lock per path in DEFAULT_AREA, which
 * releaseConfiguration or a failure path gives back. Virtual paths below derived configurations
 * are resolved through the InheritanceStructure while the access controller holds locks on their
 * super paths. A commit runs beforeCompletion (events, internal locks, invalidation broadcast,
 * writes), then completion (database commit), then afterCompletion (outcome broadcast, unlock),
 * all linked by transaction id in m_inCommitTransactions.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheAllImpl;
import com.sap.engine.core.configuration.impl.ConfigurationDataDerivedImpl;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.ConfigurationImpl;
import com.sap.engine.core.configuration.impl.ConfigurationMessageAnswer;
import com.sap.engine.core.configuration.impl.DataNotFoundException;
import com.sap.engine.core.configuration.impl.DerivedConfigDataMerger;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.EnvironmentListener;
import com.sap.engine.core.configuration.impl.LargeValueWrapper;
import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.core.configuration.impl.ReadAccessDerivedConfiguration;
import com.sap.engine.core.configuration.impl.TransactionInfo;
import com.sap.engine.core.configuration.impl.UpgradeModeAccessController;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.WriteAccessDerivedConfiguration;
import com.sap.engine.core.configuration.impl.event.EventProcessor;
import com.sap.engine.core.configuration.impl.persistence.PersistenceObjectFactoryImpl;
import com.sap.engine.core.configuration.impl.persistence.rdbms.FileLoader;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandlerImpl;
import com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Counter;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.UpgradeModeAccess;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.BlockingLockImpl;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfoImpl;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import com.sap.engine.lib.util.ValidatingObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Top level orchestration of the configuration manager: opening, creating,
 * caching and committing configurations and exchanging the related cluster
 * messages.
 */
public class ConfigurationController implements EnvironmentListener {

	/** Lock area for configurations opened for write */
	private static final String DEFAULT_AREA = "J2EE_CONFIGURATION_MANAGER";

	/** Lock area for internal locks */
	private static final String INTERNAL_LOCK_AREA = "J2EE_CONFIG_MGR_INTERNAL";

	/** AFTER COMMIT MESSAGE TYPE VALUE FOR CLUSTER MESSAGING */
	private static final int AFTER_COMMIT_MSG_TYPE = 1;

	/** CACHE INVALIDATION MESSAGE TYPE VALUE FOR CLUSTER MESSAGING */
	private static final int CACHE_INVALIDATION_MSG_TYPE = 2;

	/**
	 * Asks a node for its open-for-write configuration info; receive answers it with
	 * getLocalOpenConfigInfoAsMessage instead of an empty answer.
	 */
	private static final int REQUEST_OPEN_CONFIG_INFO_MSG_TYPE = 3;

	/**
	 * Asks a node for the readers blocked in its access controller; receive answers it with
	 * getLocalBlockingLockInfoAsMessage.
	 */
	private static final int REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE = 4;

	/**
	 * Carries one serialized BlockingLock, which each receiving node resolves in its own access
	 * controller.
	 */
	private static final int FORCE_RELEASE_ACCESSCONTROLLER_LOCKS = 5;

	/**
	 * Carries one serialized OpenConfigInfo; the receiving node closes the configuration it has
	 * open for write at that path.
	 */
	private static final int FORCE_CLOSE_CONFIGURATION = 6;

	protected static int MAX_CACHED_CONFIGURATIONS = 30;

	/**
	 * Listed among the hidden configurations, so the root listings never return it.
	 */
	public static final String INTERNAL_ROOT = "configmanager_internal";

	/**
	 * Root names that getAllRootNames and getAllRootConfigsMetaData filter out of what persistence
	 * returns.
	 */
	private static final String[] HIDDEN_CONFIGURATIONS_ARRAY = { INTERNAL_ROOT,
			"keystore", "securestorage" };

	/**
	 * Set form of the hidden names, used for lookups while filtering root listings.
	 */
	protected static final HashSet<String> HIDDEN_CONFIGURATIONS_SET = new HashSet<String>(
			Arrays.asList(HIDDEN_CONFIGURATIONS_ARRAY));

	/**
	 * Length of m_statistics; it has to stay one above the highest ACC_ index, which is 13 here.
	 */
	public static final int STATISTICS_SIZE = 14;

	/**
	 * Counters indexed by the ACC_ constants below; getMonitoringStatistics hands out this very
	 * array.
	 */
	private long[] m_statistics = new long[STATISTICS_SIZE];

	/**
	 * Summed milliseconds of successful commits; divide by ACC_NR_OF_COMMITS for an average, e.g.
	 * 900 ms over 3 commits is 300 ms each.
	 */
	public static final int ACC_COMMIT_TIME = 0;

	public static final int ACC_NR_OF_COMMITS = 1;

	/**
	 * Incremented on every openConfiguration call, before the mode is checked, so invalid modes
	 * are counted too.
	 */
	public static final int ACC_NR_ALL_OPEN_REQUESTS = 2;

	public static final int ACC_NR_OPEN_FOR_WRITE = 3;

	public static final int ACC_NR_OPEN_FOR_READ = 4;

	/**
	 * Write opens that failed with ConfigurationLockedException.
	 */
	public static final int ACC_NR_LOCKED_OPEN_REQUESTS = 5;

	/**
	 * Total requests and hits of the main cache, the inputs of getHitRate.
	 */
	public static final int ACC_NR_TOTAL_CACHE_REQUESTS = 6;

	public static final int ACC_NR_OF_CACHE_HITS = 7;

	/**
	 * Total requests and hits of the derived cache, the inputs of getDerivedCacheHitRate.
	 */
	public static final int ACC_NR_TOTAL_DERIVEDCACHE_REQUESTS = 8;

	public static final int ACC_NR_OF_DERIVEDCACHE_HITS = 9;

	/**
	 * Count and summed milliseconds of doBeforeCompletion calls that end without an exception and
	 * with data to commit.
	 */
	public static final int ACC_NR_OF_BEFORE_COMPLETION = 10;

	public static final int ACC_BEFORE_COMPLETION_TIME = 11;

	/**
	 * Count and summed milliseconds of doAfterCompletion calls that end without an exception.
	 */
	public static final int ACC_NR_OF_AFTER_COMPLETION = 12;

	public static final int ACC_AFTER_COMPLETION_TIME = 13;

	/** persistence handler */
	private PersistenceHandler m_persistenceHandler;

	/** the one and only cache for every configuration */
	private CachedConfigurationHolder m_cache = new CachedConfigurationHolder();

	/** List with all the transactions which are currently in the commit phase */
	private Hashtable<String, TransactionInfo> m_inCommitTransactions = new Hashtable<String, TransactionInfo>();

	/**
	 * Info on configurations this node has open for write, keyed by path; filled by each write
	 * open that takes the DEFAULT_AREA lock, emptied by releaseConfiguration, and used under its
	 * own monitor when listed or force-closed.
	 */
	private final Hashtable<ConfigurationPath, OpenConfigInfo> m_openforWriteConfigsInfo = new Hashtable<ConfigurationPath, OpenConfigInfo>();

	/**
	 * Maps a thread that is dispatching after-commit events to the transaction being processed, so
	 * checkForDeadLock can spot a listener that waits on that same transaction's configurations.
	 */
	private Hashtable<Thread, TransactionInfo> m_inCommitThreads = new Hashtable<Thread, TransactionInfo>();

	/** access controller */
	private AccessController m_accessController;

	/** handles all the data when accessed for write */
	private VirtualDataForWriteAccess m_virtualDataForWriteAccess;

	/** Internal lock owner used, when locking internal config areas */
	private String m_internalLockOwner;

	/**
	 * This node's cluster id; node arguments equal to it are answered locally without any message.
	 */
	private int m_localClusterID;

	/** cache group used by the configuration caches */
	private CacheGroup m_cacheGroup;

	/**
	 * Delivers committed change events to the registered listeners and reports listener and queue
	 * statistics.
	 */
	private EventProcessor eventProcessor;

	/**
	 * Consulted on each create and on each write open that takes a lock, so paths under upgrade
	 * lock are refused.
	 */
	private UpgradeModeAccessController m_upgradeModeAccess;

	/**
	 * Environment singleton, kept for the shutdown semaphore that receive and shutDown share.
	 */
	private Environment m_env;

	/**
	 * Set at the end of shutDown; later shutDown calls return at once and receive answers with an
	 * empty message.
	 */
	private boolean m_isShutdown = false;

	/** keeps the time spend and number of executions per caller */
	private final HashMap<String, Object[]> m_commitInfos = new HashMap<String, Object[]>();
	/** keeps the component paths that are involved in each commit */
	private HashMap<String, Vector<String[]>> m_commitPathsComponent = new HashMap<String, Vector<String[]>>();
	/** holds the two commit info maps returned by getCommitInfos() */
	private HashMap[] m_commitInfoArray = new HashMap[2];

	/**
	 * Knows the derived configurations and their super paths; gives the next physical derived
	 * configuration of a path and the paths to lock while merging or resolving virtual paths.
	 */
	private InheritanceStructure inheritanceStructure = new InheritanceStructure();

	/**
	 * per-thread nesting depth of derived configuration merges
	 */
	private Hashtable<Thread, Counter> m_mergingThreads = new Hashtable<Thread, Counter>();

	/** Location for Logging and Tracing purposes */
	private static final Location LOCATION = Location.getLocation(ConfigurationController.class.getName(), "kernel.sda", "BC-JAS-COR");

	/**
	 * Initializes the ConfigurationController.
	 *
	 * @param props
	 *            represents the properties which are passed to the persistence
	 *            handler
	 * @throws ConfigurationException
	 */
	public ConfigurationController(Properties props) throws ConfigurationException {
		// The other calls in this constructor fetch the same singleton again rather than using
		// this field.
		m_env = com.sap.engine.core.configuration.impl.Environment.getInstance();

		if (LOCATION.bePath()) {
			SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController: Initializing");
		}

		// Owner id under which this controller locks INTERNAL_LOCK_AREA, both during startup and
		// for every commit's lock keys.
		this.m_internalLockOwner = com.sap.engine.core.configuration.impl.Environment.getInstance().createUniqueOwner();
		this.m_localClusterID = com.sap.engine.core.configuration.impl.Environment.getInstance().getLocalClusterID();

		// Created and registered with the Environment before the cache group and caches are
		// initialized.
		m_persistenceHandler = new PersistenceHandlerImpl(props);
		m_persistenceHandler.setPersistenceObjectFactory(new PersistenceObjectFactoryImpl());

		com.sap.engine.core.configuration.impl.Environment.getInstance().setPersistenceHandler(m_persistenceHandler);

		m_cacheGroup = com.sap.engine.core.configuration.impl.Environment.getInstance().getCacheGroup();
		// ConfigurationPath and the configuration cache share the Environment's cache group, which
		// shutDown later stops.
		ConfigurationPath.init(m_cacheGroup);
		m_cache.init(m_cacheGroup);

		this.eventProcessor = new EventProcessor(props);

		this.m_upgradeModeAccess = new UpgradeModeAccessController();
		// Gives LargeValueWrapper a reference to this controller; shutDown calls its deinitialize.
		LargeValueWrapper.init(this);

		try {
			// Holds the root path in the internal area, the area commits lock their keys in, while
			// the access controller, listener registration and inheritance structures are built;
			// the finally releases it even if any of these steps throws.
			com.sap.engine.core.configuration.impl.Environment.getInstance().lockConfigurations(m_internalLockOwner, INTERNAL_LOCK_AREA,
					new ConfigurationPath[] { ConfigurationPath.ROOT_CONFIG_PATH }, false, true, null);

			m_accessController = new AccessController();
			m_virtualDataForWriteAccess = new VirtualDataForWriteAccess();

			com.sap.engine.core.configuration.impl.Environment.getInstance().setEnvironmentListener(this);
			// Seeds the inheritance structure with all derived configurations read from
			// persistence.
			createLocalInheritanceStructures(m_persistenceHandler.getAllDerivedConfigurations());

		} finally {
			com.sap.engine.core.configuration.impl.Environment.getInstance().unlockConfigurations(m_internalLockOwner, INTERNAL_LOCK_AREA,
					new ConfigurationPath[] { ConfigurationPath.ROOT_CONFIG_PATH }, false);
		}

	}

	/**
	 * Logs the database url to the database
	 */
	public void storeUrl() {
		// The cast relies on the handler being the PersistenceHandlerImpl created in the
		// constructor.
		String url = ((PersistenceHandlerImpl) m_persistenceHandler).getConnectionParameter();
		ConfigurationHandler cfgHandler = null;
		try {
			cfgHandler = com.sap.engine.core.configuration.impl.Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
			// Opens the UrlHistory root for write (mode 1); entries are keyed by timestamp string
			// and LASTTIMESTAMP holds the key of the newest one.
			Configuration urlHist = cfgHandler.openConfiguration("UrlHistory", 1);
			Timestamp ts = new Timestamp(System.currentTimeMillis());

			// First run: the URL is stored under the current timestamp, which then becomes
			// LASTTIMESTAMP.
			if (!urlHist.existsConfigEntry("LASTTIMESTAMP")) {
				urlHist.addConfigEntry(ts.toString(), url);
				urlHist.addConfigEntry("LASTTIMESTAMP", ts.toString());
			} else {
				Object lastTs = urlHist.getConfigEntry("LASTTIMESTAMP");
				Object lastUrl = urlHist.getConfigEntry(lastTs.toString());

				// A new entry is added only when the URL differs from the one stored under the
				// last timestamp, so repeated starts against the same URL leave the history
				// unchanged apart from the commit.
				if (!lastUrl.equals(url)) {
					urlHist.addConfigEntry(ts.toString(), url);
					urlHist.modifyConfigEntry("LASTTIMESTAMP", ts.toString());
				}
			}
			cfgHandler.commit();

		} catch (ConfigurationLockedException cle) {
			// the url is not written while the configuration is locked
		} catch (ConfigurationException ce) {
			// just log that the url was not written
			SimpleLogger.trace(Severity.WARNING, LOCATION, "Logging Url failed with CfgException:" + ce.getMessage());
		} finally {
			// The handler's configurations are closed whether the commit succeeded, failed or was
			// skipped for a lock.
			if (cfgHandler != null) {
				try {
					cfgHandler.closeAllConfigurations();
				} catch (ConfigurationException ce) {
					SimpleLogger.trace(Severity.WARNING, LOCATION, "Closing UrlHistory failed with CfgException:" + ce.getMessage());
				}
			}
		}
	}

	/**
	 * @return InheritanceStructure object
	 */
	public InheritanceStructure getInheritanceStructure() {
		return this.inheritanceStructure;
	}

	/**
	 * Pause between retries; an interrupt only ends the wait early and is traced, not passed on.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "Interrupted in Thread.sleep()", new Object[] {e});
			}
		}
	}

	/**
	 * @return TransactionInfo if the current thread is currently committing
	 *         configuration transaction. null otherwise
	 */
	public TransactionInfo checkIfCurrentThreadIsInCommit() {
		// Non-null only while processLocalAfterCommit dispatches events on this thread.
		return m_inCommitThreads.get(Thread.currentThread());
	}

	/**
	 * @return UpgradeModeAccess interface object held by this controller.
	 */
	public UpgradeModeAccess getUpgradeModeAccessInterface() {
		return this.m_upgradeModeAccess;
	}

	/**
	 * Handles the messages received from other cluster nodes.
	 */
	public ConfigurationMessageAnswer receive(int clusterId, int msgtype, byte[] message, int offset, int length) throws ConfigurationException
	{
		// Takes the shutdown semaphore in shared mode, so shutDown, which takes it exclusively,
		// cannot tear down the cache while a message is processed; the finally releases it on
		// every path.
		try {
			m_env.synchronizeShutDown(Semaphore.SHARED);
			if (m_isShutdown) {
				return new ConfigurationMessageAnswer(new byte[0]);
			}

			ByteArrayInputStream bytes = new ByteArrayInputStream(message, offset, length);
			// Invalidation messages are a GZIP-compressed serialized TransactionInfo, as written
			// by processBeforeCommit, and register the remote transaction with this node's access
			// controller.
			if (msgtype == CACHE_INVALIDATION_MSG_TYPE)
			{
				ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(bytes));

				TransactionInfo tInfo = TransactionInfo.readFromStream(in);
				processLocalBeforeCommit(clusterId, tInfo);
			} else if (msgtype == AFTER_COMMIT_MSG_TYPE) {
				// After-commit messages are not compressed: a UTF transaction id then the ordinal
				// of a COMMIT_STATUS, in the layout written by processAfterCommit.
				ObjectInputStream in = new ObjectInputStream(bytes);

				String id = in.readUTF();
				int commitReturn = in.readInt();
				// The ordinal indexes values(), so the enum order has to be the same on every
				// node.
				processLocalAfterCommit(clusterId, id, TransactionInfo.COMMIT_STATUS.values()[commitReturn], false);

			} else if (msgtype == REQUEST_OPEN_CONFIG_INFO_MSG_TYPE) {
				// Query types return their serialized data as the answer instead of the empty one.
				return getLocalOpenConfigInfoAsMessage();
			} else if (msgtype == REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE) {
				return getLocalBlockingLockInfoAsMessage();
			} else if (msgtype == FORCE_RELEASE_ACCESSCONTROLLER_LOCKS) {
				ValidatingObjectInputStream in = new ValidatingObjectInputStream(new ByteArrayInputStream(message, offset, length));
				BlockingLock[] lock = BlockingLockImpl.readAllFromStream(in);
				// Only the first entry is used; both senders in this class write exactly one.
				forceReleaseAccessControllerLocksLocal(lock[0]);
			} else if (msgtype == FORCE_CLOSE_CONFIGURATION) {
				ValidatingObjectInputStream in = new ValidatingObjectInputStream(new ByteArrayInputStream(message, offset, length));
				OpenConfigInfo[] info = OpenConfigInfoImpl.readAllFromStream(in);
				forceCloseConfigurationLocal(info[0]);
			} else {
				// Unknown types are rejected; the catch below wraps this exception too, so the
				// sender sees kernel_1503.
				throw new ConfigurationException("kernel_1502");
			}
			return new ConfigurationMessageAnswer(new byte[0]);

		} catch (Exception e) {
			// Every failure, including stream and deserialization errors, reaches the sender as
			// kernel_1503.
			throw new ConfigurationException(e, "kernel_1503");
		} finally {
			m_env.releaseShutDownLock(Semaphore.SHARED);
		}
	}

	public StorageInformation getStorageInformation() {
		return m_persistenceHandler.getStorageInformation();
	}

	public int[] getDBPoolStatistics() {
		return this.m_persistenceHandler.getPoolStatistics();
	}

	/**
	 * Copies the values while holding the map's monitor, which also blocks Hashtable puts and
	 * removes, so the array is a consistent snapshot.
	 */
	private OpenConfigInfoImpl[] getLocalOpenConfigInfo()
	{
		synchronized (this.m_openforWriteConfigsInfo) {
			return this.m_openforWriteConfigsInfo.values().toArray(new OpenConfigInfoImpl[this.m_openforWriteConfigsInfo.values().size()]);
		}
	}

	/**
	 * Writes the entries back to back into one object stream; the requesting node reads them with
	 * OpenConfigInfoImpl.readAllFromStream.
	 */
	private ConfigurationMessageAnswer getLocalOpenConfigInfoAsMessage()
			throws ConfigurationException {
		OpenConfigInfoImpl[] openWrites = getLocalOpenConfigInfo();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objout = new ObjectOutputStream(out);
			for (OpenConfigInfoImpl openWrite : openWrites) {
				openWrite.writeToStream(objout);
			}
			objout.flush();
			objout.close();
			return new ConfigurationMessageAnswer(out.toByteArray());
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1504", new Object[] {"getLocalOpenConfigInfo()"});
		}
	}

	/**
	 * A node equal to the local id is answered locally without messaging; -1 joins the local
	 * entries with the answers of all other nodes; any other value asks only that node. Empty
	 * answers are skipped.
	 */
	public OpenConfigInfo[] getOpenConfigurationInfo(int node) throws ConfigurationException {
		if (node == m_localClusterID) {
			return getLocalOpenConfigInfo();
		}

		Vector<OpenConfigInfo> result = new Vector<OpenConfigInfo>();
		ConfigurationMessageAnswer[] answers = null;
		if (node == -1) {
			result.addAll(Arrays.asList(getLocalOpenConfigInfo()));
			answers = com.sap.engine.core.configuration.impl.Environment.getInstance().send(REQUEST_OPEN_CONFIG_INFO_MSG_TYPE, new byte[0], true);
		} else {
			answers = new ConfigurationMessageAnswer[1];
			answers[0] =
					com.sap.engine.core.configuration.impl.Environment.getInstance().sendToOneNode(node, REQUEST_OPEN_CONFIG_INFO_MSG_TYPE, new byte[0]);
		}
		try {
			for (ConfigurationMessageAnswer answer : answers) {
				if (!answer.isEmpty()) {
					ValidatingObjectInputStream in = new ValidatingObjectInputStream(new ByteArrayInputStream(answer.getMessage(), answer.getOffset(), answer.getLength()));
					OpenConfigInfo[] infos = OpenConfigInfoImpl.readAllFromStream(in);
					result.addAll(Arrays.asList(infos));
				}
			}
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1505", new Object[] {"getOpenConfigurationInfo"});
		}
		return result.toArray(new OpenConfigInfo[result.size()]);
	}

	/**
	 * Looks up by path only, so whatever configuration this node has open for write at that path
	 * is closed while the map monitor is held; a failure to close is traced, not thrown.
	 */
	private void forceCloseConfigurationLocal(OpenConfigInfo openConfigInfo) {
		synchronized (this.m_openforWriteConfigsInfo) {
			OpenConfigInfoImpl openConfig = (OpenConfigInfoImpl) this.m_openforWriteConfigsInfo.get(ConfigurationPath.getConfigurationPath(openConfigInfo.getPath()));
			if (openConfig != null) {
				try {
					openConfig.getConfiguration().close();
					if (LOCATION.beWarning()) {
						SimpleLogger.trace(Severity.WARNING, LOCATION, "Admin forcefully closed configuration [{0}]", new Object[] {openConfig.getConfiguration()});
					}
				} catch (Exception e) {
					if (LOCATION.beWarning()) {
						SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Exception while forcefully closing configuration [" + openConfig.getConfiguration() + "] by admin request",
								e);
					}
				}
			}
		}
	}

	/**
	 * Entries of this node are closed directly; others are serialized and sent to the owning node,
	 * which closes them in receive.
	 */
	public void forceCloseConfiguration(OpenConfigInfo openConfigInfo) throws ConfigurationException {
		if (openConfigInfo.getClusterNodeID() == m_localClusterID) {
			forceCloseConfigurationLocal(openConfigInfo);
			return;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objout = new ObjectOutputStream(out);
			((OpenConfigInfoImpl) openConfigInfo).writeToStream(objout);
			objout.flush();
			com.sap.engine.core.configuration.impl.Environment.getInstance().sendToOneNode(openConfigInfo.getClusterNodeID(), FORCE_CLOSE_CONFIGURATION, out.toByteArray());

		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1506", new Object[] {"FORCE_CLOSE_CONFIGURATION"});
		}
	}

	/**
	 * Readers currently blocked in this node's access controller.
	 */
	private BlockingLock[] getLocalBlockingLockInfo()
	{
		return this.m_accessController.getBlockedReaders();
	}

	/**
	 * Same stream layout as the open-config answer, read back on the requester with
	 * BlockingLockImpl.readAllFromStream.
	 */
	private ConfigurationMessageAnswer getLocalBlockingLockInfoAsMessage()
			throws ConfigurationException
	{
		BlockingLock[] openWrites = getLocalBlockingLockInfo();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objout = new ObjectOutputStream(out);
			for (BlockingLock openWrite : openWrites) {
				((BlockingLockImpl) openWrite).writeToStream(objout);
			}
			objout.flush();
			objout.close();
			return new ConfigurationMessageAnswer(out.toByteArray());
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1504", new Object[] {"getLocalBlockingLockInfo()"});
		}
	}

	/**
	 * Same node selection as getOpenConfigurationInfo: the local id, -1 for every node, or one
	 * remote node.
	 */
	public BlockingLock[] getBlockingLockInfo(int node) throws ConfigurationException {
		if (node == this.m_localClusterID) {
			return getLocalBlockingLockInfo();
		}

		Vector<BlockingLock> result = new Vector<BlockingLock>();
		ConfigurationMessageAnswer[] answers = null;
		if (node == -1) {
			BlockingLock[] localInfos = getLocalBlockingLockInfo();
			result.addAll(Arrays.asList(localInfos));
			answers = com.sap.engine.core.configuration.impl.Environment.getInstance().send(REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE, new byte[0], true);
		} else {
			answers = new ConfigurationMessageAnswer[1];
			answers[0] = com.sap.engine.core.configuration.impl.Environment.getInstance().sendToOneNode(node, REQUEST_BLOCKING_LOCK_INFO_MSG_TYPE, new byte[0]);
		}
		try {
			for (ConfigurationMessageAnswer answer : answers) {
				if (!answer.isEmpty()) {
					ValidatingObjectInputStream in = new ValidatingObjectInputStream(new ByteArrayInputStream(answer.getMessage(), answer.getOffset(), answer.getLength()));
					BlockingLock[] infos = BlockingLockImpl.readAllFromStream(in);
					result.addAll(Arrays.asList(infos));
				}
			}
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1505", new Object[] {"getBlockingLockInfo"});
		}
		return result.toArray(new BlockingLock[result.size()]);
	}

	private void forceReleaseAccessControllerLocksLocal(BlockingLock lock) {
		this.m_accessController.resolveBlockingLock(lock);
	}

	/**
	 * Resolves the lock on this node first and then broadcasts it; a send failure is reported
	 * after the local lock has already been resolved.
	 */
	public void forceReleaseAccessControllerLocks(BlockingLock lock) throws ConfigurationException {
		this.m_accessController.resolveBlockingLock(lock);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objout = new ObjectOutputStream(out);
			((BlockingLockImpl) lock).writeToStream(objout);
			objout.flush();
			com.sap.engine.core.configuration.impl.Environment.getInstance().send(FORCE_RELEASE_ACCESSCONTROLLER_LOCKS, out.toByteArray(), false);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1506", new Object[] {"FORCE_RELEASE_ACCESSCONTROLLER_LOCKS"});
		}
	}

	/**
	 * Joining nodes need no action here.
	 */
	public void clusterElementJoined(int clusterId) {
	}

	/**
	 * Clears the in-commit locks that transactions of the lost node placed in this node's access
	 * controller.
	 */
	public void clusterElementLost(int clusterId) {
		if (LOCATION.beDebug()) {
			SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.clusterElementLost({0})", new Object[] {clusterId});
		}

		this.m_accessController.removeAllInCommitLocksForClusterNode(clusterId);
	}

	/**
	 * Returns at once if already shut down; otherwise takes the shutdown semaphore exclusively, so
	 * no receive is in progress, and stops the cache, cache group, event processor, persistence
	 * and Environment in that order.
	 */
	public void shutDown(Properties props) {
		if (m_isShutdown) {
			return;
		}

		m_env.synchronizeShutDown(Semaphore.EXCLUSIVE);
		m_cache.deinitialize();
		// After this the cache is gone, which is why receive checks m_isShutdown before doing any
		// work.
		m_cache = null;
		m_cacheGroup.stop();
		eventProcessor.shutDown();
		m_persistenceHandler.close();
		LargeValueWrapper.deinitialize();
		Environment.shutdown();

		m_isShutdown = true;
		m_env.releaseShutDownLock(Semaphore.EXCLUSIVE);
	}

	/**
	 * A null listener fails here; the path string is converted to a ConfigurationPath before
	 * registration.
	 */
	public void addConfigurationChangedListener(ConfigurationChangedListener listener, String path, int mode) {
		if (listener == null) {
			throw new NullPointerException("Cannot register ConfigurationChangedListener with listener=null");
		}

		eventProcessor.addConfigurationChangedListener(listener, ConfigurationPath.getConfigurationPath(path), mode);
	}

	public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String path) {
		ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
		eventProcessor.removeConfigurationChangedListener(listener, pathObj);
	}

	/**
	 * Locks in the access controller all super paths of path reported by the inheritance
	 * structure, plus its next physical derived path when includeNextPhysical is set, and returns
	 * the locked Vector for releaseAccess. On ConfigurationLockedException it sleeps
	 * AccessController.waitForAccessTime and recomputes the paths, without a retry limit.
	 */
	Vector getInheritanceHierachyAccess(ConfigurationPath path, boolean includeNextPhysical) {
		boolean success = false;
		Object[] lockPaths = null;
		Vector lockPathsVector = null;
		while (!success) {
			try {
				// Element 0 is the next physical derived path or null, element 1 the Vector of
				// super paths.
				lockPaths = inheritanceStructure.getAllSuperPathsForPath(path);
				lockPathsVector = (Vector) lockPaths[1];
				if (includeNextPhysical) {
					ConfigurationPath nextPhys = (ConfigurationPath) lockPaths[0];
					if (nextPhys != null) {
						// Added to the returned Vector itself, so the caller's releaseAccess
						// covers it too.
						lockPathsVector.add(nextPhys);
					}
				}
				m_accessController.getAccess(lockPathsVector);
				success = true;
			} catch (ConfigurationLockedException locked) {
				sleep(AccessController.waitForAccessTime);
			}
		}
		return lockPathsVector;
	}

	/**
	 * @see ConfigurationHandlerImpl#getConfigMetaData(ConfigurationPath)
	 */
	public ConfigMetaData getConfigMetaData(ConfigurationPath path) throws ConfigurationException, DataNotFoundException {
		// A path with no configuration yields null; otherwise the parameters come from the data
		// returned by prepareRead(Long.MAX_VALUE).
		CachedConfiguration cached = getCachedConfiguration(path, null);
		if (cached == null) {
			return null;
		}

		return cached.prepareRead(Long.MAX_VALUE).getConfigParams();
	}

	/**
	 * <p>
	 * For internal usage only.
	 * </p>
	 *
	 * @param path
	 *            the path of the demanded configuration
	 * @return the configuration ID of the requested configuration path or
	 *         Long.MAX_VALUE if it does not exist
	 * @throws ConfigurationException
	 * @throws DataNotFoundException
	 */
	private long getSureConfigIdInternal(ConfigurationPath path) throws ConfigurationException, DataNotFoundException {
		// Callers compare the result with Long.MAX_VALUE to detect that a name is still free.
		ConfigMetaData meta = getConfigMetaData(path);
		if (meta == null) {
			return Long.MAX_VALUE;
		} else {
			return meta.getCID();
		}
	}

	/**
	 * Persisted root names without the hidden ones, keeping the order persistence returned.
	 */
	public String[] getAllRootNames() throws ConfigurationException {
		String[] result = m_persistenceHandler.getAllRootNames();
		Vector<String> v = new Vector<String>(result.length);
		for (int i = 0; i < result.length; i++) {
			if (!HIDDEN_CONFIGURATIONS_SET.contains(result[i])) {
				v.add(result[i]);
			}
		}

		return v.toArray(new String[v.size()]);
	}

	/**
	 * Same filter as getAllRootNames, applied to each entry's name.
	 */
	public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
		ConfigMetaData[] result = m_persistenceHandler.getAllRootConfigsMetaData();

		Vector<ConfigMetaData> v = new Vector<ConfigMetaData>(result.length);
		for (int i = 0; i < result.length; i++) {
			if (!HIDDEN_CONFIGURATIONS_SET.contains(result[i].getName())) {
				v.add(result[i]);
			}
		}
		return v.toArray(new ConfigMetaData[v.size()]);
	}

	/**
	 * Creates a new Configuration and return a pointer to it or throws an
	 * exception if this name already exists
	 *
	 * @param name
	 *            represents the name of the new root configuration
	 * @return a new Configuration object belonging to the newly create root
	 *         configuration
	 * @param hdl
	 *            the current open ConfigurationHandler instance
	 */
	public Configuration createRootConfiguration(ConfigurationPath name, int type, ConfigurationHandler hdl) throws ConfigurationException, DataNotFoundException {
		if (LOCATION.beDebug()) {
			SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.createRootConfiguration({0}, {1}, {2})", new Object[] {name, type, hdl});
		}

		try {
			KernelUtils.checkParentAndSubConfigTypes(0, type, true);

			// lock the DEFAULT_AREA, to prevent this configuration from being
			// changed
			com.sap.engine.core.configuration.impl.Environment.getInstance().lockConfiguration(hdl.getId(), DEFAULT_AREA, name, true);

			m_upgradeModeAccess.checkForUpgradeLock(name);

			// An existing root of that name fails with NameAlreadyExistsException; the catch then
			// releases the lock.
			long curcid = getSureConfigIdInternal(name);
			if (curcid != Long.MAX_VALUE) {
				throw new NameAlreadyExistsException("kernel_1610", new Object[] {name.getPathString()});
			}

			// New CID from the persistence key generator; nothing is stored until the commit
			// writes this data.
			long cid = m_persistenceHandler.getKeyGenerator().generateKey();

			Map<String, String> internalProps = null;
			// Type bit 4 adds bit 0x10 and records this root's own CID and path as the
			// indexRootCID and indexRootPath internal entries; e.g. type 4 becomes 0x14 with both
			// entries naming this root.
			if ((type & 4) != 0) {
				type = type | 0x10;
				internalProps = new HashMap<String, String>();
				internalProps.put("indexRootCID", Long.toString(cid));
				internalProps.put("indexRootPath", name.toString());
			}

			ConfigurationData emptyData = new ConfigurationDataCacheAllImpl(new ConfigMetaDataImpl(cid, ConfigurationData.ROOT_ID, name, type), internalProps);

			WriteAccessConfiguration cfg = null;
			// Type bit 2 selects the derived write variant, as in openConfiguration.
			if ((type & 2) != 0) {
				cfg = new WriteAccessDerivedConfiguration(emptyData, hdl, null);
			} else {
				cfg = new WriteAccessConfiguration(emptyData, hdl, null);
			}

			// Marked modified so the commit treats the new root as changed data.
			cfg.setModified();
			// Registered for open-config queries and admin force-close; releaseConfiguration
			// removes it.
			m_openforWriteConfigsInfo.put(name, new OpenConfigInfoImpl(cfg, 1, m_localClusterID, 1));
			return cfg;

		} catch (ConfigurationException e) {
			// Every ConfigurationException thrown after the type check, including one from the
			// lock call itself, unlocks the path before it is rethrown.
			Environment.getInstance().unlockConfiguration(hdl.getId(), ConfigurationController.DEFAULT_AREA, name, true);
			throw e;
		}
	}

	/**
	 * Creates a new sub configuration
	 *
	 * @param path
	 *            represents the path of the requested new subconfiguration
	 * @param type
	 *            the configuration type
	 * @return a new Subconfiguration
	 * @param hdl
	 *            the appropriate ConfigurationHandler instance
	 */
	public Configuration createSubConfiguration(ConfigurationPath path, int type, ConfigurationHandler hdl) throws ConfigurationException,
			DataNotFoundException {
		if (LOCATION.beDebug()) {
			SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.createSubConfiguration({0}, {1}, {2}): "
					+ "create sub configuration without locking the parent", new Object[] {path, type, hdl});
		}

		// A one-level path is a root and is handled by createRootConfiguration.
		if (path.getLevels() == 1) {
			return createRootConfiguration(path, type, hdl);
		}

		// Taken before the try, so a failure of this lock call is thrown without any unlock here.
		com.sap.engine.core.configuration.impl.Environment.getInstance().lockConfiguration(hdl.getId(), DEFAULT_AREA, path, true);

		// Locks the super paths of path for the whole creation; the outer finally releases them.
		Vector allAccessLocks = getInheritanceHierachyAccess(path, false);
		try {
			m_upgradeModeAccess.checkForUpgradeLock(path);

			long curCID = getSureConfigIdInternal(path);
			if (curCID != Long.MAX_VALUE) {
				throw new NameAlreadyExistsException("kernel_1610", new Object[] {path.getPathString()});
			}

			ConfigurationPath parentPath = path.getParrentPath();
			// The parent is opened through a separate internal-mode handler, not through hdl.
			ConfigurationHandlerImpl internalHandler = ((ConfigurationHandlerImpl) com.sap.engine.core.configuration.impl.Environment.getInstance()
					.getConfigurationHandlerFactory().getConfigurationHandler());

			internalHandler.setInternalMode(true);

			// Retries with a 100 ms pause whenever reading the parent raises
			// InconsistentReadException; other exceptions end the loop.
			while (true) {
				try {
					// open the parent for write with the internal handler
					ConfigurationImpl parent = (ConfigurationImpl) internalHandler.openConfiguration(parentPath, 1, true, false);

					// create the real sub configuration
					ConfigurationImpl result = (ConfigurationImpl) parent.createSubConfiguration(path.getNameFromPath(), type);
					// The new child, created through the parent's tree, becomes an open root owned
					// by the caller's handler.
					result.setAsOpenRoot();
					result.setHandler((ConfigurationHandlerImpl) hdl);
					((WriteAccessConfiguration) result).setModified();

					// get all already existing sub configurations

					VirtualDataForWriteAccess.SharedData[] allShared = m_virtualDataForWriteAccess.getRegisteredDataForHandler(internalHandler, parentPath);

					m_virtualDataForWriteAccess.attachDataToHandler(hdl, path, allShared);

					m_openforWriteConfigsInfo.put(path, new OpenConfigInfoImpl(result, 1, m_localClusterID, 1));
					return result;

				} catch (InconsistentReadException inconsistent) {
					if (LOCATION.beDebug()) {
						SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.createSubConfiguration(" + path + ", " + type + ", " + hdl + "): "
								+ "caught InconsistentReadException while creating sub configuration", inconsistent);
					}
					sleep(100);
				} finally {
					// Runs after every attempt, successful ones too, dropping the internal
					// handler's hold on the parent's data.
					m_virtualDataForWriteAccess.releaseData(internalHandler, parentPath);
				}
			}
		} catch (ConfigurationException e) {
			// The lock taken before the try is given back before the exception leaves.
			Environment.getInstance().unlockConfiguration(hdl.getId(), ConfigurationController.DEFAULT_AREA, path, true);
			throw e;
		} finally {
			// Releases the super-path access locks on success and failure alike.
			m_accessController.releaseAccess(allAccessLocks);
		}
	}

	/**
	 * Opens an existing Configuration in the required access mode
	 *
	 * @param path
	 *            represents a fully qualified path to the requested
	 *            configuration
	 * @param mode
	 *            represents the access mode one of READ without locking or
	 *            WRITE locking the configuration
	 * @param hdl
	 *            the appropriate ConfigurationHandler instance
	 * @return the Configuration or null if the Configuration does not exists
	 */
	public Configuration openConfiguration(ConfigurationPath path, int mode, ConfigurationHandler hdl, boolean skipLock) throws ConfigurationException, DataNotFoundException {
		// Mode 0 opens for read without a DEFAULT_AREA lock, mode 1 for write; any other mode
		// fails with kernel_1507. A null result means the path neither exists nor can be resolved
		// as a virtual path under a derived configuration.
		m_statistics[ACC_NR_ALL_OPEN_REQUESTS] += 1;

		Vector accessLocks = null;
		if (mode == 0) {
			if (LOCATION.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): open for READ configuration ", new Object[] {path
						.getPathString(), mode, hdl, skipLock});
			}

			m_statistics[ACC_NR_OPEN_FOR_READ] += 1;

			// if the derived configuration is in the derived cache
			// we open it in READ mode

			ConfigurationDataDerivedImpl derivedCached = getDerivedConfigData(path);
			if (derivedCached != null) {
				return new ReadAccessDerivedConfiguration(derivedCached, hdl, null);
			}
			CachedConfiguration cached = getCachedConfiguration(path);
			if (cached != null) {
				// Type bit 2 marks derived configurations, read through the derived wrapper with
				// the cached metadata.
				if ((cached.getInitialMetaData().getConfigurationType() & 2) != 0) {
					return new ReadAccessDerivedConfiguration(cached, hdl, null, (ConfigMetaDataImpl) cached.getInitialMetaData());
				} else {
					return new ReadAccessConfiguration(cached, hdl, null);
				}
			} else {
				// The path is not persisted: its super paths and next physical derived path stay
				// locked while it is resolved as a virtual path.
				accessLocks = getInheritanceHierachyAccess(path, true);
				try {
					// path does not exist in cache
					// check if some inheritance hierarhy is defined
					// AND try to merge the configuration logically
					ConfigurationPath nextPhysicalDerived = inheritanceStructure.getNextUpperInheritanceStart(path);
					if (nextPhysicalDerived != null) {
						if (LOCATION.bePath()) {
							SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): path might be virtual with next physical [{4}]",
									new Object[] {path.getPathString(), mode, hdl, skipLock, nextPhysicalDerived});
						}

						// Retries every 100 ms on InconsistentReadException, reloading the cached
						// entry on each attempt.
						while (true) {
							try {
								// get the next upper physical derived
								cached = getCachedConfiguration(nextPhysicalDerived);
								if (cached == null) {
									throw new ConfigurationException("kernel_1500", new Object[] {
											"Internal Error: next physical derived not found in database: " + nextPhysicalDerived.getPathString()});
								}
								// create a temporary
								ConfigurationHandlerImpl internalHdl = ((ConfigurationHandlerImpl) com.sap.engine.core.configuration.impl.Environment.getInstance()
										.getConfigurationHandlerFactory().getConfigurationHandler());
								internalHdl.setInternalMode(true);
								ConfigurationImpl result = new ReadAccessDerivedConfiguration(cached, internalHdl, null, (ConfigMetaDataImpl) cached.getInitialMetaData());
								if (!nextPhysicalDerived.equals(path)) {
									// Descends by the relative part of path, e.g. physical /a/b
									// and path /a/b/c/d descend by c/d; null there means the path
									// is not virtual either.
									result = (ConfigurationImpl) ((ReadAccessConfiguration) result).getSubConfiguration(nextPhysicalDerived.getRelPathForSubPath(path), false);
									if (result == null) {
										if (LOCATION.bePath()) {
											SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): path does not exist, path is not virtual",
													new Object[] {path.getPathString(), mode, hdl, skipLock});
										}
										return null;
									}
									// The found sub is made an open root, since hdl opened it
									// under its own path.
									result.setAsOpenRoot();
								}

								if (result != null) {
									result.setHandler((ConfigurationHandlerImpl) hdl);
								}

								return result;
							} catch (InconsistentReadException inconsistent) {
								if (LOCATION.bePath()) {
									SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): "
											+ "caught InconsistentReadException while trying to open virtual path", new Object[] {
											path.getPathString(), mode, hdl, skipLock});
								}
								sleep(100);
							}
						}
					} else {
						// path does not exist
						if (LOCATION.bePath()) {
							SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): configuration does not exist", new Object[] {
									path.getPathString(), mode, hdl, skipLock});
						}
						return null;
					}
				} finally {
					m_accessController.releaseAccess(accessLocks);
				}
			}
		} else if (mode == 1) {
			if (LOCATION.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): open for WRITE configuration ", new Object[] {
						path.getPathString(), mode, hdl, skipLock});
			}
			try {
				// With skipLock the caller opens without taking the lock here; such opens are
				// neither registered in m_openforWriteConfigsInfo nor unlocked on failure.
				if (!skipLock) {
					// keep this configuration locked in the DEFAULT_AREA
					// until it is released
					com.sap.engine.core.configuration.impl.Environment.getInstance().lockConfiguration(hdl.getId(), DEFAULT_AREA, path, true);

					m_upgradeModeAccess.checkForUpgradeLock(path);
				}

				// Existing configurations are opened on a copy of the cached data, so changes stay
				// with hdl until commit.
				CachedConfiguration cached = getCachedConfiguration(path);

				if (cached != null) {
					Configuration cfg;
					if ((cached.getInitialMetaData().getConfigurationType() & 2) != 0) {
						cfg = new WriteAccessDerivedConfiguration(cached.getDataCopy(), hdl, null);
					} else {
						cfg = new WriteAccessConfiguration(cached.getDataCopy(), hdl, null);
					}

					if (!skipLock) {
						m_openforWriteConfigsInfo.put(path, new OpenConfigInfoImpl(cfg, 1, m_localClusterID, 1));
					}
					m_statistics[ACC_NR_OPEN_FOR_WRITE] += 1;
					return cfg;
				} else {
					// Virtual write path: as for reads, the super paths and next physical derived
					// path stay locked until the finally.
					accessLocks = getInheritanceHierachyAccess(path, true);
					try {
						ConfigurationPath nextPhysicalDerived = inheritanceStructure.getNextUpperInheritanceStart(path);
						if (nextPhysicalDerived != null) {

							if (LOCATION.bePath()) {
								SimpleLogger
										.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): path might be virtual with next physical [{4}]",
												new Object[] {path.getPathString(), mode, hdl, skipLock, nextPhysicalDerived});
							}

							while (true) {
								try {
									// get the next upper physical derived
									cached = getCachedConfiguration(nextPhysicalDerived);
									if (cached == null) {
										throw new ConfigurationException("kernel_1500", new Object[] {
												"Internal Error: next physical derived not found in database: " + nextPhysicalDerived.getPathString()});
									}

									// Copy of the physical data, passed on when the shared virtual
									// write data is retrieved.
									ConfigurationData nextPhysicalData = cached.getDataCopy();
									// create a temporary
									ConfigurationHandlerImpl internalHdl = ((ConfigurationHandlerImpl) com.sap.engine.core.configuration.impl.Environment.getInstance()
											.getConfigurationHandlerFactory().getConfigurationHandler());
									internalHdl.setInternalMode(true);

									ReadAccessDerivedConfiguration cfg = new ReadAccessDerivedConfiguration(cached, internalHdl, null, (ConfigMetaDataImpl) cached
											.getInitialMetaData());
									int[] virtualTypeArray = null;
									// Walks one level at a time to record each level's type; e.g.
									// physical /a and path /a/b/c give the types of b and then c.
									if (!nextPhysicalDerived.equals(path)) {
										String[] levelArray = ConfigurationPath.getConfigurationPath(nextPhysicalDerived.getRelPathForSubPath(path)).getLevelArray();
										virtualTypeArray = new int[levelArray.length];
										for (int i = 0; i < levelArray.length; i++) {
											cfg = (ReadAccessDerivedConfiguration) cfg.getSubConfiguration(levelArray[i], false);
											if (cfg == null) {
												if (LOCATION.bePath()) {
													SimpleLogger.trace(Severity.PATH, LOCATION,
															"ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): path does not exist, path is not virtual",
															new Object[] {path.getPathString(), mode, hdl, skipLock});
												}
												// A missing level means the path is not virtual
												// either; the write lock taken above is returned
												// before the null result.
												if (!skipLock) {
													com.sap.engine.core.configuration.impl.Environment.getInstance().unlockConfiguration(hdl.getId(), DEFAULT_AREA, path, true);
												}
												return null;
											}
											virtualTypeArray[i] = cfg.getConfigurationType();
										}
									} else {
										virtualTypeArray = new int[] {cfg.getConfigurationType()};
									}

									ConfigurationData data = null;

									int virtualType = cfg.getConfigurationType();
									// With bit 0x20 in the virtual type or a linked final
									// configuration, the write view starts from empty data whose
									// metadata copies the virtual one with type 2 plus its bits 1
									// and 0x20, e.g. virtual type 0x21 gives 0x23. Otherwise
									// shared virtual data is retrieved for every level and the
									// deepest one is used.
									if (((virtualType & 0x20) != 0) || cfg.isLinkedFinal()) {
										data = new ConfigurationDataCacheAllImpl(new ConfigMetaDataImpl((ConfigMetaDataImpl) cfg.getMetaData(),
												2 | (virtualType & 1) | (virtualType & 0x20)), null,
												null, null, null, null);
									} else {
										ConfigurationData[] allVirtuals = m_virtualDataForWriteAccess.retrieveVirtualDataForWrite(nextPhysicalData, path, virtualTypeArray, hdl);
										data = allVirtuals[allVirtuals.length - 1];
									}

									// The temporary handler used for the walk is closed before the
									// write view is returned.
									internalHdl.closeAllConfigurations();

									Configuration result = new WriteAccessDerivedConfiguration(data, hdl, null);
									if (!skipLock) {
										m_openforWriteConfigsInfo.put(path, new OpenConfigInfoImpl(result, 1, m_localClusterID, 1));
									}

									return result;
								} catch (InconsistentReadException inconsistent) {
									if (LOCATION.bePath()) {
										SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): "
												+ "caught InconsistentReadException while trying to open virtual path", new Object[] {
												path.getPathString(), mode, hdl, skipLock});
									}
									sleep(100);
								}
							}
						} else {
							// no such path
							if (LOCATION.bePath()) {
								SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.openConfiguration({0}, {1}, {2}, {3}): configuration does not exist", new Object[] {
										path.getPathString(), mode, hdl, skipLock});
							}
							if (!skipLock) {
								com.sap.engine.core.configuration.impl.Environment.getInstance().unlockConfiguration(hdl.getId(), DEFAULT_AREA, path, true);
							}
							return null;
						}
					} finally {
						m_accessController.releaseAccess(accessLocks);
					}
				}
			} catch (ConfigurationException e) {
				// Every ConfigurationException in write mode, including the failed lock call,
				// gives the lock back unless skipLock was set.
				if (!skipLock) {
					Environment.getInstance().unlockConfiguration(hdl.getId(), ConfigurationController.DEFAULT_AREA, path, true);
				}

				// A lock conflict may be met by a listener running inside this thread's own commit
				// processing; checkForDeadLock turns that case into kernel_1531.
				if ((Object) e instanceof ConfigurationLockedException) {
					// check whether the committing thread waits for one of its
					// own open configurations
					m_statistics[ACC_NR_LOCKED_OPEN_REQUESTS] += 1;
					checkForDeadLock(path, (ConfigurationLockedException) (Object) e);
				}

				throw e;
			}
		} else {
			throw new ConfigurationException("kernel_1507", new Object[] {"openConfiguration()"});
		}
	}

	/**
	 * Checks only threads registered in m_inCommitThreads, that is threads dispatching events in
	 * processLocalAfterCommit. If pathToOpen and any configuration that transaction had open are
	 * related by isArgumentSubTree in either direction, it throws kernel_1531 wrapping the lock
	 * exception; otherwise it returns and the caller rethrows the original.
	 */
	private void checkForDeadLock(ConfigurationPath pathToOpen, ConfigurationLockedException cle) throws ConfigurationException {
		final Thread currentThread = Thread.currentThread();

		TransactionInfo tInfo = null;
		if ((tInfo = m_inCommitThreads.get(currentThread)) != null) {
			final ConfigurationPath[] openConfigs = tInfo.getOpenConfigs();
			for (final ConfigurationPath openConfig : openConfigs) {
				if (pathToOpen.isArgumentSubTree(openConfig) || openConfig.isArgumentSubTree(pathToOpen)) {
					throw new ConfigurationException(cle, "kernel_1531", new Object[0]);
				}
			}
		}
	}

	/**
	 * @return cache hit rate in a percent
	 */
	public double getHitRate() {
		// No requests yet gives 0.0 instead of dividing by zero; otherwise hits over requests
		// times 100, e.g. 3 hits of 4 requests give 75.0.
		if (m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS] == 0) {
			return 0.0D;
		}

		double rate = (double) m_statistics[ACC_NR_OF_CACHE_HITS] / (double) m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS];

		return rate * 100.0D;
	}

	/**
	 * @return derived cache hit rate in a percent
	 */
	public double getDerivedCacheHitRate() {
		// Same formula over the derived-cache counters.
		if (m_statistics[ACC_NR_TOTAL_DERIVEDCACHE_REQUESTS] == 0) {
			return 0.0D;
		}

		double rate = (double) m_statistics[ACC_NR_OF_DERIVEDCACHE_HITS] / (double) m_statistics[ACC_NR_TOTAL_DERIVEDCACHE_REQUESTS];

		return rate * 100.0D;
	}

	/**
	 * @return the list of all configuration names in the cache
	 */
	public String[] getCacheList() {
		return m_cache.listCache();
	}

	/**
	 * @return the list of all configuration names in the derived cache
	 */
	public String[] getDerivedCacheList() {
		return m_cache.getDerivedConfigurationCache().listDerivedCache();
	}

	/**
	 * Clears the cache
	 *
	 * @throws ConfigurationException
	 */
	public void clearCache() throws ConfigurationException {
		m_cache.clearCache();
	}

	/**
	 * Each call counts one request, and a hit only when cacheHit is true.
	 */
	private void updateCacheHitStatistics(boolean cacheHit) {
		if (cacheHit) {
			m_statistics[ACC_NR_OF_CACHE_HITS] += 1;
		}

		m_statistics[ACC_NR_TOTAL_CACHE_REQUESTS] += 1;
	}

	private void updateDerivedCacheHitStatistics(boolean cacheHit) {
		if (cacheHit) {
			m_statistics[ACC_NR_OF_DERIVEDCACHE_HITS] += 1;
		}

		m_statistics[ACC_NR_TOTAL_DERIVEDCACHE_REQUESTS] += 1;
	}

	/**
	 * Returns merged data for a derived path, from the derived cache when possible. On a miss
	 * getFromDerivedCacheWithLock looks again and leaves a cache lock on the path that this method
	 * has to remove; dataProvider then merges, and the result is cached with the super paths it
	 * depends on.
	 */
	public ConfigurationDataDerivedImpl getDerivedConfigData(ConfigurationPath path, DerivedConfigDataMerger dataProvider) throws ConfigurationException, DataNotFoundException {
		boolean gotFromCache = false;
		boolean cacheLocked = false;
		Vector accessLocks = null;
		ConfigurationDataDerivedImpl data = m_cache.getDerivedConfigurationCache().getFromDerivedCache(path);

		if (data == null) {
			// we didn't get the value - prevent from execution of other threads
			data = m_cache.getDerivedConfigurationCache().getFromDerivedCacheWithLock(path);
		}
		updateDerivedCacheHitStatistics(data != null);
		// Cached data with a dynamic link is not used while a context profile is set; it is merged
		// again below.
		boolean ctxSetAndIsDynLink = data != null && data.hasDynamicLink() && com.sap.engine.core.configuration.impl.Environment.getInstance().isContextProfileSet();
		if (ctxSetAndIsDynLink) {
			if (LOCATION.bePath())
				SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}, {1}): "
					+ "Ignoring path [{0}] from derived config cache due to explicit context is set and cfg has a dynamic link", new Object[] {path.getPathString(), dataProvider});
		}

		// so we can try to merge the derived data
		if (data == null || ctxSetAndIsDynLink) {

			// Only a real miss holds a cache lock; a bypassed dynamic-link hit took none, so it
			// must not remove one.
			cacheLocked = !ctxSetAndIsDynLink;

			// track the nesting of merges in the current thread; the access
			// locks are taken only at the outermost level

			Counter stackCnt = m_mergingThreads.get(Thread.currentThread());

			if (stackCnt == null) {
				stackCnt = new Counter();
				m_mergingThreads.put(Thread.currentThread(), stackCnt);
			}

			if (stackCnt.value() == 0) {
				accessLocks = getInheritanceHierachyAccess(path, false);
			}

			stackCnt.inc();
			try {
				// merge the derived data
				data = dataProvider.mergeData();

				if (data.hasDynamicLink() && com.sap.engine.core.configuration.impl.Environment.getInstance().isContextProfileSet()) {
					if (LOCATION.bePath()) SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}, {1}): "
						+ "newly merged [{0}] path will not be cached due to explicit context is set and cfg has a dynamic link", new Object[] {path.getPathString(), dataProvider});
				} else {	
					// The super paths of path are registered as the paths this cache entry depends
					// on.
					Vector dataDependentOnPaths = (Vector) inheritanceStructure.getAllSuperPathsForPath(path)[1];
					m_cache.getDerivedConfigurationCache().addToDerivedConfigurationCache(data, dataDependentOnPaths);
					// Adding the entry ends the cache lock, so removeLock is skipped.
					cacheLocked = false;
				}
			} finally {
				stackCnt.dec();
				if (stackCnt.value() == 0) {

					// At depth zero the thread's counter is dropped from the map and the access
					// locks taken at the outermost level are released.
					m_mergingThreads.remove(Thread.currentThread());
					m_accessController.releaseAccess(accessLocks);
				}
				// Still set when the merge threw or its dynamic-link result was not cached; the
				// lock is removed either way.
				if (cacheLocked) {
					m_cache.getDerivedConfigurationCache().removeLock(path);
				}
			}
		} else {
			gotFromCache = true;
		}

		if (gotFromCache) {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}, {1}): "
						+ "got derived configuration [{0}] from derived config cache", new Object[] {path.getPathString(), dataProvider});
			}
		} else {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}, {1}): "
						+ "derived configuration [{0}] was newly merged", new Object[] {path.getPathString(), dataProvider});
			}
		}
		return data;
	}

	/**
	 * Lookup only: it never merges and counts only hits, so its misses do not lower the derived
	 * hit rate. Dynamic-link data is hidden while a context profile is set, as in the merging
	 * overload.
	 */
	public ConfigurationDataDerivedImpl getDerivedConfigData(ConfigurationPath path) throws ConfigurationException {
		// lookup the hash and return the data
		ConfigurationDataDerivedImpl result = m_cache.getDerivedConfigurationCache().getFromDerivedCache(path);
		if (result != null) {
			this.updateDerivedCacheHitStatistics(true);
		}

		if (result != null) {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}): getting [{0}] from derived configuration cache: SUCCESS", new Object[] {path.getPathString()});
			}
		} else {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "getDerivedConfigData({0}): getting [{0}] from derived configuration cache: FAILED", new Object[] {path.getPathString()});
			}
		}
		if (result != null && result.hasDynamicLink() && com.sap.engine.core.configuration.impl.Environment.getInstance().isContextProfileSet()) {
			if (LOCATION.bePath())
				SimpleLogger.trace(
					Severity.PATH,
					LOCATION,
					"getDerivedConfigData({0}): Ignoring [{0}] from derived config cache due to explicit context is set and cfg has a dynamic link",
					new Object[] { path.getPathString() });
			return null;
		}
		return result;
	}

	/**
	 * Will return either cached or read from the persistence cached
	 * configuration object for this path or null in case the path does not
	 * exist
	 *
	 * The entry is also placed into the cache when read, if it exists
	 *
	 * @param path
	 *            represents the demanded configuration
	 * @param cid
	 *            represents the cid for the root configuration - can be null
	 *            (whenever this is completely new root)
	 * @return the CachedConfiguration object
	 */
	public CachedConfiguration getCachedConfiguration(ConfigurationPath path, Long cid) throws ConfigurationException {
		// Cached configuration for path, loaded from persistence on a miss, or null if it does not
		// exist. Non-existence is cached as the NON_EXISTING marker, which a creation event later
		// removes, so repeated lookups of a missing path are answered from the cache.
		CachedConfiguration conf = null;
		boolean gotFromCache = true;
		boolean cacheLocked = false;

		conf = m_cache.getFromCache(path);

		if (conf != null) {
			if (conf != CachedConfiguration.NON_EXISTING) {
				// An entry whose data is not available counts as a miss in the statistics even
				// though it came from the cache.
				gotFromCache = conf.isDataAvailable();
			} else {
				gotFromCache = true;
			}
		} else {
			try {
				// prevent similar request to be made at the same time
				m_accessController.getAccessAndWait(path);

				// we do not get value from cache - lookup again
				// return not null or NULL_RESULT to check if it existed
				// before returned null

				conf = m_cache.getFromCacheWithLock(path);

				if (conf != null) {
					if (conf != CachedConfiguration.NON_EXISTING) {
						gotFromCache = conf.isDataAvailable();
					} else {
						gotFromCache = true;
					}
				} else {
					cacheLocked = true;
					gotFromCache = false;
					// Reads the configuration from persistence; cid may be null.
					conf = new CachedConfiguration(path, cid, m_persistenceHandler, m_accessController);

					if (conf.isExisting()) {
						m_cache.putIntoCache(conf);
						cacheLocked = false;
					} else {
						conf = CachedConfiguration.NON_EXISTING;
						m_cache.putNonExisting(path);
						cacheLocked = false;
					}
				}
			} finally {
				// release access to the other threads
				m_accessController.releaseAccess(path);
				// Still true only when the CachedConfiguration constructor threw, so the cache
				// lock is dropped and a later call can load again.
				if (cacheLocked) {
					m_cache.removeLock(path);
				}
			}
		}

		// The NON_EXISTING marker found in the cache counts as a hit.
		updateCacheHitStatistics(gotFromCache);

		if (conf != CachedConfiguration.NON_EXISTING) {
			if (gotFromCache) {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.getCachedConfiguration({0}, {1}): got configuration [{0}] with CID [{1}] from cache", new Object[] {
							path.getPathString(), cid});
				}
			} else {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.getCachedConfiguration({0}, {1}): got configuration [{0}] with CID [{1}] from external storage",
							new Object[] {path.getPathString(), cid});
				}
			}
		} else {
			if (gotFromCache) {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.getCachedConfiguration({0}, {1}): got NON_EXISTING for [{0}] with CID [{1}] from cache",
							new Object[] {path.getPathString(), cid});
				}
			} else {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.getCachedConfiguration({0}, {1}): got NON_EXISTING for [{0}] with CID [{1}] from external storage",
							new Object[] {path.getPathString(), cid});
				}
			}
		}

		if (conf != CachedConfiguration.NON_EXISTING) {
			return conf;
		}

		return null;
	}

	/**
	 * Will return either cached or read from the persistence cached
	 * configuration object for this path or null in case the path does not
	 * exist
	 *
	 * The entry is also placed into the cache when read, if it exists
	 *
	 * @param path
	 *            represents the demanded configuration
	 *
	 * @return the CachedConfiguration object
	 */
	public CachedConfiguration getCachedConfiguration(ConfigurationPath path) throws ConfigurationException {
		return getCachedConfiguration(path, null);
	}

	/**
	 * Creates a FileLoader object from a file with a given name and type
	 *
	 * @param name
	 *            name of the file to be read
	 * @param type
	 *            the file type
	 * @return FileLoader object containing a connection to the file
	 */
	public FileLoader readPersistentFile(long parentCid, String name, int type) throws ConfigurationException {
		return m_persistenceHandler.getFileLoader(parentCid, name, type);
	}

	/**
	 * Reads under the same per-path access lock as getCachedConfiguration; the lock is released
	 * even when the read fails.
	 */
	public byte[] getLargeEntryData(ConfigurationPath path, long cid, String name) throws ConfigurationException {
		try {
			// prevent similar request to be made at the same time
			m_accessController.getAccessAndWait(path);
			return m_persistenceHandler.getLargeEntryData(cid, name);
		} finally {
			m_accessController.releaseAccess(path);
		}
	}

	/**
	 * Searches configuration entries by name in the appropriate subtree
	 *
	 * @param subTree
	 *            the subtree to search in
	 * @param name
	 *            the searched entry name
	 * @return String[] containing the full path to each matching entry
	 */
	public String[] searchConfigEntries(ConfigurationPath subTree, String name) throws ConfigurationException {
		return m_persistenceHandler.searchConfigEntries(subTree, name);
	}

	public String[] searchFiles(ConfigurationPath subTree, String name) throws ConfigurationException {
		return m_persistenceHandler.searchFileEntries(subTree, name);
	}

	public long getHierarchyModificationTS(ConfigurationPath subTree) throws ConfigurationException {
		return m_persistenceHandler.getHierarchyModificationTS(subTree);
	}

	/**
	 * Registers the transaction as being in commit and informs the access
	 * controller about its events
	 *
	 * @param clusterId
	 *            the cluster node the transaction comes from
	 * @param tInfo
	 *            the transaction info
	 */
	private void processLocalBeforeCommit(int clusterId, TransactionInfo tInfo) {
		// Registers the transaction by id for the after-commit step, then passes its events to the
		// access controller, whose state for this node and id afterCommit clears.
		m_inCommitTransactions.put(tInfo.getTransId(), tInfo);
		m_accessController.beforeCommit(clusterId, tInfo.getTransId(), tInfo.getEvents());
	}

	/**
	 * Processes the before commit locally and sends the cache invalidation
	 * message to the cluster
	 *
	 * @param tInfo
	 *            the transaction info
	 */
	private void processBeforeCommit(TransactionInfo tInfo) throws ConfigurationException {
		// process locally
		processLocalBeforeCommit(m_localClusterID, tInfo);

		// and cluster wide
		try {
			// Registers locally before broadcasting. The message is GZIP-compressed to match the
			// reader in receive; closing the object stream writes the GZIP trailer before the
			// bytes are taken.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream zipout = new GZIPOutputStream(out);
			ObjectOutputStream objout = new ObjectOutputStream(zipout);
			tInfo.writeToStream(objout);
			objout.flush();
			objout.close();
			byte[] msg = out.toByteArray();
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.processBeforeCommit({0}): Cache Invalidation message size is [{1}] bytes", new Object[] {tInfo,
						msg.length});
			}
			com.sap.engine.core.configuration.impl.Environment.getInstance().send(CACHE_INVALIDATION_MSG_TYPE, msg, false);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1508");
		}
	}

	/**
	 * Will process the received after commit notification, will notify the
	 * registered listeners and clean up the cache
	 *
	 */
	private void processLocalAfterCommit(int clusterID, String id, TransactionInfo.COMMIT_STATUS commitReturn, boolean local) {
		// Runs for local and remote commits alike; an id missing from m_inCommitTransactions is
		// traced and ignored.
		try {
			TransactionInfo tInfo = m_inCommitTransactions.remove(id);

			if (tInfo == null) {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.processLocalAfterCommit({0}, {1}, {2}, {3}): "
							+ "Transaction with ID [{1}] not found", new Object[] {clusterID, id, commitReturn, local});
				}
				return;
			}

			// Cache cleanup runs on COMMIT_SUCCESS and on BEFORE_COMMIT_SUCCESS_CLEANUP_NEEDED;
			// other statuses only release the access-controller state below.
			if ((commitReturn == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_CLEANUP_NEEDED)
					|| (commitReturn == TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS)) {
				Vector<ChangeEvent> virtualsCreated = null;
				// One sequence number stamps every invalidation of this transaction.
				long timeStamp = SequenceGenerator.getNext();

				ChangeEvent[] events = tInfo.getEvents();
				if (events != null) {
					for (ChangeEvent eventInterface : events) {
						ChangeEventImpl event = (ChangeEventImpl) eventInterface;
						// Creations of virtual configurations are collected so their shared write
						// data is marked committed afterwards.
						if (event.isCreatedForVirtual()) {
							if (virtualsCreated == null) {
								virtualsCreated = new Vector<ChangeEvent>();
							}
							virtualsCreated.add(event);
						}

						CachedConfiguration cached = m_cache.getFromCache(event.getPathWrapper());
						// Action 0: the cached entry is invalidated, and relinked if its link
						// changed; a link change drops all derived entries below the path,
						// otherwise only the path's own derived entry.
						if (event.getAction() == 0) {
							// modification: invalidate the cached entry with
							// the current time stamp
							if (cached != null) {
								cached.invalidateEntry(timeStamp);
								if (event.isLinkChanged()) {
									cached.updateLinkInMetaData(event.getLinkedPathWrapper());
								}
							}

							if (event.isLinkChanged()) {
								m_cache.getDerivedConfigurationCache().invalidateAllSubNodes(event.getPathWrapper());
							} else {
								m_cache.getDerivedConfigurationCache().invalidate(event.getPathWrapper());
							}
						} else if (event.getAction() == 1) {
							// creation: drop the derived entry and the
							// non-existing marker
							m_cache.getDerivedConfigurationCache().invalidate(event.getPathWrapper());
							// A newly created path must no longer be answered as NON_EXISTING from
							// the cache.
							m_cache.removeNonExisting(event.getPathWrapper());
						} else if ((event.getAction() == 3) && (cached != null)) {
							// cache mode change: invalidate the cached entry
							cached.invalidateEntry(Long.MIN_VALUE);
						} else if (event.getAction() == 2) {
							// Deletion removes the cached entries of the path and of all its
							// subnodes.
							m_cache.invalidateAndRemoveAllCachedSubnodes(event.getPathWrapper(), timeStamp);
						} else if (event.getAction() != -1) {
							// Should not get here
							if (LOCATION.beWarning()) {
								SimpleLogger.trace(Severity.WARNING, LOCATION, "Event [{0}] has unknown event type [{1}]", event.toString(), new Object[] {event.getAction()});
							}
						}

						// Every event, whatever its action, updates the inheritance structure.
						inheritanceStructure.updateLocalInheritanceStructures(event, false);
					}
				}

				if (virtualsCreated != null) {
					m_virtualDataForWriteAccess.setCommitted(virtualsCreated.toArray(new ChangeEventImpl[virtualsCreated.size()]));
				}

				// Only the committing node refills its cache from the data objects carried by its
				// own events.
				if (local) {
					recycleLocallyChangedConfigurationData(events);
				}
			}

			// Runs for every known transaction, failed ones included, before the listeners are
			// notified.
			m_accessController.afterCommit(clusterID, id);

			if ((commitReturn == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_CLEANUP_NEEDED)
					|| (commitReturn == TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS)) {
				ChangeEvent[] events = tInfo.getEvents();
				if (events != null) {
					final Thread currentThread = Thread.currentThread();
					// Marks this thread as in commit while listeners run, so a listener that finds
					// one of this transaction's configurations locked gets kernel_1531 from
					// checkForDeadLock.
					m_inCommitThreads.put(currentThread, tInfo);
					try {
						eventProcessor.processEvents(events, this.inheritanceStructure);

					} finally {
						m_inCommitThreads.remove(currentThread);
					}
				}
			}
		} catch (RuntimeException rExc) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.processLocalAfterCommit({0}, {1}, {2}, {3}): RuntimeException", rExc);
			}
			throw rExc;
		}
	}

	/**
	 * Processes this node first with local set to true, then broadcasts the id and the status
	 * ordinal in the layout the AFTER_COMMIT branch of receive reads.
	 */
	private void processAfterCommit(String id, TransactionInfo.COMMIT_STATUS commitReturn) throws ConfigurationException {
		// process locally
		processLocalAfterCommit(m_localClusterID, id, commitReturn, true);

		// and cluster wide
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objout = new ObjectOutputStream(out);

			objout.writeUTF(id);
			objout.writeInt(commitReturn.ordinal());
			objout.flush();
			objout.close();
			byte[] msg = out.toByteArray();

			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.processAfterCommit({0}, {1}): Message size is [{2}] bytes", id, new Object[] {commitReturn,
						msg.length});
			}

			com.sap.engine.core.configuration.impl.Environment.getInstance().send(AFTER_COMMIT_MSG_TYPE, msg, false);
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1509");
		}
	}

	/**
	 * Will try to recycle the changed data objects (with their multi level
	 * tree)
	 *
	 * @param events
	 */
	private void recycleLocallyChangedConfigurationData(ChangeEvent[] events) {
		// Refreshes the cache from this node's committed data without reading persistence: created
		// configurations become new entries, and modified or cache-mode-changed ones replace the
		// data of an existing entry. A clone is stored each time, and every event's data reference
		// is released afterwards.
		if (events == null) {
			return;
		}

		for (ChangeEvent event : events) {
			ChangeEventImpl eventImpl = (ChangeEventImpl) event;

			CachedConfiguration cached = m_cache.getFromCache(eventImpl.getPathWrapper());
			ConfigurationData data = eventImpl.getData();
			if (data != null) {
				switch (event.getAction()) {
				case 1:
					try {
						// A failure to build the new entry is only traced.
						m_cache.putIntoCache(new CachedConfiguration((ConfigurationData) data.clone(), m_persistenceHandler, m_accessController));
					} catch (ConfigurationException e) {
						if (LOCATION.beDebug()) {
							SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.recycleLocallyChangedConfigurationData("
									+ Arrays.toString(events) + "): ConfigurationException", e);
						}
					}
					break;
				case 3:
				case 0:
					if (cached != null) {
						cached.invalidateEntry(Long.MIN_VALUE, (ConfigurationData) data.clone());
					}
					break;
				}
			}

			eventImpl.releaseData();
		}
	}

	/**
	 * Reuses a given processor or asks persistence for one bound to the handler's transaction id.
	 */
	private UpdateProcessor getUpdateProcessor(UpdateProcessor upd, ConfigurationHandlerImpl hdl) {
		if (upd != null) {
			return upd;
		} else {
			return m_persistenceHandler.getUpdateProcessor(hdl.getTransactionId());
		}
	}

	/**
	 * First half of a commit driven from outside, finished by doAfterCompletion with the outcome
	 * of the surrounding transaction. On success the TransactionInfo stays registered for that
	 * later call; with nothing changed it returns early and records no timing.
	 */
	public void doBeforeCompletion(ConfigurationHandlerImpl hdl) throws ConfigurationException {
		long startTime = System.currentTimeMillis();
		TransactionInfo tInfo = null;
		try {
			beforeCompletion(hdl);

			tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
			if (tInfo.getCommitReturn() == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED) {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.doBeforeCompletion({0}): Exiting; no data has been modified", new Object[] {hdl});
				}
				return;
			}

		} catch (ConfigurationException e) {
			try {
				tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
				// If the invalidation message already went out, afterCompletion broadcasts the
				// error and unlocks the internal keys; registration and shared virtual data are
				// then dropped and the exception rethrown.
				if (tInfo.getCommitReturn() == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_CLEANUP_NEEDED) {

					if (LOCATION.beWarning()) {
						SimpleLogger.trace(Severity.WARNING, LOCATION, "ConfigurationController.doBeforeCompletion(ConfigurationHandlerImpl hdl): "
								+ "Commit crashed after beforeCommit cache invalidation message has been sent. Cleaning up");
					}
					afterCompletion(hdl, TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_CLEANUP_NEEDED);
				}
			} finally {
				m_inCommitTransactions.remove(hdl.getTransactionId());
				m_virtualDataForWriteAccess.releaseSharedDataForCommit(hdl);
			}
			throw e;
		}

		long endTime = System.currentTimeMillis();

		m_statistics[ACC_BEFORE_COMPLETION_TIME] += (endTime - startTime);
		m_statistics[ACC_NR_OF_BEFORE_COMPLETION] += 1;
	}

	public void doAfterCompletion(ConfigurationHandlerImpl hdl, int result) throws ConfigurationException {

		long startTime = System.currentTimeMillis();
		long countCfgs = 0;
		HashSet<String> pathsSet = null;

		// A result of 3 is treated as COMMIT_SUCCESS; any other value as COMMIT_ERROR.
		TransactionInfo.COMMIT_STATUS status = result == 3 ? TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS : TransactionInfo.COMMIT_STATUS.COMMIT_ERROR;

		// Only with debug call tracing are the touched configurations counted and collected for
		// traceCommit.
		if (Logging.CALL_TRACE_LOCATION.beDebug()) {
			pathsSet = new HashSet<String>();
			Map openConfigsMap;
			int openConfigsCount = 0;
			try {
				openConfigsMap = hdl.getAllOpenForWriteRoots();
				openConfigsCount = openConfigsMap.size();

				Iterator it = openConfigsMap.values().iterator();
				for (int i = 0; i < openConfigsCount; ++i) {
					WriteAccessConfiguration openConfig = (WriteAccessConfiguration) it.next();

					ConfigurationData[] accessedData = null;

					if (openConfig.isOpenTreeAccessedForModify()) {
						accessedData = hdl.getAllAccessedSubConfigDataForCommit(openConfig);
					} else {
						accessedData = new ConfigurationData[0];
					}

					for (ConfigurationData data : accessedData) {
						countCfgs++;
						pathsSet.add(data.getPath().getPathString());
					}
				}

			} catch (ConfigurationException cfe) {
				if (LOCATION.beDebug()) {
					SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Failed to create statistics", cfe);
				}
			}
		}

		try {
			afterCompletion(hdl, status);

		} finally {
			// Registration and shared virtual data are dropped even when afterCompletion throws.
			m_inCommitTransactions.remove(hdl.getTransactionId());
			m_virtualDataForWriteAccess.releaseSharedDataForCommit(hdl);
		}

		long endTime = System.currentTimeMillis();

		m_statistics[ACC_AFTER_COMPLETION_TIME] += (endTime - startTime);
		m_statistics[ACC_NR_OF_AFTER_COMPLETION] += 1;

		// Commit time and count grow only for successful outcomes.
		if (status == TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS) {
			m_statistics[ACC_COMMIT_TIME] += (endTime - startTime);
			m_statistics[ACC_NR_OF_COMMITS] += 1;

			if (Logging.CALL_TRACE_LOCATION.beDebug()) {
				traceCommit(endTime - startTime, countCfgs, pathsSet, hdl.getTransactionId());
			}
		}
	}

	/**
	 * Commits the database update prepared in beforeCompletion and records the result in the
	 * TransactionInfo. On failure it resets the virtuals taken into the commit, tries a rollback
	 * whose own failure is only traced, and rethrows the commit error. Without an update processor
	 * it does nothing and leaves the status unchanged.
	 */
	private void completion(ConfigurationHandlerImpl hdl) throws ConfigurationException {
		TransactionInfo tInfo = m_inCommitTransactions.get(hdl.getTransactionId());

		UpdateProcessor update = tInfo.getUpdateProcessor();
		if (update != null) {

			try {
				update.commitUpdate();
				tInfo.setCommitReturn(TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS);

				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.completion({0}): Commit successful", new Object[] {hdl});
				}

			} catch (ConfigurationException e) {
				if (LOCATION.beDebug()) {
					SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.completion(" + hdl + "): Commit failed", e);
				}
				tInfo.setCommitReturn(TransactionInfo.COMMIT_STATUS.COMMIT_ERROR);
				resetVirtuals(tInfo.getAllVirtuals());

				try {
					update.rollbackUpdate();
				} catch (Exception ignore) {

					if (LOCATION.beDebug()) {
						SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.completion(" + hdl + "): " + "Cannot rollback changes after failed commit",
								ignore);
					}
				}
				throw e;
			}
		}
	}

	/**
	 * Builds the commit: gathers the changed data of every write root of hdl, derives change
	 * events, locks the affected keys in the internal area, broadcasts the invalidation and writes
	 * all changes to the update processor without committing it. It records a TransactionInfo
	 * under the transaction id whose status tells the caller what cleanup is needed.
	 */
	private void beforeCompletion(ConfigurationHandlerImpl hdl) throws ConfigurationException {
		UpdateProcessor update = null;

		// keep track of events and changed data available
		HashMap explicitChangeEvents = new HashMap(); // HashMap<ConfigurationPath,
														// ChangeEvent>
		HashMap implicitChangeEvents = new HashMap(); // HashMap<ConfigurationPath,
														// ChangeEvent>
		Vector explicitDeleteChangeEvents = new Vector(); // Vector<ChangeEvent>

		Vector allChangedData = new Vector(); // all data modified and valid for
												// commit
		Map openConfigsMap;
		int openConfigsCount;

		Set<ConfigurationPath> lockKeysSet = new HashSet<ConfigurationPath>();

		// Commit statistics are kept only while debug call tracing is on; otherwise each commit
		// clears them.
		if (!Logging.CALL_TRACE_LOCATION.beDebug()) {
			synchronized (m_commitInfos) {
				m_commitInfos.clear();
				m_commitPathsComponent = new HashMap<String, Vector<String[]>>();
			}
		}

		openConfigsMap = hdl.getAllOpenForWriteRoots();
		openConfigsCount = openConfigsMap.size();

		// No write roots: status BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED, and nothing is locked,
		// sent or written.
		if (openConfigsMap.isEmpty()) {
			// nothing to commit
			TransactionInfo tInfo = new TransactionInfo(hdl.getTransactionId(), TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED);
			m_inCommitTransactions.put(hdl.getTransactionId(), tInfo);

			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.beforeCompletion(ConfigurationHandlerImpl hdl): "
						+ "Exiting; no open configurations", new Object[] {hdl});
			}
			return;
		}

		// Virtual data attached to hdl is gathered first; processAllVirtual turns the uncommitted
		// entries into creation events.
		VirtualDataForWriteAccess.SharedData[] allVirtuals = m_virtualDataForWriteAccess.getSharedDataForCommit(hdl, openConfigsMap);

		HashMap allVirtualsToBeCommitted = null; // HashMap<ConfigurationPath,
													// ConfigurationData>

		try {
			allVirtualsToBeCommitted = processAllVirtual(allVirtuals, explicitChangeEvents, allChangedData, implicitChangeEvents);

			Iterator it = openConfigsMap.values().iterator();
			for (int i = 0; i < openConfigsCount; ++i) {
				WriteAccessConfiguration openConfig = (WriteAccessConfiguration) it.next();

				ConfigurationData[] accessedData = null;

				if (openConfig.isOpenTreeAccessedForModify()) {
					accessedData = hdl.getAllAccessedSubConfigDataForCommit(openConfig);
				} else {
					accessedData = new ConfigurationData[] {};
				}

				// Type bit 8 makes the lock key the path in the indexRootPath internal entry
				// instead of the root's own path, so roots with the same index root share one key.
				ConfigurationData dataIndexCheck = openConfig.getDataCopy();
				if (dataIndexCheck != null && (dataIndexCheck.getConfigurationType() & 8) != 0) {
					String indexRootPath = (String) dataIndexCheck.getInternalEntries().get("indexRootPath");
					final ConfigurationPath lockKey = ConfigurationPath.getConfigurationPath(indexRootPath);
					lockKeysSet.add(lockKey);
				} else {
					lockKeysSet.add(openConfig.getPathWrapper());
				}
				// process data modified events
				for (ConfigurationData data : accessedData) {
					// Skips deleted virtual data and paths already covered by a virtual creation
					// event.
					if ((data.isVirtual() && data.isDeleted()) || ((allVirtualsToBeCommitted != null && allVirtualsToBeCommitted.containsKey(data.getPath())))) {
						// ignore the modification of deleted configs and
						// configurations simulated by virtuals
						continue;
					}
					data.beforeCommit();

					// Data with none of these flags gets no event and is not written.
					if (data.isCreated() || data.isModified() || data.isDeleted() || data.isCacheModeChanged()) {
						allChangedData.addElement(data);

						int action = -1;
						ConfigurationPath path = data.getPath();

						// Each data gets one explicit event, chosen in this order: created,
						// modified, deleted, cache mode changed; e.g. data both created and
						// modified yields only a creation event.
						if (data.isCreated()) {
							// the configuration is created

							action = 1;

							ChangeEventImpl changeEvent = new ChangeEventImpl(data.getCID(), action, path, data);

							if ((data.getConfigurationType() & 2) != 0) {
								// Derived data must carry a linked path; a missing one fails the
								// commit before anything is locked or sent.
								if (data.getLinkedPath() == null) {
									throw new ConfigurationException("kernel_1500", new Object[] {"Configuration [" + data.getPath().getPathString()
											+ "] is from type DERIVED and has no linked path set. "
											+ "Set the linked path first."});
								}
								changeEvent.setInherited(data.getLinkedPath());
							}
							explicitChangeEvents.put(changeEvent.getPathWrapper(), changeEvent);

							// Creating an open root below an existing parent also counts as
							// modifying that parent, unless a virtual creation already covers the
							// parent.
							if (path.equals(openConfig.getPathWrapper()) && data.getParentCID() != ConfigurationData.ROOT_ID) {
								// a new sub created under a configuration that
								// does not come from this transaction implicitly
								// modifies its parent

								ConfigurationPath parentPath = path.getParrentPath();
								if (allVirtualsToBeCommitted == null || !allVirtualsToBeCommitted.containsKey(parentPath)) {
									// only if this configuration was not
									// already added by the virtual committer

									ChangeEventImpl implicitModify = new ChangeEventImpl(data.getParentCID(), 0, parentPath);
									implicitModify.setExclusiveAccessAvailable(false);
									implicitChangeEvents.put(implicitModify.getPathWrapper(), implicitModify);
								}
							}
						} else if (data.isModified()) {
							// the configuration is modified

							action = 0;
							ChangeEventImpl newChangeEvent = new ChangeEventImpl(data.getCID(), action, path, data);
							if ((data.getConfigurationType() & 2) != 0) {

								if (data.getLinkedPath() == null) {
									throw new ConfigurationException("kernel_1500", new Object[] {"Configuration [" + data.getPath().getPathString()
											+ "] is from type DERIVED and has no linked path set. " + "Set the linked path first"});
								}

								newChangeEvent.setInherited(data.getLinkedPath());

								newChangeEvent.setLinkChanged(data.isLinkChanged());
								// A changed link adds an implicit modification of the parent path;
								// when this path is itself an open root, the event is marked
								// without exclusive access.
								if (data.isLinkChanged() && data.getParentCID() != ConfigurationData.ROOT_ID) {
									ChangeEventImpl implicitLinkChangeEvent = new ChangeEventImpl(data.getParentCID(), 0,
											path.getParrentPath());
									// ^ the implicit modification
									// refers to its initial parent
									if (openConfigsMap.containsKey(path)) {
										implicitLinkChangeEvent.setExclusiveAccessAvailable(false);
									}

									implicitChangeEvents.put(implicitLinkChangeEvent.getPathWrapper(), implicitLinkChangeEvent);
								}
							}

							explicitChangeEvents.put(newChangeEvent.getPathWrapper(), newChangeEvent);

							// A cache mode change on modified data adds an action 3 event for the
							// parent, as an explicit event that overrides an implicit one for the
							// same path.
							if (data.isCacheModeChanged() && data.getParentCID() != ConfigurationData.ROOT_ID) {
								explicitChangeEvents.put(path.getParrentPath(), new ChangeEventImpl(data.getParentCID(), 3, path.getParrentPath()));
							}
						} else if (data.isDeleted()) {
							// this configuration is Deleted
							action = 2;

							ChangeEventImpl changeEvent = new ChangeEventImpl(data.getCID(), action, path);

							if ((data.getConfigurationType() & 2) == 2) {
								changeEvent.setInherited(data.getLinkedPath());
							}
							// Each deletion is inserted at index 0, so deletions end up in reverse
							// order of discovery; e.g. /x found before /x/y lists /x/y first.
							explicitDeleteChangeEvents.add(0, changeEvent);

							// just add a modified event to the parent
							if (data.getParentCID() != ConfigurationData.ROOT_ID) {
								ChangeEventImpl implicitModify = new ChangeEventImpl(data.getParentCID(), 0, path.getParrentPath());
								implicitModify.setExclusiveAccessAvailable(false);
								implicitChangeEvents.put(implicitModify.getPathWrapper(), implicitModify);
							}
						} else if (data.isCacheModeChanged()) {

							explicitChangeEvents.put(path, new ChangeEventImpl(data.getCID(), 3, path, data));

							if (data.getParentCID() != ConfigurationData.ROOT_ID) {
								explicitChangeEvents.put(path.getParrentPath(), new ChangeEventImpl(data.getParentCID(), 3, path.getParrentPath()));
							}
						}

						// go through all deleted configurations of this
						// configuration
						// and create an event for them also
						if (!data.isDeleted()) {
							// Subconfigurations removed from surviving data get their own deletion
							// events, their paths built from this path and the recorded names.
							ConfigMetaDataImpl[] allDeletedSubs = (ConfigMetaDataImpl[]) data.getAllDeleted().toArray(new ConfigMetaDataImpl[0]);
							for (ConfigMetaDataImpl deletedSub : allDeletedSubs) {
								ChangeEventImpl changeEvent = new ChangeEventImpl(deletedSub.getCID(), 2, path.getSubConfigurationPath(deletedSub.getName()));
								if ((deletedSub.getConfigurationType() & 2) == 2) {
									changeEvent.setInherited(deletedSub.getLinkedPath());
								}
								explicitDeleteChangeEvents.add(0, changeEvent);
							}
						}
					}
				}
			}
		} catch (ConfigurationException e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.beforeCompletion(" + hdl + "): "
						+ "ConfigurationException in before completion", e);
			}
			// Failure while building events: virtuals taken into this commit return to
			// uncommitted; nothing was locked or sent yet.
			resetVirtuals(allVirtuals);

			TransactionInfo tInfo = new TransactionInfo(hdl.getTransactionId(), TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_NO_CLEANUP_NEEDED);
			m_inCommitTransactions.put(hdl.getTransactionId(), tInfo);
			throw e;
		}

		// Open roots without changes end like an empty commit.
		if (allChangedData.isEmpty()) {
			// no changed data - nothing to commit
			TransactionInfo tInfo = new TransactionInfo(hdl.getTransactionId(), TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED);
			m_inCommitTransactions.put(hdl.getTransactionId(), tInfo);

			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.beforeCompletion(ConfigurationHandlerImpl hdl): "
						+ "Exiting; no data to commit", new Object[] {hdl});
			}
			return;
		}

		// explicit events replace implicit ones for the same path; the
		// deletions are placed first

		implicitChangeEvents.putAll(explicitChangeEvents);

		// Example: an implicit modification of /a and an explicit creation of /a leave one event
		// for /a, the creation; all deletions are then placed before the other events.
		Vector<ChangeEvent> changeEvents = new Vector<ChangeEvent>(implicitChangeEvents.values());
		changeEvents.addAll(0, explicitDeleteChangeEvents);

		ChangeEvent[] events = new ChangeEvent[changeEvents.size()];
		changeEvents.copyInto(events);

		// The set has already removed duplicate keys, e.g. two roots with the same index root give
		// one key.
		ConfigurationPath[] lockKeys = lockKeysSet.toArray(new ConfigurationPath[lockKeysSet.size()]);
		try {
			// lock the affected areas in the internal lock area
			com.sap.engine.core.configuration.impl.Environment.getInstance().lockConfigurations(m_internalLockOwner, INTERNAL_LOCK_AREA, lockKeys, true, true, null);

			// update is still null at this point, so a processor is always taken for the handler's
			// transaction.
			update = getUpdateProcessor(update, hdl);

			// Registers and broadcasts the transaction before any data is handed to the update
			// processor.
			processBeforeCommit(new TransactionInfo(hdl.getTransactionId(), events, openConfigsMap, allChangedData, allVirtuals, lockKeys, update));

			for (Object changedData : allChangedData) {
				// add each changed configuration to the update
				update.updateConfig((ConfigurationData) changedData, hdl.getDistributedConnection());
			}

			update.flush();

			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.beforeCompletion(ConfigurationHandlerImpl hdl): "
						+ "Added all updates to the database connection", new Object[] {hdl});
			}

			TransactionInfo tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
			// From here the transaction needs afterCompletion to broadcast its outcome and unlock
			// the internal keys.
			tInfo.setCommitReturn(TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_CLEANUP_NEEDED);
		} catch (ConfigurationException e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.beforeCompletion(" + hdl + "): "
						+ "Added all updates to the database connection failed", e);
			}
			resetVirtuals(allVirtuals);

			TransactionInfo tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
			if (tInfo == null) {
				// the internal lock failed: nothing was locked, sent or written, the caller gets its exception
				m_inCommitTransactions.put(hdl.getTransactionId(),
						new TransactionInfo(hdl.getTransactionId(), TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_NO_CLEANUP_NEEDED));
				throw e;
			}
			// The invalidation was sent, so the caller has to run afterCompletion with this status
			// to notify the cluster and unlock.
			tInfo.setCommitReturn(TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_CLEANUP_NEEDED);

			if (update != null) {
				try {
					// A rollback failure is only traced; the original exception is rethrown.
					update.rollbackUpdate();

				} catch (Exception ignore) {
					if (LOCATION.beDebug()) {
						SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.beforeCompletion(" + hdl + "): "
								+ "Cannot rollback changes in beforeCommit", ignore);
					}
				}
			}
			throw e;
		}
	}

	/**
	 * Finishes a commit whatever its outcome. On COMMIT_SUCCESS it updates the file entries,
	 * resets the deltas of all written data and marks the virtuals committed; any other status
	 * resets the virtuals. The finally always broadcasts the outcome and then unlocks the internal
	 * keys, tracing instead of throwing if either fails.
	 */
	private void afterCompletion(ConfigurationHandlerImpl hdl, TransactionInfo.COMMIT_STATUS commitReturn) throws ConfigurationException {
		TransactionInfo tInfo = m_inCommitTransactions.get(hdl.getTransactionId());

		ConfigurationPath[] lockKeys = tInfo.getLockKeys();
		VirtualDataForWriteAccess.SharedData[] allVirtuals = tInfo.getAllVirtuals();

		try {

			if (commitReturn == TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS) {
				// all updates were successful
				Vector allChangedData = tInfo.getAllChangedData();
				ChangeEvent[] events = tInfo.getEvents();
				UpdateProcessor update = tInfo.getUpdateProcessor();

				update.updateFileEntries(2);

				// reset all deltas after the successful commit
				for (Object changedData : allChangedData) {
					((ConfigurationData) changedData).resetDeltasAfterCommit();
				}

				for (VirtualDataForWriteAccess.SharedData virtual : allVirtuals) {
					virtual.status = VirtualDataForWriteAccess.STATUS_COMMITTED;
				}

				if (LOCATION.beDebug()) {
					SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationController.afterCompletion({0}, {1}): "
							+ "Events in the transaction: [{2}]", new Object[] {hdl, commitReturn, Arrays.toString(events)});
				}
			} else {
				if (LOCATION.bePath()) {
					SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.afterCompletion({0}, {1}): "
							+ "Commit was unsuccessful; resetting virtual data to uncommitted state", new Object[] {hdl, commitReturn});
				}
				resetVirtuals(allVirtuals);
			}
		} catch (ConfigurationException e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.afterCompletion(" + hdl + ", " + commitReturn + "): "
						+ "Exception in afterCompletion", e);
			}
			resetVirtuals(allVirtuals);
			throw e;
		} finally {
			try {
				// Runs before the unlock, so caches, other nodes and listeners learn the outcome
				// while the internal keys are still held.
				processAfterCommit(hdl.getTransactionId(), commitReturn);
			} catch (ConfigurationException e) {
				SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, "ConfigurationController.afterCompletion(" + hdl + ", " + commitReturn
						+ ") failed; hanging internal locks must be removed manually", e);
			}

			try {
				// release the internal locks
				com.sap.engine.core.configuration.impl.Environment.getInstance().unlockConfigurations(m_internalLockOwner, INTERNAL_LOCK_AREA, lockKeys, true);
			} catch (ConfigurationException e) {
				SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, "ConfigurationController.afterCompletion(" + hdl + ", " + commitReturn
						+ ") failed; hanging Enque Server locks must be removed manually", e);
			}
		}
	}

	/**
	 * Makes a transactional commit using <code>beforeCompletion</code> > <code>completion</code> > <code>afterCompletion</code>
	 *
	 * @param hdl
	 *            the ConfigurationHandlerImpl which get all data to be committed
	 */
	public void commitConfigurationHandler(ConfigurationHandlerImpl hdl) throws ConfigurationException {

		// Full commit for a handler: beforeCompletion, completion, then afterCompletion with
		// success. Failures run afterCompletion only when cleanup is needed, and an exception from
		// that cleanup is dropped in favour of the original one.
		long startTime = System.currentTimeMillis();
		long countCfgs = 0;
		HashSet<String> pathsSet = null;

		if (Logging.CALL_TRACE_LOCATION.beDebug()) {
			pathsSet = new HashSet<String>();
		}

		try {
			TransactionInfo tInfo;

			try {
				beforeCompletion(hdl);

				tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
				// Nothing to commit: the finally still clears the registration, and no statistics
				// are recorded.
				if (tInfo.getCommitReturn() == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED) {
					return;
				}

			} catch (ConfigurationException e) {
				tInfo = m_inCommitTransactions.get(hdl.getTransactionId());
				if (tInfo.getCommitReturn() == TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_CLEANUP_NEEDED) {

					try {
						afterCompletion(hdl, TransactionInfo.COMMIT_STATUS.BEFORE_COMMIT_ERROR_CLEANUP_NEEDED);
					} catch (Throwable e1) {
						throw e;
					}
				}
				throw e;
			}

			try {
				completion(hdl);
			} catch (ConfigurationException e) {
				try {
					// The database commit failed after the invalidation went out; COMMIT_ERROR
					// tells the cluster and releases the internal keys.
					afterCompletion(hdl, TransactionInfo.COMMIT_STATUS.COMMIT_ERROR);
				} catch (Throwable e1) {
					throw e;
				}
				throw e;
			}

			afterCompletion(hdl, TransactionInfo.COMMIT_STATUS.COMMIT_SUCCESS);

		} finally {
			// Runs on every exit, so the transaction id never stays registered after this call.
			m_inCommitTransactions.remove(hdl.getTransactionId());
			m_virtualDataForWriteAccess.releaseSharedDataForCommit(hdl);
		}

		long endTime = System.currentTimeMillis();
		m_statistics[ACC_COMMIT_TIME] += (endTime - startTime);
		m_statistics[ACC_NR_OF_COMMITS] += 1;

		if (Logging.CALL_TRACE_LOCATION.beDebug()) {
			traceCommit(endTime - startTime, countCfgs, pathsSet, hdl.getTransactionId());
		}
	}

	/**
	 * Turns each virtual data not yet committed into a creation event with a fresh CID and status
	 * INCOMMIT, adds it to the changed data and, when its parent CID is neither Long.MAX_VALUE nor
	 * ROOT_ID, adds an implicit modification of the parent. Returns the created paths mapped to
	 * their data, null for an empty array, or an empty map if all were committed.
	 */
	private HashMap processAllVirtual(VirtualDataForWriteAccess.SharedData[] allVirtuals, HashMap changeEvents, Vector allChangedData, HashMap implicitChanageEvents)
			throws ConfigurationException {
		HashMap allVirtualsToBeCommitted = null;
		if (allVirtuals.length != 0) {
			allVirtualsToBeCommitted = new HashMap();
		}
		for (VirtualDataForWriteAccess.SharedData sharedData : allVirtuals) {
			if (sharedData.status != VirtualDataForWriteAccess.STATUS_COMMITTED) {
				// take only those virtual configurations which have
				// not been already committed
				if (sharedData.data.getParentCID() != Long.MAX_VALUE && sharedData.data.getParentCID() != ConfigurationData.ROOT_ID) {
					ChangeEventImpl implicitModify = new ChangeEventImpl(sharedData.data.getParentCID(), 0, sharedData.data.getPath().getParrentPath());
					implicitModify.setExclusiveAccessAvailable(false);
					implicitChanageEvents.put(sharedData.data.getPath().getParrentPath(), implicitModify);
				}

				allVirtualsToBeCommitted.put(sharedData.data.getPath(), sharedData.data);

				sharedData.status = VirtualDataForWriteAccess.STATUS_INCOMMIT;

				// This CID is undone by resetVirtuals if the commit fails.
				sharedData.data.getConfigParams().generateCID();

				sharedData.data.beforeCommit();

				allChangedData.addElement(sharedData.data);

				ChangeEventImpl event = new ChangeEventImpl(sharedData.data.getCID(), 1, sharedData.data.getPath());
				event.setInherited(sharedData.data.getLinkedPath());
				event.setCreatedForVirtual(true);
				changeEvents.put(event.getPathWrapper(), event);
			}
		}
		return allVirtualsToBeCommitted;
	}

	/**
	 * Only INCOMMIT entries go back, so virtuals committed earlier keep their status and CID.
	 */
	private void resetVirtuals(VirtualDataForWriteAccess.SharedData[] allVirtuals) throws ConfigurationException {
		for (VirtualDataForWriteAccess.SharedData sharedData : allVirtuals) {
			if (sharedData.status == VirtualDataForWriteAccess.STATUS_INCOMMIT) {
				// revert virtuals taken into this commit to uncommitted
				sharedData.status = VirtualDataForWriteAccess.STATUS_UNCOMMITTED;
				sharedData.data.getConfigParams().resetCID();
			}
		}
	}

	/**
	 * Will close and release the attached to the handler configuration.
	 * 
	 * For configurations opened for write access, the lock placed on them will
	 * be removed.
	 * 
	 * For configurations opened for read access, do nothing.
	 *
	 * @param config
	 *            read/write configuration instance
	 * @param hdl
	 *            ConfigurationHandler to which object, the configuration to be
	 *            closed belong
	 * @throws ConfigurationException
	 *             on internal errors
	 */
	public void releaseConfiguration(Configuration config, ConfigurationHandler hdl) throws ConfigurationException {
		if (config instanceof WriteAccessConfiguration) {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.releaseConfiguration({0}, {1}): release open for WRITE configuration ", new Object[] {config.getPath(),
						hdl});
			}

			// Shared virtual data and the open-config entry are dropped before the DEFAULT_AREA
			// lock is released.
			ConfigurationPath path = ((WriteAccessConfiguration) config).getPathWrapper();
			m_virtualDataForWriteAccess.releaseData(hdl, path);
			m_openforWriteConfigsInfo.remove(path);

			com.sap.engine.core.configuration.impl.Environment.getInstance().unlockConfiguration(hdl.getId(), DEFAULT_AREA, path, true);
		} else {
			if (LOCATION.bePath()) {
				SimpleLogger.trace(Severity.PATH, LOCATION, "ConfigurationController.releaseConfiguration({0}, {1}): release open for READ configuration ", new Object[] {
						config.getPath(), hdl});
			}
		}
	}

	/**
	 * @return the array of registered monitoring parameters
	 */
	public long[] getMonitoringStatistics() {
		return m_statistics;
	}

	/**
	 * Both slots hold the live maps, not copies; beforeCompletion may later replace
	 * m_commitPathsComponent with a new map.
	 */
	public HashMap[] getCommitInfos() {
		m_commitInfoArray[0] = m_commitInfos;
		m_commitInfoArray[1] = m_commitPathsComponent;
		return m_commitInfoArray;
	}

	/**
	 * Parses the stack trace of the current thread and records, per calling
	 * frame, the commit times and the paths involved in the commit
	 *
	 */
	private void traceCommit(long separateCommitTime, long countCfgs, Set pathsSet, String txId) {
		// Each stack frame outside the configuration packages becomes a key in m_commitInfos
		// holding: index 0 a running number, 1 the commit count, 2 total time, 3 total
		// configurations, 4 and 5 the fastest time and its count, 6 and 7 the slowest time and its
		// count. Each path in pathsSet also gets the frame and transaction id appended.
		String line = "";
		String exceptionString = FrameUtils.getStackTrace(new Exception());
		BufferedReader bf = new BufferedReader(new StringReader(exceptionString));

		try {
			while ((line = bf.readLine()) != null) {
				// Keeps frame lines and strips the leading at, e.g. "at x.Y.z(Y.java:10)" becomes
				// "x.Y.z(Y.java:10)".
				if (line.startsWith("at")) {
					line = line.substring(3).trim();

					// skip the frames of the configuration manager itself
					if (line.startsWith("com.sap.engine.core.configuration")
							|| line.startsWith("com.sap.engine.services.configuration")) {
						continue;
					}
					synchronized (m_commitInfos) {
						if (!m_commitInfos.containsKey(line)) {
							// A first record seeds minimum and maximum with this commit; e.g. 12
							// ms and 3 configurations as the fifth key give {5, 1, 12, 3, 12, 3,
							// 12, 3}.
							m_commitInfos.put(line,
									new Object[] { (long) (m_commitInfos.size() + 1), (long) 1, Long.valueOf(separateCommitTime), Long.valueOf(countCfgs),
											Long.valueOf(separateCommitTime), Long.valueOf(countCfgs), Long.valueOf(separateCommitTime), Long.valueOf(countCfgs) });
						} else {
							Object[] temp = m_commitInfos.get(line);

							temp[1] = (Long) temp[1] + 1;

							temp[2] = (Long) temp[2] + separateCommitTime;
							temp[3] = (Long) temp[3] + countCfgs;

							// Strict comparisons keep the earlier record when times are equal.
							if (separateCommitTime < (Long) temp[4]) {
								temp[4] = separateCommitTime;
								temp[5] = countCfgs;
							}

							if (separateCommitTime > (Long) temp[6]) {
								temp[6] = separateCommitTime;
								temp[7] = countCfgs;
							}
						}
						for (Object aPathsSet : pathsSet) {
							String path = (String) aPathsSet;
							if (m_commitPathsComponent.containsKey(path)) {
								Vector<String[]> v = m_commitPathsComponent.get(path);
								String[] strArray = new String[2];
								strArray[0] = line;
								strArray[1] = txId;
								v.add(strArray);
							} else {
								Vector<String[]> v = new Vector<String[]>();
								String[] strArray = new String[2];
								strArray[0] = line;
								strArray[1] = txId;
								v.add(strArray);
								m_commitPathsComponent.put(path, v);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.traceCommit(" + separateCommitTime + ", " + countCfgs + ", "
						+ Arrays.toString(pathsSet.toArray()) + ", " + txId + "): " + "IOException ", e);
			}
			// A read failure leaves a zero-filled marker entry that shows up in getCommitInfos.
			m_commitInfos.put("<IOException while reading line from BufferedReader>", new Object[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L });

		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					if (LOCATION.beDebug()) {
						SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "ConfigurationController.traceCommit(" + separateCommitTime + ", " + countCfgs + ", "
								+ Arrays.toString(pathsSet.toArray()) + ", " + txId + "): " + "IOException closing reader", e);
					}
				}
			}
		}
	}

	/**
	 * Will create the initial inheritance structures when a ConfigurationController is started
	 * @param derivedSet the derived configurations read from the persistence
	 */
	private void createLocalInheritanceStructures(HashSet derivedSet) {
		// Builds the structure from the derived configurations that the constructor reads from
		// persistence.
		this.inheritanceStructure.createLocalInheritanceStructures(derivedSet);
	}

	/**
	 * This and the following getters delegate to the event processor.
	 */
	public Map<String, Map<String, Integer>> getListenerInfo() throws ConfigurationException {
		return this.eventProcessor.getListenerInfo();
	}

	public String[] getEventQueueInfo() throws ConfigurationException {
		return this.eventProcessor.getEventQueueInfo();
	}

	public int getEventQueueSize() throws ConfigurationException {
		return this.eventProcessor.getEventQueueSize();
	}

	public long getNumberOfTimedOutEvents() throws ConfigurationException {
		return this.eventProcessor.getNumberOfTimedOutEvents();
	}

}

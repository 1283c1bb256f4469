/*
 * Validates, times and logs lock requests, then hands them to abstract ...Internal methods that a
 * subclass implements against the actual lock store. Startup goes through init (cluster mode,
 * which needs the ThreadManager and ClusterManager) or initStandalone. Both create the
 * TimeStatistics, parse properties and call initInternal before setting _isInitialized, which
 * every lock, unlock and getLocks call checks first. Each of those public operations follows the
 * same path: start a measurement, check the arguments, call the internal method, end the
 * measurement, and log or trace any exception before rethrowing it. Locks of a cluster id are
 * removed with a generic owner pattern at startup, at shutdown and when a cluster element is lost.
 * A table of reserved name prefixes with descriptions is guarded by the object's monitor and used
 * to classify lock names.
 */
package com.sap.engine.core.locking;

import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.DescribedFileContent;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockEntryInfo;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Template for a locking manager: the concrete subclass supplies storage and timing through the
 * abstract hooks, while this class owns lifecycle, argument rules, namespace reservation and time
 * statistics.
 */
public abstract class AbstractLockingManagerImpl implements Manager, LockingContext, AdministrativeLocking, ClusterEventListener {

    private static final Location LOCATION              = Location.getLocation(AbstractLockingManagerImpl.class);
    private static final Category CATEGORY              = LoggingHelper.SYS_SERVER;

    /**
     * Returned by getLocks when the subclass yields null, so callers can always iterate the
     * result.
     */
    private static final LockEntry[] EMPTY_LOCKENTRY_ARRAY = new LockEntry[0];

    private static final Util UTIL = new Util();

    /**
     * Property key read by parseOwnProperties both at startup and on every reconfiguration.
     */
    private static final String PROPERTY_TIMESTATISTICSLEVEL = "timestatisticslevel";

    /**
     * User passed by the lock overloads that take no user; its nine characters fit the
     * twelve-character user limit, so it is never cut.
     */
    private static final String USER_UNKNOWN = "<unknown>";

    //members
    private TimeStatistics _timeStatistics;
    /**
     * Current configuration; it is replaced only after setProperties has applied a new set, so it
     * still holds the old values when a change fails. getCurrentProperties hands out this same
     * object.
     */
    private Properties _properties;
    /**
     * Gate checked by checkIfInitialized; it is set only after initInternal returned, and cleared
     * on a failed init and at the end of shutDown.
     */
    private boolean _isInitialized;
    private ClusterManager _clusterManager;
    /**
     * Stays 0 in standalone mode, because only init reads it from the cluster monitor.
     */
    private int _clusterId;
    /**
     * Formatted cluster id given to createUniqueOwnerInternal; it is the literal "NONE" in
     * standalone mode.
     */
    private String _clusterIdStr;
    /**
     * Maps each reserved namespace prefix to its description; it is filled by reserveNamespace and
     * read by the prefix lookups and getLockEntryInfo.
     */
    private Hashtable _namespaceToDescriptions = new Hashtable();
    /**
     * Created at the end of a successful init, so getManagementInterface returns null before that
     * and in standalone mode.
     */
    private LockingManagementInterfaceImpl _lockingManagementInterface;
    /**
     * Looked up in init for use by subclasses; init fails and returns false when the framework has
     * no ThreadManager.
     */
    protected ThreadManager _threadManager;

    /*
     * Implementation detail
     */
    protected abstract void initInternal(Properties properties) throws TechnicalLockException;
    /**
     * Called after initInternal with the final level, and also from setTimeStatisticsLevel
     * whenever the configured level changes.
     */
    protected abstract void setTimeStatisticsLevelInternal(int timeStatisticsLevel) throws TechnicalLockException;
    /**
     * Receives the full new property set; its boolean is ANDed into the result of setProperties,
     * and the previous set is passed back to it when a change fails.
     */
    protected abstract boolean setPropertiesInternal(Properties properties) throws TechnicalLockException;
    protected abstract void shutDownInternal(Properties properties);

    /**
     * The values of these two methods are recorded as extra "(JNI)" and "(server)" entries by
     * endMeasurement, but only at time-statistics level 2 or higher.
     */
    protected abstract long getLastDeltaTimeJNI();
    protected abstract long getLastDeltaTimeExternalServer();

    //LockingContext interface
    public abstract String createUniqueOwnerInternal(String clusterId) throws TechnicalLockException;
    /**
     * Called only after all arguments have passed the checks, with the user already truncated to
     * twelve characters.
     */
    public abstract void lockInternal(String owner, String name, String argument, char mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException;
    public abstract void lockInternal(String owner, String[] name, String[] argument, char[] mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException;
    public abstract void unlockInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
    public abstract void unlockInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
    public abstract void unlockAllCumulativeCountsInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
    public abstract void unlockAllCumulativeCountsInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
    /**
     * The generic flag is false for unlockAll and true for unlockAllGeneric, which also serves the
     * cluster-id cleanup with a '*'-padded owner pattern.
     */
    public abstract void unlockAllInternal(String owner, boolean generic, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
    /**
     * May return null; getLocks turns that into EMPTY_LOCKENTRY_ARRAY.
     */
    public abstract LockEntry[] getLocksInternal(String name, String argument, String user) throws TechnicalLockException, IllegalArgumentException;

    //AdministrativeLocking interface
    public abstract DescribedFile[] getDescribedFilesInternal();
    /**
     * Reached through getUniqueIncreasingNumber, which adds logging around it.
     */
    public abstract long getUniqueIncreasingNumberInternal() throws TechnicalLockException;


    //Manager
    //1. Initialization, shut_down
    public void initStandalone(Properties initialProperties) throws Exception {
        // Standalone start without cluster or thread managers: unlike init, any exception
        // propagates to the caller instead of being turned into a false result.
        final String METHOD = "initStandalone(properties)";

        //save properties
        _properties = initialProperties;

        // No cluster participant exists here, so owners are created from this fixed marker and
        // _clusterId stays 0.
        _clusterIdStr = "NONE";

        //connect to timestatistics
        _timeStatistics = new TimeStatistics();
        // A failure here is not fatal; it is only traced, and measurement continues with
        // millisecond granularity.
        if(_timeStatistics.getInitializationFailure() != null) {
            LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[]{_timeStatistics.getInitializationFailure().toString()});
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
        }
        // The TimeStatistics must exist before parseOwnProperties, which reads and may change its
        // level.
        LOCATION.pathT(METHOD, "initialized TimeStatistics");
        
        //parse properties
        parseOwnProperties(_properties);

        //allow subclass initialisation
        initInternal(initialProperties);

        //mark as initialized
        _isInitialized = true;

        //finally set the timestatistics level
        setTimeStatisticsLevelInternal(_timeStatistics.getTimeStatisticsLevel());

        //request a unique increasing number once
        getUniqueIncreasingNumber();

        //initial reset of timestatistics
        _timeStatistics.resetTimeStatistics();
        
        //finish - init was sucessfull
        CATEGORY.infoT(LOCATION, METHOD, "{0} started successfully", new Object[]{"LockingManager"});
    }

    /**
     * Cluster-mode start that never throws: every failure is logged and reported as false, and
     * _isInitialized is left false so that later lock calls are rejected.
     */
    public boolean init(Properties initialProperties) {
        final String METHOD = "init(properties)";

        //save properties
        _properties = initialProperties;

        // The order below matters: statistics before property parsing, the managers before the
        // cluster id, initInternal before the flag, and the flag before the lock cleanup, because
        // the cleanup goes through unlockAllGeneric, which calls checkIfInitialized.
        try {
            LOCATION.pathT(METHOD, "begin");

            //connect to timestatistics
            _timeStatistics = new TimeStatistics();
            if(_timeStatistics.getInitializationFailure() != null) {
                LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[]{_timeStatistics.getInitializationFailure().toString()});
                LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
            }
            LOCATION.pathT(METHOD, "initialized TimeStatistics");

            //parse properties
            parseOwnProperties(_properties);
            // If the configured level differs from the current one, parsing has already passed it
            // to setTimeStatisticsLevelInternal, before initInternal ran; the call after
            // initInternal passes it again.
            LOCATION.pathT(METHOD, "parsed own properties");

            //connect to ThreadManager
            _threadManager = (ThreadManager)Framework.getManager("ThreadManager");
            // Both managers are mandatory; the early returns leave _isInitialized false and
            // register no cluster listener.
            if(_threadManager == null) {
                CATEGORY.errorT(LOCATION, METHOD, "Failed to access {0}. Locking Manager cannot be started.", new Object[]{"ThreadManager"});
                return false;
            }

            //access ClusterManager
            _clusterManager = (ClusterManager)Framework.getManager("ClusterManager");
            if(_clusterManager == null) {
                CATEGORY.errorT(LOCATION, METHOD, "Failed to access {0}. Locking Manager cannot be started.", new Object[]{"ClusterManager"});
                return false;
            }
            LOCATION.pathT(METHOD, "connected to ClusterManager");

            //get own clusterId
            _clusterId = _clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
            _clusterIdStr = getClusterIdString(_clusterId);
            LOCATION.pathT(METHOD, "clusterId={0}", new Object[]{_clusterIdStr});

            //init concrete instance
            initInternal(initialProperties);

            //mark as initialized
            _isInitialized = true;
            // From here on the public lock methods accept calls.
            LOCATION.pathT(METHOD, "initInternal() called");

            //finally set the timestatistics level
            setTimeStatisticsLevelInternal(_timeStatistics.getTimeStatisticsLevel());

            //to make sure no locks are left from last time that the cluster-node was running remove all locks for this cluster-id
            removeAllLocksForClusterId(_clusterId);
            // A failure of the cleanup throws a TechnicalLockException, which the catch below
            // turns into a failed start.
            LOCATION.pathT(METHOD, "removed locks for own clusterid");

            //initial reset of timestatistics
            _timeStatistics.resetTimeStatistics();

            //register cluster-listener
            _clusterManager.registerClusterListener(this, "LockingManager");

            //create the administration-mbean
            _lockingManagementInterface = new LockingManagementInterfaceImpl(this);

            //finish - init was sucessfull
            CATEGORY.infoT(LOCATION, METHOD, "{0} started successfully", new Object[]{"LockingManager"});

            // Reached only after the listener is registered, so elementLoss can be called for
            // other nodes from now on.
            return true;
        } catch(Exception e) {
            // Clearing the flag makes later lock calls fail in checkIfInitialized, even if
            // initInternal had already succeeded.
            _isInitialized = false;
            CATEGORY.fatalT(LOCATION, METHOD, "Failed to init {0}. Cluster node cannot be started.", new Object[]{"LockingManager"});
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            return false;
        }
    }

    /**
     * Nothing extra is loaded; init already did all the setup.
     */
    public void loadAdditional() {
        //NOOP
    }

    //2. Configuration
    public boolean setProperty(String argument, String value) throws IllegalArgumentException {
        // Changes one key by applying a modified copy of the whole configuration, so a rejected
        // value leaves _properties untouched.
        final String METHOD = "setProperty(argument, value)";

        LOCATION.pathT(METHOD, "argument={0}, value={1}", new Object[]{argument, value});

        // Cloning keeps the live object unchanged until setProperties has accepted the complete
        // new set.
        Properties properties = (Properties)_properties.clone();
        properties.put(argument, value);

        return setProperties(properties);
    }

    /**
     * Applies a new configuration to this class and to the subclass; on any exception it reapplies
     * the stored set and throws an IllegalArgumentException.
     */
    public boolean setProperties(Properties properties) throws IllegalArgumentException {
        final String METHOD = "setProperties(properties)";

        try {
            LOCATION.pathT(METHOD, "begin");
            LOCATION.debugT(METHOD, "properties={0}", new Object[]{properties});

            // The &= form is not short-circuiting, so setPropertiesInternal still runs when
            // parseOwnProperties reported false.
            boolean result = true;

            //parse properties
            result &= parseOwnProperties(properties);

            //pass the properties to the concrete instance
            result &= setPropertiesInternal(properties);

            //store new configuration
            _properties = properties;

            //log info about success
            CATEGORY.infoT(LOCATION, METHOD, "Properties of {0} changed successfully", new Object[]{"LockingManager"});
            // Only the subclass can make the result false, because parseOwnProperties returns true
            // whenever it does not throw.
            LOCATION.pathT(METHOD, "result=", new Object[]{ new Boolean(result) });

            return result;
        } catch(Exception e) {
            // The cause is wrapped with its text into the message parameters; both restore
            // attempts below run regardless of each other's outcome.
            IllegalArgumentException iae = new SAPLockingIllegalArgumentException("kernel_1059", new Object[]{"LockingManager", e.toString()});
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, iae);
            //try to restore the previous configuration
            try {
                // _properties still holds the previous set here, because the assignment above is
                // skipped once an exception is thrown.
                parseOwnProperties(_properties);
            } catch(Exception x) {
                //ignore
            }
            try {
                setPropertiesInternal(_properties);
            } catch(Exception x) {
                //ignore
            }
            // The rethrown exception describes the original failure, not any error from restoring.
            throw iae;
        }
    }

    /**
     * Returns null for keys that are absent from the current configuration.
     */
    public String getCurrentProperty(String argument) {
        return _properties.getProperty(argument);
    }

    /**
     * Stops the manager: it unregisters from the cluster, clears this node's locks and calls the
     * subclass cleanup, logging rather than throwing any failure of the lock removal.
     */
    public void shutDown(Properties initialProperties) {
        final String METHOD = "shutDown(properties)";

        // _isInitialized is still true during the removal below, which the generic unlock
        // requires; it is cleared only at the end.
        LOCATION.pathT(METHOD, "begin");

        //unregister the cluster-listener
        if(_clusterManager != null)
            _clusterManager.unregisterClusterListener("LockingManager");

        //clear all locks of this cluster-node
        removeAllLocksForClusterIdLogException(_clusterId);

        //call internal cleanup
        shutDownInternal(initialProperties);

        // The flag is cleared after shutDownInternal, so the subclass cleanup runs while the
        // manager still counts as initialized.
        CATEGORY.infoT(LOCATION, METHOD, "{0} stopped successfully", new Object[]{"LockingManager"});
        _isInitialized = false;
    }


    //3. Extended info
    public Properties getCurrentProperties() {
        // Returns the live object, so changes made by a caller affect getCurrentProperty directly.
        return _properties;
    }
    public byte getStatus() {
        // Always reports status 0.
        return 0;
    }

    //4. Helper functions
    public ManagementInterface getManagementInterface() {
        // Null unless init completed successfully.
        return _lockingManagementInterface;
    }
    public String getDebugInfo(int flag) {
        // No debug information is provided, whatever the flag.
        return null;
    }

    //NoUse Functions
    public void elementJoin(ClusterElement element) {
        //NOOP
    }
    /**
     * Only elementLoss triggers work; the other cluster events are ignored.
     */
    public void elementStateChanged(ClusterElement element, byte state) {
        //NOOP
    }

    public void beforeElementStop(ClusterElement element, boolean forceFlag) {
        //NOOP
    }

    public void afterElementStop(ClusterElement element) {
        //NOOP
    }

    public void beforeSystemStop() {
        //NOOP
    }

    //4. Cluster-interface

    //4.1 elementLoss
    public void elementLoss(ClusterElement element) {
        // Called by the ClusterManager after registration in init; failures are only logged, so
        // the event delivery is never interrupted.
        final String METHOD = "elementLoss(element)";

        //to make sure no locks are left for the cluster-element remove all locks for the lost cluster-id
        CATEGORY.infoT(LOCATION, METHOD, "The cluster-element {0} was lost. Removing all enque locks related to the lost node.", new Object[]{new Integer(element.getClusterId())});
        // Uses the lost element's id, not this node's, to build the generic owner pattern.
        removeAllLocksForClusterIdLogException(element.getClusterId());
    }


    //public interface
    public AdministrativeLocking getAdministrativeLocking() {
        // This object implements AdministrativeLocking itself, so no separate instance is created.
        return this;
    }

    //5. ServerInteralLocking
    public ServerInternalLocking createServerInternalLocking(String namespace, String description) throws TechnicalLockException, IllegalArgumentException {
        // Each call creates a new wrapper bound to this manager; the namespace and description are
        // passed to it as they are.
        return new ServerInternalLockingImpl(this, namespace, description);
    }


    //public functions from LockingContext interface
    public String createUniqueOwner() throws TechnicalLockException {
        // Builds an owner id for this node by passing the formatted cluster id (or "NONE" in
        // standalone mode) to the subclass.
        final String METHOD = "createUniqueOwner()";
        
        LOCATION.pathT(METHOD, "begin");
        
        // The value returned by startMeasurement is the handle that endMeasurement needs to close
        // this measurement.
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        String result = createUniqueOwnerInternal(_clusterIdStr);
        endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create unique owner (total)");

        LOCATION.pathT(METHOD, "created {0} from {1}", new Object[]{result, _clusterIdStr});
        
        return result;
    }

    /**
     * Validates one lock request and forwards it; failed calls skip endMeasurement, so only
     * successful requests are timed.
     */
    public void lock(String owner, String name, String argument, char mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(owner, name, argument, mode, timeout)";

        // The timeout is passed through to lockInternal unchanged; the overloads without a timeout
        // pass 0.
        LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, user={4}, timeout={5}", new Object[]{owner, name, argument, new Character(mode), user, new Integer(timeout)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkOwner(owner);
            checkName(name, false);
            checkArgument(argument, false);
            // Truncation is allowed for locking: a user longer than twelve characters passes the
            // check and is cut by truncateUser below.
            checkUser(user, true);
            UTIL.checkMode(mode);

            //call internal functionality
            lockInternal(owner, name, argument, mode, truncateUser(user), timeout);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create single lock (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(LockException e) {
            // A LockException means the lock could not be granted, which is a normal outcome, so
            // it is only traced at path level, while technical failures are logged as errors.
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //this is expected
            throw e; //rethrow
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            // RuntimeExceptions here are mostly IllegalArgumentExceptions from the checks and are
            // only traced before rethrowing.
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Delegates with timeout 0.
     */
    public void lock(String owner, String name, String argument, char mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
        lock(owner, name, argument, mode, user, 0);
    }

    /**
     * Validates every entry of the parallel arrays before anything is locked; index i of name,
     * argument and mode together describe one lock.
     */
    public void lock(String owner, String[] name, String[] argument, char[] mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(owner, name[], argument[], mode[], int)";

        LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, user={4}, timeout={5} ", new Object[]{owner, name, argument, mode, user, new Integer(timeout)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            // The arrays are checked before the loop, so the loop can index all three with
            // name.length; empty arrays pass and reach lockInternal.
            checkArrays(name, argument, mode);
            checkOwner(owner);
            for(int i=0; i<name.length; i++) {
                checkName(name[i], false);
                checkArgument(argument[i], false);
                UTIL.checkMode(mode[i]);
            }
            checkUser(user, true);

            //call internal functionality
            lockInternal(owner, name, argument, mode, truncateUser(user), timeout);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create multiple locks (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(LockException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //this is expected
            throw e; //rethrow
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Delegates with timeout 0.
     */
    public void lock(String owner, String[] name, String[] argument, char[] mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
        lock(owner, name, argument, mode, user, 0);
    }

    /**
     * Unlike unlock, this passes the request to the ...CumulativeCountsInternal hook; the argument
     * checks are the same as for a single lock.
     */
    public void unlockAllCumulativeCounts(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAllCumulativeCounts(owner, name, argument, mode, asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[]{owner, name, argument, new Character(mode), new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkOwner(owner);
            checkName(name, false);
            checkArgument(argument, false);
            UTIL.checkMode(mode);

            //call internal functionality
            unlockAllCumulativeCountsInternal(owner, name, argument, mode, asynchronous);
    
            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove counts for single lock (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Array form of the cumulative-count removal; the trace omits the array contents, unlike
     * unlock and lock.
     */
    public void unlockAllCumulativeCounts(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAllCumulativeCounts(owner, name[], argument[], mode[], asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[]{owner, new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            // The same parallel-array rule as in lock: null arrays or different lengths are
            // rejected before any element is checked.
            checkArrays(name, argument, mode);
            checkOwner(owner);
            for(int i=0; i<name.length; i++) {
                checkName(name[i], false);
                checkArgument(argument[i], false);
                UTIL.checkMode(mode[i]);
            }

            //call internal functionality
            unlockAllCumulativeCountsInternal(owner, name, argument, mode, asynchronous);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove counts for multiple locks (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Releases one lock of the owner; the asynchronous flag is passed unchanged to unlockInternal.
     */
    public void unlock(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(owner, name, argument, mode, asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[]{owner, name, argument, new Character(mode), new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkOwner(owner);
            // The same wildcard rules as in lock apply, so a pattern name such as "A*" is rejected
            // here.
            checkName(name, false);
            checkArgument(argument, false);
            UTIL.checkMode(mode);

            //call internal functionality
            unlockInternal(owner, name, argument, mode, asynchronous);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove single lock (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Validates all entries before forwarding the arrays as one unlockInternal call.
     */
    public void unlock(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(owner, name[], argument[], mode[], asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[]{owner, name, argument, mode, new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkArrays(name, argument, mode);
            checkOwner(owner);
            for(int i=0; i<name.length; i++) {
                checkName(name[i], false);
                checkArgument(argument[i], false);
                UTIL.checkMode(mode[i]);
            }

            //call internal functionality
            unlockInternal(owner, name, argument, mode, asynchronous);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove multiple locks (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Removes all locks of exactly this owner; generic=false tells the subclass not to treat the
     * owner as a pattern.
     */
    public void unlockAll(String owner, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAll(owner, asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[]{owner, new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkOwner(owner);

            //call internal functionality
            unlockAllInternal(owner, false, asynchronous);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove locks for owner (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Like unlockAll, but with generic=true. removeAllLocksForClusterId uses this with an owner
     * padded with '*' to reach every owner of one cluster id.
     */
    public void unlockAllGeneric(String owner, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAllGeneric(owner, asynchronous)";

        LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[]{owner, new Boolean(asynchronous)});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkOwner(owner);

            //call internal functionality
            unlockAllInternal(owner, true, asynchronous);

            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove locks for owner (total)");

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Query that allows wildcards: checkName and checkArgument run in list mode, where '*' is
     * accepted only as the first or last character and '@' is accepted.
     */
    public LockEntry[] getLocks(String name, String argument, String user) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "getLocks(name, argument, user)";

        LOCATION.pathT(METHOD, "name={0}, argument={1}, user{2}", new Object[] {name, argument, user});
        long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        try {
            //check arguments
            checkIfInitialized();
            checkName(name, true);
            checkArgument(argument, true);
            // Truncation is not allowed in queries, and the user is passed to getLocksInternal
            // unmodified, not through truncateUser.
            checkUser(user, false);
    
            //call internal functionality
            LockEntry[] result = getLocksInternal(name, argument, user);
            // When nothing is found the method returns before endMeasurement, so empty results are
            // not timed.
            if(result == null)
                return EMPTY_LOCKENTRY_ARRAY; //if nothing found return an empty array not null

            //trace the found locks
            if(((LogController)LOCATION).beDebug()) {
                for(int i=0; i<result.length; i++)
                    LOCATION.debugT(METHOD, "{0} => user={1}, owner={2}, name={3}, argument={4}, mode={5}, count={6}", new Object[]{ new Integer(i), result[i].getUser(), result[i].getOwner(), result[i].getName(), result[i].getArgument(), new Character(result[i].getMode()), new Integer(result[i].getCount())});
            }
        
            LOCATION.pathT(METHOD, "result: {0} elements", new Object[]{new Integer(result == null ? 0 : result.length)});
            
            endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "get locks (total)");

            return result;
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Passes a null user.
     */
    public LockEntry[] getLocks(String name, String argument) throws TechnicalLockException, IllegalArgumentException {
        return getLocks(name, argument, null);
    }


    //public functions from AdministrativeLocking interface
    public DescribedFile[] getDescribedFiles() {
        // Delegates to the subclass; the result may be null, which getDescribedFileContent
        // tolerates.
        final String METHOD = "getDescribedFiles()";
        LOCATION.pathT(METHOD, "begin");

        DescribedFile[] result = getDescribedFilesInternal();

        LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
        return result;
    }

    /**
     * Reads part of a file, but only a file equal to one of the manager's own described files; any
     * other file is rejected with an IllegalArgumentException.
     */
    public DescribedFileContent getDescribedFileContent(DescribedFile file, int readNumberOfBytes, int readFromPosition) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "getDescribedFileContent(file, readNumberOfBytes, readFromPosition)";

        LOCATION.pathT(METHOD, "file={0}, readNumberOfBytes={1}, readFromPosition={2}", new Object[]{file, new Integer(readNumberOfBytes), new Integer(readFromPosition)});
        // A null file gives a null result without logging.
        if(file == null)
            return null;

        try {
            //first check if this is a described-file that was returned from this actual object
            DescribedFile[] possible = getDescribedFiles();
            if(possible != null) {
                for(int i=0; i<possible.length; i++) {
                    // The match uses DescribedFile.equals, so a caller must pass a file object
                    // equal to one from getDescribedFiles.
                    if(file.equals(possible[i])) {
                        try {
                            DescribedFileContent result = UTIL.getDescribedFileContent(file, readNumberOfBytes, readFromPosition);
                            LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
                            return result;
                        } catch(IOException e) {
                            // IOExceptions are wrapped so that the method only throws the
                            // exception types it declares.
                            throw new TechnicalLockException("kernel_1024", new Object[]{file.getFile()}, e);
                        }
                    }
                }
            }

            //Make sure that the user can read only files that are accesed by this Locking-Manager
            throw new SAPLockingIllegalArgumentException("kernel_1040", new Object[]{file.getFile()});
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Served from the TimeStatistics instance created during init or initStandalone, which these
     * accessors assume already exists.
     */
    public TimeStatisticsEntry[] getTimeStatisticsEntries() {
        return _timeStatistics.getTimeStatisticsEntries();
    }

    public TimeStatistics getTimeStatistics() {
        return _timeStatistics;
    }

    /**
     * Also called at the end of both init methods, so calls made during startup do not count.
     */
    public void resetTimeStatistics() {
        _timeStatistics.resetTimeStatistics();
    }

    /**
     * A thin logging wrapper around the subclass; initStandalone calls it once during startup and
     * drops the result.
     */
    public long getUniqueIncreasingNumber() throws TechnicalLockException {
        final String METHOD = "getUniqueIncreasingNumber(file, readNumberOfBytes, readFromPosition)";

        LOCATION.pathT(METHOD, "begin");
        try {
            long result = getUniqueIncreasingNumberInternal();
            LOCATION.pathT(METHOD, "result={0}", new Object[]{new Long(result)});
            return result;
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }


    //public functions from ServerInteralLocking interface
    public synchronized void reserveNamespace(String namespace, String description) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "reserveNamespace(namespace, description)";

        LOCATION.pathT(METHOD, "namespace={0}, description={1}", new Object[]{namespace, description});

        try {
            //check the arguments
            if(namespace == null)
                throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[]{"namespace"});
            
            if(description == null)
                throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[]{"description"});

            // The empty string is rejected; it would be a prefix of every name and so overlap
            // every reservation.
            if(namespace.length() < 1)
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0004", new Object[]{"namespace", new Integer(namespace.length()), new Integer(1), namespace});

            //do not allow placeholders in this argument
            if(namespace.indexOf('*') >= 0)
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[]{"namespace", namespace, new Character('*')});

            // Wildcard characters are refused so that the stored prefix matches names literally in
            // the startsWith lookups.
            if(namespace.indexOf('@') >= 0)
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[]{"namespace", namespace, new Character('@')});

            if(namespace.indexOf('*') >= 0)
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[]{"namespace", namespace, new Character('*')});

            //a namespace may overlap a reserved one only if the descriptions match
            String currentNamespace = getNamespaceForString(namespace);
            if(currentNamespace != null) {
                // Only the first match in enumeration order is compared, even if several reserved
                // prefixes overlap the new one.
                String currentDescription = (String)_namespaceToDescriptions.get(currentNamespace);
                if(currentDescription != null && !currentDescription.equals(description))
                    throw new TechnicalLockException("kernel_1023", new Object[]{namespace, description, currentNamespace, currentDescription});
            }

            //check if the namespace is a prefix of an already reserved one
            currentNamespace = getReverseNamespaceForString(namespace);
            if(currentNamespace != null) {
                String currentDescription = (String)_namespaceToDescriptions.get(currentNamespace);
                if(currentDescription != null && !currentDescription.equals(description))
                    throw new TechnicalLockException("kernel_1023", new Object[]{namespace, description, currentDescription});
            }

            //if we got here the namespace can be reserved
            _namespaceToDescriptions.put(namespace, description);

            LOCATION.pathT(METHOD, "success");
        } catch(TechnicalLockException e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
            throw e; //rethrow
        } catch(RuntimeException e) {
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
            throw e; //rethrow
        }
    }

    /**
     * Builds a snapshot with one row {namespace, description} per reservation; each row has
     * exactly two elements.
     */
    public String[][] getReservedNamespaces() {
        // Holding the table's own lock keeps its size and contents stable while the array is sized
        // and filled.
        synchronized(_namespaceToDescriptions) {
            String[][] result = new String[_namespaceToDescriptions.size()][];
            Enumeration namespaces = _namespaceToDescriptions.keys();
            int pos = 0;
            while(namespaces.hasMoreElements()) {
                String namespace = (String)namespaces.nextElement();
                String description = (String)_namespaceToDescriptions.get(namespace);
                result[pos++] = new String[]{namespace, description};
            }
            return result;
        }
    }

    /**
     * Classifies a lock by its name: it returns the first reserved namespace that prefixes the
     * name with its description, or a LockEntryInfo of two nulls if none does; a null entry gives
     * null.
     */
    public LockEntryInfo getLockEntryInfo(LockEntry entry) throws IllegalArgumentException {
        final String METHOD = "getLockEntryInfo(entry)";

        if(entry == null)
            return null;

        synchronized(this) {
            try {
                //get the namespace and the description
                String name = entry.getName();
                String namespace = getNamespaceForString(name);
                if(namespace != null) {
                    String description = (String)_namespaceToDescriptions.get(namespace);
                    return new LockEntryInfo(namespace, description);
                }
                return new LockEntryInfo(null, null);
            } catch(RuntimeException e) {
                LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, e); //we got an illegal argument
                throw e; //rethrow
            }
        }
    }



    //private functions
    private synchronized String getNamespaceForString(String string) {
        Enumeration namespaces = _namespaceToDescriptions.keys();
        while(namespaces.hasMoreElements()) {
            String namespace = (String)namespaces.nextElement();
            if(string.startsWith(namespace))
                return namespace;
        }

        return null;
    }

    /**
     * The reverse of getNamespaceForString: it finds a reserved namespace that begins with the
     * given string, which catches a new reservation that would be shorter than an existing one.
     */
    private synchronized String getReverseNamespaceForString(String string) {
        Enumeration namespaces = _namespaceToDescriptions.keys();
        while(namespaces.hasMoreElements()) {
            String namespace = (String)namespaces.nextElement();
            if(namespace.startsWith(string))
                return namespace;
        }

        return null;
    }


    //public helper functions
    protected String getLockDescription(String owner, String name, String argument, char mode) {
        // Produces "[owner, name, argument, mode]", with each string passed through UTIL.rightTrim
        // and the mode character appended as it is.
        return new StringBuffer().append("[").append(UTIL.rightTrim(owner)).append(", ").append(UTIL.rightTrim(name)).append(", ").append(UTIL.rightTrim(argument)).append(", ").append(mode).append("]").toString();     
    }


    //private functions
    private void checkIfInitialized() throws TechnicalLockException {
        // Lets every lock, unlock and query call fail with a TechnicalLockException before init
        // has finished or after shutDown.
        if(_isInitialized == false)
            throw new TechnicalLockException("kernel_1010", new Object[]{"LockingManager"});
    }

    private void checkArrays(String[] name, String[] argument, char[] mode) throws IllegalArgumentException {
        if(name == null) 
            throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[]{"name[]"});
        if(argument == null) 
            throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[]{"argument[]"});
        if(mode == null) 
            throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[]{"mode[]"});

        // All three arrays must have equal length, because the callers index them together up to
        // name.length.
        if(name.length != argument.length || argument.length != mode.length)
            throw new SAPLockingIllegalArgumentException("kernel_1045", new Object[]{"name", "argument", "mode"});
    }

    /**
     * Passes the decimal id, the width 14 and '.' to UTIL.adjustStringLengthLeft;
     * createUniqueOwner and the cleanup pattern both build on this string.
     */
    private String getClusterIdString(int clusterId) {
        return UTIL.adjustStringLengthLeft(Integer.toString(clusterId), 14, '.');
    }

    private void removeAllLocksForClusterId(int clusterId) throws TechnicalLockException {
        final String METHOD = "removeAllLocksForClusterId(clusterId)";

        try {
            // The formatted id is padded with '*' to a width of 58, the same maximum that
            // checkOwner enforces, and the result is handed to unlockAllGeneric as an owner
            // pattern.
            String allOwnersOfClusterId = UTIL.adjustStringLengthLeft(getClusterIdString(clusterId), 58, '*'); //all locks that belong to this cluster-id are considered to be invalid now
            unlockAllGeneric(allOwnersOfClusterId, false);
        } catch(Exception e) {
            // Any failure, including an uninitialized manager, is wrapped with the cluster id and
            // rethrown, so init fails while the logging wrapper below only records it.
            TechnicalLockException x = new TechnicalLockException("kernel_1011", new Object[]{new Integer(clusterId)}, e);
            LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, x);
            throw x;
        }
    }

    /**
     * Used on shutdown and on node loss, where an exception must not stop the caller.
     * removeAllLocksForClusterId rethrows its failures, so they are logged here and the success
     * message is written only when the removal succeeded.
     */
    private void removeAllLocksForClusterIdLogException(int clusterId) {
        final String METHOD = "removeAllLokcsForClusterIdLogException(clusterId)";

        try {
            removeAllLocksForClusterId(clusterId);
            CATEGORY.infoT(LOCATION, METHOD, "All locks for cluster-element {0} removed successfully", new Object[]{new Integer(clusterId)});
        } catch(Exception e) {
            LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e); //just log
        }
    }

    private boolean parseOwnProperties(Properties properties) throws Exception {
        // The flag is never set to false here, so the method returns true whenever it does not
        // throw.
        boolean noRebootNeeded = true;

        //parse the timestatistics level
        Integer timestatisticslevel = UTIL.getIntegerProperty(properties, PROPERTY_TIMESTATISTICSLEVEL, 0, Integer.MAX_VALUE, true);
        // The level is reapplied only when it differs, so repeated setProperties calls with the
        // same level do not call setTimeStatisticsLevelInternal again.
        if(timestatisticslevel != null && _timeStatistics.getTimeStatisticsLevel() != timestatisticslevel.intValue()) {
            setTimeStatisticsLevel(timestatisticslevel.intValue());
        }

        return noRebootNeeded;
    }

    private void checkOwner(String owner) throws IllegalArgumentException {
        // Owners may have up to 58 characters, the width also used for the cluster cleanup
        // pattern, and must not contain ISO control characters.
        UTIL.checkParameter("owner", owner, 58, false);
        checkForUnicode(owner, "owner");
    }
    
    private void checkName(String name, boolean inGetList) throws IllegalArgumentException {
        // Names are limited to 30 characters. Lock calls pass inGetList=false, which forbids both
        // '*' and '@'; getLocks passes true, which allows both.
        UTIL.checkParameter("name", name, 30, inGetList);
        checkForUnicode(name, "name");
        checkForSpecialParameter(name, "name", inGetList, inGetList);
    }

    private void checkUser(String user, boolean allowTruncation) throws IllegalArgumentException {
        // The limit is 12 characters; lock calls allow longer users, which truncateUser then cuts,
        // while getLocks does not.
        UTIL.checkParameterTruncation("user", user, 12, allowTruncation);
        checkForUnicode(user, "user");
    }

    /**
     * A null user becomes the text "<null>", and longer users are cut to their first twelve
     * characters, so "abcdefghijklmn" becomes "abcdefghijkl".
     */
    private String truncateUser(String user) {
        if(user == null) {
            //a missing user is passed on as a placeholder
            return "<null>";
        }
        if(user.length() > 12) {
            //cut the user to the maximum length
            String result = user.substring(0, 12);
            return result;
        }
        return user;
    }
    
    private void checkArgument(String argument, boolean inGetList) throws IllegalArgumentException {
        // Arguments may be up to 150 characters; '@' is always allowed here, while '*' follows the
        // list-mode rule.
        UTIL.checkParameter("argument", argument, 150, inGetList);
        checkForUnicode(argument, "argument");
        checkForSpecialParameter(argument, "argument", inGetList, true);
    }

    /**
     * In lock mode '*' is forbidden outright. In list mode '*' may appear only at the first or
     * last position: "*AB" and "AB*" pass, but "A*B" fails at index 1 of a 3-character string.
     */
    private void checkForSpecialParameter(String str, String parameterName, boolean allowWildcardMulti, boolean allowWildcardSingle) throws IllegalArgumentException {
        // A null value passes this check.
        if(str == null)
            return;

        for(int i=0; i<str.length(); i++) {
            char c = str.charAt(i);
            if(allowWildcardMulti == false && c == '*')
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[]{parameterName, str, new Character('*')});
            if(allowWildcardMulti == true && c == '*' && i != 0 && i != str.length() - 1)
                throw new SAPLockingIllegalArgumentException("kernel_1057", new Object[]{new Character('*'), parameterName});
            if(allowWildcardSingle == false && c == '@')
                throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[]{parameterName, str, new Character('@')});
        }
    }

    /**
     * Despite its name, this rejects ISO control characters and reports the offending character in
     * hex, so a tab gives "0x9".
     */
    private void checkForUnicode(String str, String parameterName) throws IllegalArgumentException {
        if(str == null)
            return;

        for(int i=0; i<str.length(); i++) {
            char c = str.charAt(i);
            if(Character.isISOControl(c))
                throw new SAPLockingIllegalArgumentException("kernel_1048", new Object[] {parameterName, new StringBuffer().append("0x").append(Integer.toHexString(c)).toString()});
        }
    }

    private void setTimeStatisticsLevel(int timeStatisticsLevel) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "setTimeStatistics(level)";
        
        LOCATION.pathT(METHOD, "level={0}", new Object[]{new Integer(timeStatisticsLevel)});
        // Negative levels are rejected before anything changes, so neither the statistics nor the
        // subclass sees them.
        if(timeStatisticsLevel < 0)
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[]{PROPERTY_TIMESTATISTICSLEVEL, new Integer(timeStatisticsLevel), new Integer(0)});

        // The statistics object is updated first so that the level read by endMeasurement matches
        // what the subclass is told next.
        _timeStatistics.setTimeStatisticsLevel(timeStatisticsLevel);

        //now don't forget to call the internal initialization
        setTimeStatisticsLevelInternal(timeStatisticsLevel);

        LOCATION.pathT(METHOD, "successfully changed to new level={0}", new Object[]{new Integer(timeStatisticsLevel)});
    }

    /**
     * Closes the measurement opened with startMeasurement. At level 2 or higher it also records
     * the subclass's last JNI and external-server times under the same sublocation, with " (JNI)"
     * and " (server)" added to the description.
     */
    private void endMeasurement(TimeStatistics timeStatistics, long startTime, String sublocation, String description) {
        timeStatistics.endMeasurement(startTime, LOCATION, sublocation, description);

        if(timeStatistics.getTimeStatisticsLevel() >= 2) {
            timeStatistics.addTimeStatisticsEntry(getLastDeltaTimeJNI(), LOCATION, sublocation, new StringBuffer().append(description).append(" (JNI)").toString());
            timeStatistics.addTimeStatisticsEntry(getLastDeltaTimeExternalServer(), LOCATION, sublocation, new StringBuffer().append(description).append(" (server)").toString());
        }
    }

    /**
     * 0 in standalone mode, otherwise the id read during init.
     */
    protected int getClusterId() {
        return _clusterId;
    }
    
    //variants without a user
    public void lock(String owner, String name, String argument, char mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
        // Delegates with USER_UNKNOWN, which passes the user check untruncated.
        lock(owner, name, argument, mode, USER_UNKNOWN, timeout);
    }

    public void lock(String owner, String name, String argument, char mode) throws LockException, TechnicalLockException, IllegalArgumentException {
        // Delegates with USER_UNKNOWN and timeout 0 through the five-argument user overload.
        lock(owner, name, argument, mode, USER_UNKNOWN);
    }

    public void lock(String owner, String[] name, String[] argument, char[] mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
        // Array form of the user-less lock with an explicit timeout.
        lock(owner, name, argument, mode, USER_UNKNOWN, timeout);
    }

    public void lock(String owner, String[] name, String[] argument, char[] mode) throws LockException, TechnicalLockException, IllegalArgumentException {
        // Array form with USER_UNKNOWN and timeout 0.
        lock(owner, name, argument, mode, USER_UNKNOWN);
    }
}

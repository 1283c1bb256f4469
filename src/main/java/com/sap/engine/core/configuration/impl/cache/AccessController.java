/*
 * Coordinates readers of configuration paths with commits that modify, create or delete those
 * paths, keyed by cluster node ID and transaction ID. Readers call getAccess or getAccessAndWait
 * and must pair each success with releaseAccess. A path is refused while a live commit entry holds
 * it or a pending delete covers it. beforeCommit registers a transaction's ChangeEvents and places
 * exclusive or shared commit entries, waiting on this object's monitor until readers leave;
 * afterCommit or removeAllInCommitLocksForClusterNode lifts them. Map state is guarded by the
 * instance monitor, except m_blockedReaders, which has its own, and lock removals and reader
 * releases call notifyAll so waiters re-check.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Counter;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.BlockingLockImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Per path, m_inAccessConfigurations holds either a reader Counter or a modify/create commit
 * entry, never both, so the two exclude each other on that path; deletes live apart in
 * m_inDeleteConfigurations and refuse readers on paths under them.
 */
public class AccessController {

    /**
     * Time in milliseconds to wait between two access attempts.
     */
    static public int waitForAccessTime = 100;

    /**
     * Maps accessed paths to their reader Counter or to the InCommitEntry of a running commit.
     */
    private HashMap m_inAccessConfigurations = new HashMap();

    /**
     * Maps paths whose delete is being committed to their InCommitEntry.
     */
    private HashMap m_inDeleteConfigurations = new HashMap();

    /**
     * Contains for each cluster node the set of all in commit transactions
     */
    private HashMap m_inCommitEvents = new HashMap();

    /**
     * Maps paths whose readers were rejected to their BlockingLockEntry.
     */
    private HashMap m_blockedReaders = new HashMap();

    private static final Location LOCATION = Location.getLocation(AccessController.class.getName(), "kernel.sda",
            "BC-JAS-COR");

    /**
     * Tries to get lock for the specified path.
     *
     * @param path the ConfigurationPath.
     * @return the <code>InCommitEntry</code>if on the specified path exist lock or null in the opposite case.
     */
    private synchronized InCommitEntry getAccessInternal(ConfigurationPath path) {
        // The entry is a Counter of current readers, an InCommitEntry of a commit, or null when
        // nobody holds the path.
        Object obj = m_inAccessConfigurations.get(path);
        InCommitEntry res = null;
        // Refused when a commit entry still has a registered transaction, or when a pending delete
        // covers the path; the check may purge stale locks and drop the entry. Through
        // short-circuiting, isInDeleteCommit only runs when there is no live commit entry, so res
        // stays null in the first case.
        if ((obj instanceof InCommitEntry && performValidityCheck((InCommitEntry) obj))
                || (res = isInDeleteCommit(path)) != null) {
            if (obj instanceof InCommitEntry) {
                if (LOCATION.beDebug())
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.getAccessInternal({0}) rejected because of [{1}]: change of this node in progress", new Object[] { path, obj });
                return (InCommitEntry) obj;
            }

            if (LOCATION.beDebug())
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.getAccessInternal({0}) rejected because of isInDeleteCommit() returns true: delete of the node or a parent node in progress", new Object[] { path });
            return res;
        }

        // A missing entry, or a commit entry that failed the validity check, is replaced by a
        // fresh Counter, so a stale commit lock stops blocking readers here.
        if (obj == null || obj instanceof InCommitEntry) {
            obj = new Counter();
            m_inAccessConfigurations.put(path, obj);
        }
        ((Counter) obj).inc();
        if (LOCATION.beDebug())
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.getAccessInternal({0}) succeeded", new Object[] { path });

        // null signals success; the caller owes one releaseAccess for this path.
        return null;
    }

    /**
     * Tries to get read access for all the paths in the specified Vector.
     * Already granted paths are released again if one of them is locked.
     *
     * @param allPathsToLock the Vector containing the paths to lock.
     */
    protected void getAccess(Vector allPathsToLock) throws ConfigurationLockedException {
        Vector grantedLocks = new Vector(allPathsToLock.size());
        try {
            for (int i = 0; i < allPathsToLock.size(); i++) {
                ConfigurationPath path = (ConfigurationPath) allPathsToLock.get(i);
                getAccess(path);
                grantedLocks.add(path);
            }
        } catch (ConfigurationLockedException locked) {
            // Paths are taken in Vector order; for [a, b, c] with b locked, a is released and b's
            // exception propagates, so the caller holds none of them.
            releaseAccess(grantedLocks);
            throw locked;
        }
    }

    /**
     * Tries to get read access for the current path.
     *
     * @param path the path to the node.
     */
    protected void getAccess(ConfigurationPath path) throws ConfigurationLockedException {
        InCommitEntry lock = null;

        BlockingLockEntry blockingEntry = null;

        // getAccessInternal holds this object's monitor only during the check, so the bookkeeping
        // below runs under m_blockedReaders alone.
        if ((lock = getAccessInternal(path)) != null) {
            long timeStamp = System.currentTimeMillis();

            lock.addWaiter();
            synchronized (m_blockedReaders) {
                blockingEntry = (BlockingLockEntry) m_blockedReaders.get(path);
                if (blockingEntry == null) {
                    blockingEntry = new BlockingLockEntry(lock, path);
                    m_blockedReaders.put(path, blockingEntry);
                }
                // The record is refreshed on every rejection, so a reader retrying every
                // waitForAccessTime keeps it inside the window that getBlockedReaders accepts.
                blockingEntry.m_lock = lock;
                blockingEntry.m_timeStamp = timeStamp;
            }

            // Nothing was granted, so the caller must not call releaseAccess for this path.
            throw new ConfigurationLockedException(
                    "kernel_1500", new Object[] {"cannot access " + path.getPathString() + " because it's currently modified on the database."});
        }

        // no collision detected. shall remove the entry from m_blockedReaders.
        synchronized (m_blockedReaders) {
            // A granted reader clears any record left by earlier rejections, so getBlockedReaders
            // stops listing the path.
            m_blockedReaders.remove(path);
        }
    }

    /**
     * Tries to get read access for the current path.
     * This method calls wait method in case of collision with other in-commit-operations and restarts the
     * request from the beginning.
     *
     * @param path the path to the node.
     */
    protected synchronized void getAccessAndWait(ConfigurationPath path) {
        boolean success = false;
        // Retries until access is granted and never propagates ConfigurationLockedException; there
        // is no overall timeout.
        while (!success) {
            try {
                getAccess(path);
                success = true;
            } catch (ConfigurationLockedException e) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, e.getMessage(), e);
                }
                try {
                    // wait releases this object's monitor so commits and releases can run; the
                    // timeout makes the loop retry after waitForAccessTime ms even without
                    // notifyAll, and an InterruptedException is logged and swallowed.
                    this.wait(waitForAccessTime);
                } catch (Exception ee) {
                    if (LOCATION.beDebug()) {
                        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Wait for lock failed", ee);
                    }
                }
            }
        }
    }

    /**
     * Releases the read access to the specified path.
     *
     * @param path the node path.
     */
    protected synchronized void releaseAccess(ConfigurationPath path) {
        Object cnt = m_inAccessConfigurations.get(path);
        // No Counter means there is nothing of this reader's to release, and the call does
        // nothing.
        if (cnt == null || cnt instanceof InCommitEntry) {
            return;
        }
        ((Counter) cnt).dec();
        if (LOCATION.bePath())
            SimpleLogger.trace(Severity.PATH, LOCATION, "AccessController.releaseAccess({0})", new Object[] { path });
        // Dropping the entry at zero lets a beforeCommit blocked on this path proceed; notifyAll
        // wakes it and getAccessAndWait callers.
        if (((Counter) cnt).value() <= 0) {
            m_inAccessConfigurations.remove(path);
            this.notifyAll();
        }
    }

    /**
     * Releases the read access to all the specified paths.
     *
     * @param lockedPaths the Vector containing all locked nodes.
     */
    protected synchronized void releaseAccess(Vector lockedPaths) {
        for (int i = 0; i < lockedPaths.size(); i++) {
            ConfigurationPath path = (ConfigurationPath) lockedPaths.get(i);
            Object cnt = m_inAccessConfigurations.get(path);
            // A path without a Counter is skipped, so the remaining paths are still released.
            if (cnt == null || cnt instanceof InCommitEntry) {
                continue;
            }
            ((Counter) cnt).dec();
            if (LOCATION.bePath())
                SimpleLogger.trace(Severity.PATH, LOCATION, "AccessController.releaseAccess({0})", new Object[] { path });
            if (((Counter) cnt).value() <= 0) {
                m_inAccessConfigurations.remove(path);
            }
        }
        // Notifies once after the whole batch, even if no counter reached zero.
        this.notifyAll();
    }

    /**
     * Returns all <code>BlockingLock</code> from where any Service is waiting to obtain reader access due to in commit locks
     *
     * @return array of <code>BlockingLock</code> object with all waiting locks.
     */
    protected BlockingLock[] getBlockedReaders() {
        Iterator allBlocked;
        BlockingLock[] locks;
        // One timestamp serves both the freshness test and the reported lock ages.
        long timeStamp = System.currentTimeMillis();

        int clusterId = Environment.getInstance().getLocalClusterID();

        synchronized (m_blockedReaders) {
            allBlocked = m_blockedReaders.values().iterator();
            Vector result = new Vector();
            Vector invalids = new Vector();
            // The iterator advances once per map entry; removals are deferred to invalids so the
            // iteration isn't disturbed.
            for (int i = 0; i < m_blockedReaders.size(); i++) {
                BlockingLockEntry entry = (BlockingLockEntry) allBlocked.next();
                // Only records refreshed within 2 * waitForAccessTime count as still blocked: with
                // the default 100 ms, a rejection 150 ms ago is reported, one 250 ms ago is
                // dropped.
                if (timeStamp - entry.m_timeStamp < 2 * waitForAccessTime) {
                    InternalLock locks1[] = entry.m_lock.getAllLocks();
                    for (int j = 0; j < locks1.length; j++) {
                        // Lock age in whole seconds, truncated: 2999 ms gives 2.
                        int time = (int) (timeStamp - locks1[j].m_timestamp) / 1000;
                        // One BlockingLock per internal lock of the blocking entry, so a shared
                        // entry of three transactions yields three; the reader side is reported on
                        // the local cluster node, the owner by the lock's transaction and cluster
                        // ID.
                        BlockingLockImpl lock = new BlockingLockImpl(entry.m_path.getPathString(), 0, clusterId, time, locks1[j].getWaiterCount(), locks1[j].m_transactionID, locks1[j].m_clusterId);
                        result.add(lock);
                    }
                } else {
                    invalids.add(entry);
                }
            } // end for

            for (int i = 0; i < invalids.size(); i++) {
                m_blockedReaders.remove(((BlockingLockEntry) invalids.elementAt(i)).m_path);
            }
            locks = (BlockingLock[]) result.toArray(new BlockingLock[0]);
        } // end synch
        return locks;
    }

    /**
     * Lets an administrator drop the commit locks behind a reported BlockingLock, which must be a
     * BlockingLockImpl as built by getBlockedReaders or the casts fail. If the owning transaction
     * is still registered, all its locks are lifted as in afterCommit. Otherwise the blocked
     * path's record is looked up and, if its commit entry has a lock for that transaction ID, that
     * lock's paths are cleared through its own events.
     */
    protected synchronized void resolveBlockingLock(BlockingLock lock) {
        if (LOCATION.beWarning()) {
            SimpleLogger.trace(Severity.WARNING, LOCATION, "Admin removed locks manually for [{0}]", new Object[] { lock });
        }
        // first try to detect if there is any lock for this transaction Id.
        if (!removeInCommitLocks(((BlockingLockImpl) lock).getLockOwnerClusterID(), ((BlockingLockImpl) lock).getLockOwnerTransactionID())) {
            ConfigurationPath blockedPath = ConfigurationPath.getConfigurationPath(((BlockingLockImpl) lock).getBlockedConfigurationPath());

            InternalLock internalLock = null;

            // Lock order here is this object's monitor, then m_blockedReaders.
            synchronized (m_blockedReaders) {
                BlockingLockEntry blockingEntry = (BlockingLockEntry) m_blockedReaders.get(blockedPath);
                if(blockingEntry == null){
                    if (LOCATION.beWarning()) {
                        SimpleLogger.trace(Severity.WARNING, LOCATION, "Cannot find any internal lock for [{0}]", new Object[] { lock });
                    }
                    // Without a record no reader is known to be blocked on that path, and nothing
                    // is changed.
                    return;
                }

                internalLock = blockingEntry.m_lock.getLockForTransactionId(((BlockingLockImpl) lock).getLockOwnerTransactionID());
                if (internalLock != null) {
                    removeInvalidCommitLocks(internalLock.m_clusterId, internalLock.m_transactionID, internalLock.m_events);
                } else if (LOCATION.beWarning()) {
                    SimpleLogger.trace(Severity.WARNING, LOCATION, "Cannot find any internal lock for [{0}]", new Object[] { lock });
                }

            } // end synch
        }

    }

    /**
     * Takes one transaction's locks before its changes are committed and returns only once every
     * path is held, waiting untimed on this object's monitor for readers to leave. A single
     * exclusive InCommitEntry is used for all exclusive modify/create events and all deletes, so
     * finding it again marks the same transaction. afterCommit with the same clusterID and id must
     * follow to lift the locks.
     */
    protected synchronized void beforeCommit(int clusterID, String id, ChangeEvent[] events) {
        if (LOCATION.beDebug()) {
            for (int i = 0; i < events.length; i++) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.beforeCommit({0}, {1}, {2})", new Object[] { new Integer(clusterID), id, events[i].getPath() });
            }
        }
        // m_inCommitEvents maps an Integer cluster ID to a map from transaction ID to that
        // transaction's events.
        HashMap inCommitEventsForClusterId = (HashMap) m_inCommitEvents.get(new Integer(clusterID));
        if (inCommitEventsForClusterId == null) {
            inCommitEventsForClusterId = new HashMap();
            m_inCommitEvents.put(new Integer(clusterID), inCommitEventsForClusterId);
        }

        InternalLock internalLock = new InternalLock(clusterID, id, events, System.currentTimeMillis());
        InCommitEntry inCommit = new InCommitEntry(internalLock, true);

        // Registered before any lock is placed, because performValidityCheck treats a lock whose
        // transaction isn't found here as stale and removes it; readers running while this method
        // waits would otherwise purge the locks already placed.
        inCommitEventsForClusterId.put(id, events);    // remember the events so the locks can be removed later

        for (int i = 0; i < events.length; i++) {
            ChangeEventImpl event = (ChangeEventImpl) events[i];
            Object existingLock = null;
            // actions 0 and 1 modify or create a node, action 2 deletes it
            if (event.getAction() == 0 || event.getAction() == 1) {
                boolean waitForLock = true;
                // Loops because each pass removes, accepts or waits for the current entry, and
                // after a wait the entry may be a different one.
                while (waitForLock && m_inAccessConfigurations.containsKey(event.getPathWrapper())) {
                    existingLock = m_inAccessConfigurations.get(event.getPathWrapper());

                    // An exclusive event meeting another transaction's commit entry treats it as
                    // left over: all locks of that entry are removed and the loop re-checks the
                    // path.
                    if ((existingLock instanceof InCommitEntry) && (existingLock != inCommit) && event.isExclusiveAccessAvailable()) {
                        if (LOCATION.beWarning()) {
                            SimpleLogger.trace(Severity.WARNING, LOCATION, "beforeCommit({0}, {1}, ChangeEvent[]) detected inconsistent internal lock state for [{2}]. Replacing lock entry [{3}] with [{4}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper(), existingLock, inCommit});
                        }
                        removeInvalidCommitLocks((InCommitEntry) existingLock);
                    } else if (existingLock == inCommit) {
                        if (LOCATION.beWarning()) {
                            SimpleLogger.trace(Severity.WARNING, LOCATION, "AccessController.beforeCommit({0}, {1}, ChangeEvent[]) modify/create access already available for [{2}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper()});
                        }
                        // The same transaction already holds the path, as when one path appears
                        // twice in events.
                        waitForLock = false;
                    } else
                    if ((existingLock instanceof InCommitEntry) && !event.isExclusiveAccessAvailable()) {
                        // A shared event joins an existing shared entry, kept in existingLock, but
                        // an exclusive entry in its way is treated as left over and removed.
                        if (((InCommitEntry) existingLock).exclusive) {
                            if (LOCATION.beWarning()) {
                                SimpleLogger.trace(Severity.WARNING, LOCATION, "beforeCommit({0}, {1}, ChangeEvent[]) detected inconsistent internal lock state for [{2}]. Replacing lock entry [{3}] with [{4}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper(), existingLock, inCommit});
                            }
                            removeInvalidCommitLocks((InCommitEntry) existingLock);
                            existingLock = null;
                        }
                        waitForLock = false;
                    } else {
                        try {
                            if (LOCATION.beDebug()) {
                                SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.beforeCommit({0}, {1}, ChangeEvent[]) waiting for modify/create access for [{2}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper()});
                            }
                            // Reached when readers hold a Counter on the path; woken by notifyAll
                            // once readers release or locks are removed. Clearing existingLock
                            // keeps a Counter from being cast to InCommitEntry below.
                            this.wait();
                            existingLock = null;
                        } catch (Exception e) {
                            if (LOCATION.beWarning()) {
                                SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Waiting for reader (modify/create access) to notify failed", e);
                            }
                        }
                    }
                }
            }

            if (event.getAction() == 0 || event.getAction() == 1) {
                if (event.isExclusiveAccessAvailable()) {
                    m_inAccessConfigurations.put(event.getPathWrapper(), inCommit);
                } else {
                    if (existingLock != null) {
                        ((InCommitEntry) existingLock).addSharedLock(internalLock);
                    } else {
                        // No shared entry exists yet, so one is started with exclusive set to
                        // false.
                        m_inAccessConfigurations.put(event.getPathWrapper(), new InCommitEntry(internalLock, false));
                    }
                }

                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.beforeCommit({0}, {1}, ChangeEvent[]) got modify/create access for [{2}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper()});
                }
            } else if (event.getAction() == 2) {
                // A delete waits until isReaderOnSubNode finds no reader Counter on the path or
                // under it; commit entries of other transactions there don't hold it back.
                while (isReaderOnSubNode(event.getPathWrapper())) {
                    try {
                        if (LOCATION.beDebug()) {
                            SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.beforeCommit({0}, {1}, ChangeEvent[]) waiting for delete access for [{2}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper()});
                        }
                        this.wait();
                    } catch (Exception e) {
                        if (LOCATION.beWarning()) {
                            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Waiting for reader (delete access) to notify failed", e);
                        }
                    }
                }

                // From here on getAccessInternal, through isInDeleteCommit, refuses readers on
                // this path and on paths under it.
                addToDeleteInCommit(event.getPathWrapper(), inCommit);
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.beforeCommit({0}, {1}, ChangeEvent[]) got delete access for [{2}]", new Object[] {new Integer(clusterID), id, event.getPathWrapper()});
                }
            }
        }
    }

    /**
     * Lifts every lock of the transaction registered under clusterID and id and wakes waiters; an
     * unknown pair is ignored, so a repeated call does nothing.
     */
    protected synchronized void afterCommit(int clusterID, String id) {
        removeInCommitLocks(clusterID, id);
        if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.afterCommit({0}, {1}) succeeded", new Object[] {new Integer(clusterID), id});
        }
    }

    /**
     * Lifts the locks of every registered transaction of one cluster node; the IDs are copied to
     * an array first, because removeInCommitLocks removes them from the map and drops the node's
     * map once it is empty.
     */
    protected synchronized void removeAllInCommitLocksForClusterNode(int clusterID) {
        HashMap inCommitEventsForClusterId = (HashMap) m_inCommitEvents.get(new Integer(clusterID));
        if (inCommitEventsForClusterId == null) {
            return;
        }
        String allIdsForClusterNode[] = (String[]) inCommitEventsForClusterId.keySet().toArray(new String[0]);

        for (int i = 0; i < allIdsForClusterNode.length; i++) {
            removeInCommitLocks(clusterID, allIdsForClusterNode[i]);
        }
        if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.removeAllInCommitLocksForClusterNode({0}) succeeded", new Object[] {new Integer(clusterID)});
        }
    }

    /**
     * Check whether the specified <code>lockEntry</code> is consistent and if not automatically corrects it.
     *
     * @param lockEntry the specified entry.
     */
    private boolean performValidityCheck(InCommitEntry lockEntry) {
        // Runs only with this object's monitor held, from getAccessInternal and isInDeleteCommit.
        InternalLock[] internalLocks = lockEntry.getAllLocks();
        boolean returnVal = false;

        for (int i = 0; i < internalLocks.length; i++) {
            Object events = null;
            HashMap inCommitEventsForClusterId = (HashMap) m_inCommitEvents.get(new Integer(internalLocks[i].m_clusterId));
            if (inCommitEventsForClusterId != null) {
                events = inCommitEventsForClusterId.get(internalLocks[i].m_transactionID);
            }
            // A lock whose transaction is no longer registered is stale; its paths are cleared
            // through the lock's own events, which may remove lockEntry from its map.
            if (events == null) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "performValidityCheck detected inconsistent internal lock state for {0}", new Object[] {lockEntry});
                }
                removeInvalidCommitLocks(internalLocks[i].m_clusterId, internalLocks[i].m_transactionID, internalLocks[i].m_events);
            } else {
                returnVal = true; // at least one lock OK
            }
        }

        // True if at least one lock is live: in a shared entry of two transactions where one is
        // gone, the stale lock is cleared and the entry still refuses readers.
        return returnVal;
    }

    /**
     * Finds a pending delete whose path is no longer than path and, per isArgumentSubTree, covers
     * it, returning that commit entry or null. Entries failing performValidityCheck are dropped
     * along the way. Keys are visited in HashMap order, so with several matching deletes any one
     * of them may be returned.
     */
    private InCommitEntry isInDeleteCommit(ConfigurationPath path) {
        for (Iterator it = m_inDeleteConfigurations.keySet().iterator(); it.hasNext();) {
            ConfigurationPath delPath = (ConfigurationPath) it.next();
            if ((delPath.length() <= path.length()) && delPath.isArgumentSubTree(path)) {
                InCommitEntry obj = (InCommitEntry) m_inDeleteConfigurations.get(delPath);
                // A stale entry is removed and the scan restarts, since the key set has changed.
                if (!performValidityCheck(obj)) {
                    m_inDeleteConfigurations.remove(delPath);
                    return isInDeleteCommit(path);
                }

                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.isInDeleteCommit(ConfigurationPath path): isInDeleteCommit is true. Path [{0}] has collision with path [{1}] for [{2}]", new Object[] {path, delPath, obj});
                }
                return obj;
            }
        }
        return null;
    }

    /**
     * Records a delete lock on path; an entry already there is treated as left over, and all locks
     * of its transaction are lifted before it is replaced.
     */
    private void addToDeleteInCommit(ConfigurationPath path, InCommitEntry entry) {
        InCommitEntry obj = (InCommitEntry) m_inDeleteConfigurations.get(path);

        if (obj != null) {
            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.addToDeleteInCommit: detected inconsistent internal lock state for [{0}]. Replacing lock entry [{1}] with lock entry [{2}]", new Object[] {path, obj, entry});
            }
            removeInvalidCommitLocks(obj);
        }

        m_inDeleteConfigurations.put(path, entry);
    }

    /**
     * Used by removeInCommitLocks, which notifies waiters itself afterwards.
     */
    private void removeFromDeleteInCommit(ConfigurationPath path) {
        m_inDeleteConfigurations.remove(path);
    }

    /**
     * Reports true on the first accessed path that isArgumentSubTree places under path and that
     * holds a reader Counter; commit entries don't count.
     */
    private boolean isReaderOnSubNode(ConfigurationPath path) {
        for (Iterator it = m_inAccessConfigurations.keySet().iterator(); it.hasNext();) {
            ConfigurationPath accessedPath = (ConfigurationPath) it.next();
            if(path.isArgumentSubTree(accessedPath) && !(m_inAccessConfigurations.get(accessedPath) instanceof InCommitEntry)){
                return true;
            }
        }
        return false;
    }

    /**
     * Clears each lock of an entry, exclusive or shared, through the events of that lock's own
     * transaction.
     */
    private void removeInvalidCommitLocks(InCommitEntry entry) {
        InternalLock[] locks = entry.getAllLocks();
        for (int i = 0; i < locks.length; i++) {
            removeInvalidCommitLocks(locks[i].m_clusterId, locks[i].m_transactionID, locks[i].m_events);
        }
    }

    /**
     * Clears the locks one transaction placed for events, then unregisters it. Unlike
     * removeInCommitLocks, exclusive and delete entries are removed only if their events array is
     * this very array, so an entry since taken over by another transaction stays; the node's map
     * is kept even when empty.
     */
    private void removeInvalidCommitLocks(int clusterID, String id, ChangeEvent[] events) {
        for (int i = 0; i < events.length; i++) {
            ChangeEventImpl event = (ChangeEventImpl) events[i];
            if (event.getAction() == 0 || event.getAction() == 1) {
                Object obj = m_inAccessConfigurations.get(event.getPathWrapper());

                if (obj instanceof InCommitEntry) {
                    if (((InCommitEntry) obj).exclusive && (((InCommitEntry) obj).exclusiveLock.m_events == events)) {
                        m_inAccessConfigurations.remove(event.getPathWrapper());
                    } else if (!((InCommitEntry) obj).exclusive) {
                        ((InCommitEntry) obj).removeSharedLock(id);
                        if (((InCommitEntry) obj).getSharedLockCount() == 0) {
                            m_inAccessConfigurations.remove(event.getPathWrapper());
                        }
                    }
                }
            } else if (event.getAction() == 2) {
                InCommitEntry obj = (InCommitEntry) m_inDeleteConfigurations.get(event.getPathWrapper());

                if (obj != null && obj.exclusiveLock.m_events == events) {
                    m_inDeleteConfigurations.remove(event.getPathWrapper());
                }
            }
        }

        HashMap inCommitEventsForClusterId = (HashMap) m_inCommitEvents.get(new Integer(clusterID));

        if (inCommitEventsForClusterId != null) {
            inCommitEventsForClusterId.remove(id);
        }
        // Wakes beforeCommit and getAccessAndWait callers so they re-check the paths.
        this.notifyAll();
    }

    /**
     * Lifts a registered transaction's locks using its recorded events, unregisters it and drops
     * the node's map when no transactions remain. Returns false, changing nothing, when the pair
     * isn't registered; resolveBlockingLock relies on that to fall back to a per-path search.
     */
    private boolean removeInCommitLocks(int clusterID, String id) {
        HashMap inCommitEventsForClusterId = (HashMap) m_inCommitEvents.get(new Integer(clusterID));
        if (inCommitEventsForClusterId == null) {
            return false;
        }

        Object obj = null;
        ChangeEvent[] events = (ChangeEvent[]) inCommitEventsForClusterId.get(id);

        if (events == null) {
            return false;
        }
        if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "AccessController.removeInCommitLocks(int clusterID, String id) for clusterID [{0}], handlerID [{1}]", new Object[] {new Integer(clusterID), id});
        }

        ChangeEventImpl event = null;
        for (int i = 0; i < events.length; i++) {
            event = (ChangeEventImpl) events[i];
            if (event.getAction() == 0 || event.getAction() == 1) {
                if (event.isExclusiveAccessAvailable()) {
                    // Exclusive entries are removed without the ownership check that
                    // removeInvalidCommitLocks applies.
                    m_inAccessConfigurations.remove(event.getPathWrapper());
                } else {
                    obj = m_inAccessConfigurations.get(event.getPathWrapper());

                    // The entry may already have been removed by another thread.
                    if (obj instanceof InCommitEntry) {
                        ((InCommitEntry) obj).removeSharedLock(id);
                        if (((InCommitEntry) obj).getSharedLockCount() == 0) {
                            m_inAccessConfigurations.remove(event.getPathWrapper());
                        }
                    }
                }
            } else if (event.getAction() == 2) {
                removeFromDeleteInCommit(event.getPathWrapper());
            }
        }
        inCommitEventsForClusterId.remove(id);
        if (inCommitEventsForClusterId.size() == 0) {
            m_inCommitEvents.remove(new Integer(clusterID));
        }
        this.notifyAll();
        return true;
    }

}

package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.ts.Log;
import com.sap.engine.services.ts.TransactionContextObject;
import com.sap.engine.services.ts.TransactionServiceFrame;
import com.sap.engine.services.ts.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ts.exceptions.BaseInvalidTransactionException;
import com.sap.engine.services.ts.exceptions.BaseNotSupportedException;
import com.sap.engine.services.ts.exceptions.BaseSystemException;
import com.sap.engine.services.ts.jts.ots.OTSTransaction;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.Xid;
import javax.resource.spi.XATerminator;

import org.omg.CosTransactions.PropagationContext;

/*
 Stats are:
 ---------------------------------------------------------
 - number of rollback transactions - rollbackTransactionsCount
 - number of committed transactions - commitedTransactionsCount
 - number of timeout transactions   - timeoutedTransactionsCount
 - number of active transactions    - activeTransactionsCount
 ---------------------------------------------------------
 */

/**
 * We assume that this class will work and will return something
 * meaningful only when called within a thread. If we cannot retrieve a
 * ThreadContext this means that the thread is not managed and this in
 * turn means, that this is not thread of the application. If you can
 * rely on another mechanism to retrieve the context do it in a derived
 * class and override all the methods of this class to use your
 * mechanism.
 */
public class TransactionManagerImpl implements TransactionManagerExtension {

    private static final Location LOCATION = Location.getLocation(TransactionManagerImpl.class);
    private static final Category CATEGORY = Category.SYS_SERVER;

    /**
     * Creation time in milliseconds; fixed for the instance and copied into bytes 0-7 of every
     * transaction id.
     */
    private long init;
    /**
     * Cluster id of this participant, copied into bytes 8-11 of every transaction id.
     */
    private int cid;
    /**
     * Per-instance sequence for bytes 12-15 of transaction ids; read and incremented only under
     * tidLocker.
     */
    private int tid = 0;
    private ApplicationServiceContext serviceContext;
    /**
     * Key used to look up the TransactionContextObject in each ThreadContext; every method reads
     * and writes the thread's transaction through this slot.
     */
    private int txContextID;
    private Object tidLocker = new Object();
    /**
     * Prefix shared by all ids from this instance: bytes 0-11 are fixed once in the constructor
     * and bytes 12-15 stay zero here, because createTXid copies only the first 12.
     */
    private byte[] staticResult = new byte[16];
    /**
     * Completes the JCA transactions begun here, by their Xid.
     */
    private JCAXATerminator xaTerminator = new JCAXATerminator();

    /**
     * These counters are static, so every instance shares them and a new instance resets them to
     * zero.
     */
    protected static long rollbackTransactionsCount = 0;
    protected static long commitedTransactionsCount = 0;
    protected static long timeoutedTransactionsCount = 0;
    protected static int activeTransactionsCount = 0;
    protected static int suspendedTransactionsCount = 0;

    /**
     * Resets the shared counters, then builds the fixed 12-byte id prefix. The cluster lookup must
     * succeed before any id can be made.
     */
    public TransactionManagerImpl(ApplicationServiceContext asContext, int txContextIDParam) {
        rollbackTransactionsCount = 0;
        commitedTransactionsCount = 0;
        timeoutedTransactionsCount = 0;
        activeTransactionsCount = 0;
        suspendedTransactionsCount = 0;
        init = System.currentTimeMillis();
        txContextID = txContextIDParam;
        serviceContext = asContext;
        cid = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();

        // Big-endian layout of the 64-bit creation time: the most significant byte goes to index
        // 0.
        staticResult[0] = (byte) (init >> 56);
        staticResult[1] = (byte) (init >> 48);
        staticResult[2] = (byte) (init >> 40);
        staticResult[3] = (byte) (init >> 32);
        staticResult[4] = (byte) (init >> 24);
        staticResult[5] = (byte) (init >> 16);
        staticResult[6] = (byte) (init >> 8);
        staticResult[7] = (byte) init;

        // Big-endian layout of the 32-bit cluster id; cid 5 gives bytes 0,0,0,5 at indexes 8-11.
        staticResult[8] = (byte) (cid >> 24);
        staticResult[9] = (byte) (cid >> 16);
        staticResult[10] = (byte) (cid >> 8);
        staticResult[11] = (byte) cid;

    }

    /**
     * Builds a 16-byte id: the 12-byte prefix of time and cluster id, plus a 4-byte big-endian
     * sequence. With tid 258 the last four bytes are 0,0,1,2. The sequence wraps after 2^32 ids,
     * so the low four bytes then repeat.
     */
    private byte[] createTXid() {
        byte[] result = new byte[16];

        // A fresh array is copied for each call, so callers never share or change staticResult.
        System.arraycopy(staticResult, 0, result, 0, 12);

        int localTid = 0;
        // The lock makes the read and the increment one step, so two threads never get the same
        // sequence value.
        synchronized (tidLocker) {
            localTid = tid++;
        }

        result[12] = (byte) (localTid >> 24);
        result[13] = (byte) (localTid >> 16);
        result[14] = (byte) (localTid >> 8);
        result[15] = (byte) localTid;

        return result;
    }

    /**
     * Begins an OTS transaction. This is similar to <code>begin()</code> methods but
     * it uses specific propagation context and makes its transaction as a
     * CORBA transaction. No timeout is registered for this transaction here.
     *
     * @param pgContext the context to initialize the new transaction
     * @throws NotSupportedException if the thread is already associated with a trnasaction
     */
    public void beginOTStransaction(PropagationContext pgContext) throws NotSupportedException, SystemException {
        // Logging at level 100 is checked first so the argument array and string are built only
        // when tracing is on.
        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.beginOTStransaction({0})", new Object[]{Log.objectToString(pgContext)});
        // A null ThreadContext means the thread is not managed, and no transaction can be held
        // there.
        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();
        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to start transaction in system thread.");
            throw new BaseSystemException("ts_0018");
        }
        // A transaction that is still set but no longer alive does not block a new begin; it is
        // replaced.
        TransactionExtension txOld = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        if (txOld != null && txOld.isAlive()) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread already associated with transaction.");
            throw new BaseNotSupportedException("ts_0019");
        }
        // If we get here then there is no other transaction on this ThreadContext
        // associated with the current ThreadContext and we may create new txt
        OTSTransaction otsTX = new OTSTransaction(pgContext);
        ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = otsTX;
        // The counter is changed without a lock.
        activeTransactionsCount++;
    }

    /**
     * Begins a JCA transaction. When a positive timeout is given the
     * transaction is registered as a <code>TimeoutListener</code> with the
     * TimeoutManager.
     *
     * @throws NotSupportedException if there is alrerady an associated transaction with the current thread
     */
    public com.sap.engine.interfaces.transaction.JCATransaction beginJCATransaction(Xid xid, long timeout)
            throws NotSupportedException, SystemException {

        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.beginJCATransaction({0}, {1})", new Object[]{Log.objectToString(xid), Long.toString(timeout)});

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();
        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to start transaction in system thread.");
            throw new BaseSystemException("ts_0018");
        }
        TransactionExtension txOld = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        if (txOld != null && txOld.isAlive()) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread already associated with transaction.");
            throw new BaseNotSupportedException("ts_0019");
        }
        // If we get here then there is no other transaction on this ThreadContext
        // associated with the current ThreadContext and we may create new txt
        JCATransaction jcaTX = null;
        // Only a positive timeout creates a transaction that is registered with the timeout
        // manager. Zero or a negative value means no timeout.
        if (timeout > 0) {
            jcaTX = new JCATransaction(xid, true);
            try {
                // The timeout is given in seconds and the listener takes milliseconds: 30 becomes
                // 30000. If the timeout service is stopped, the transaction still starts, only
                // without a timeout.
                TransactionServiceFrame.timeoutManager.registerTimeoutListener(jcaTX, timeout * 1000, 0);
            } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
                if (((LogController) CATEGORY).beLogged(400))
                    CATEGORY.logThrowableT(400, LOCATION, "TransactionManagerImpl.beginJCATransaction timeout service is not started. There is no transaction timeout.", e);
            }
        } else
            jcaTX = new JCATransaction(xid, false);

        ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = jcaTX;
        activeTransactionsCount++;
        xaTerminator.put(xid, jcaTX);
        return jcaTX;
    }

    /**
     * Starts a local transaction on the current thread. It uses the per-thread timeout set by
     * setTransactionTimeout.
     */
    public void begin() throws NotSupportedException, SystemException {
        if (((LogController) LOCATION).beLogged(100)) LOCATION.logT(100, "TransactionManagerImpl.begin");

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to start transaction in system thread.");
            throw new BaseSystemException("ts_0018");
        }
        // Retrieve the TX associated with the application running in the
        // ThreadContext - associated with the current thread.
        // Whether it has already got a trnasaction - is it alive etc..
        TransactionContextObject transactionContext = (TransactionContextObject) tc.getContextObject(txContextID);
        // Get the current timeout
        int timeout = transactionContext.getTimeout();
        // Same rule as the other begin methods: only a live associated transaction makes this
        // fail.
        TransactionExtension txOld = (TransactionExtension) transactionContext.transaction;

        if (txOld != null && txOld.isAlive()) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread already associated with transaction.");
            throw new BaseNotSupportedException("ts_0019");
        }
        // If we get here then there is no other transaction on this ThreadContext
        // associated with the current ThreadContext and we may create new
        // transaction
        TransactionImpl tx = null;
        // Create the local transaction
        if (timeout > 0) {
            tx = new TransactionImpl(createTXid(), true);
            tx.specifiedTimeout = timeout;
            try {
                // Multiplying by 1000L does the math in long, so a large int timeout in seconds
                // does not overflow: 3000000 becomes 3000000000 ms.
                TransactionServiceFrame.timeoutManager.registerTimeoutListener(tx, timeout * 1000L, 0);
            } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
                if (((LogController) CATEGORY).beLogged(400))
                    CATEGORY.logThrowableT(400, LOCATION, "TransactionManagerImpl.begin timeout service is not started. There is no transaction timeout.", e);
            }
        } else
            tx = new TransactionImpl(createTXid(), false);
        // set the newly created transactin on the ThreadContext
        ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = tx;
        activeTransactionsCount++;
    }

    /**
     * Commits the thread's transaction and always detaches it from the thread, even when the
     * commit fails.
     */
    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
        if (((LogController) LOCATION).beLogged(100)) LOCATION.logT(100, "TransactionManagerImpl.commit");

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to commit transaction in system(no transaction) thread.");
            throw new BaseSystemException("ts_0018");
        }
        // get the current TX form the current ThreadContext
        TransactionExtension tx = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        // Unlike getStatus and setRollbackOnly, this does not check isAlive. An associated
        // transaction that is no longer alive is still passed to commit.
        if (tx == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread is not associated with transaction.");
            throw new BaseIllegalStateException("ts_0021");
        }
        // Because of the finally block, a transaction whose commit threw an exception can't be
        // retried through this manager on this thread.
        try {
            tx.commit();
        } finally {
            // clear the thre-trnasaction association even if call to commit on TX
            // leaves with exception
            ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = null;
        }
    }

    /**
     * Never throws for a missing context: an unmanaged thread, no transaction, or a dead one all
     * report STATUS_NO_TRANSACTION.
     */
    public int getStatus() throws SystemException {
        TransactionExtension tx = null;
        ThreadContext threadCon = TransactionServiceFrame.threadSystem.getThreadContext();
        if (threadCon == null) {
            return Status.STATUS_NO_TRANSACTION;
        }
        try {
            tx = (TransactionExtension) ((TransactionContextObject) threadCon.getContextObject(txContextID)).transaction;
            if (tx == null || tx.isAlive() == false) {
                return Status.STATUS_NO_TRANSACTION;
            } else {
                return tx.getStatus();
            }
        } catch (SystemException ex) {
            LOCATION.traceThrowableT(300, "Unexpected exception", ex);
            return Status.STATUS_UNKNOWN;
        }
    }

    /**
     * Returns null rather than a transaction that is no longer alive, and on a system thread, whose
     * context holds no context objects (a service's start).
     */
    public javax.transaction.Transaction getTransaction() throws SystemException {
        ThreadContext threadCon = TransactionServiceFrame.threadSystem.getThreadContext();
        if (threadCon == null || threadCon.isSystem()) {
            return null;
        } else {
            TransactionExtension tx = (TransactionExtension) ((TransactionContextObject) threadCon.getContextObject(txContextID)).transaction;
            if (tx == null || !tx.isAlive()) {
                return null;
            } else {
                return tx;
            }
        }
    }

    /**
     * A null argument is a no-op, but only after the managed-thread check. Only
     * TransactionExtension objects are accepted.
     */
    public void resume(Transaction tobj) throws InvalidTransactionException, IllegalStateException, SystemException {
        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.resume({0})", new Object[]{Log.objectToString(tobj)});

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to resume transaction in system(no transaction) thread.");
            throw new BaseSystemException("ts_0018");
        }
        // Read before the argument checks, but used only in the already-associated check below.
        TransactionExtension tx = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        if (tobj == null) {
            return;
        }

        if (!(tobj instanceof TransactionExtension)) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Not valid transaction object for this TransactionManager.");
            throw new BaseInvalidTransactionException("ts_0024", Log.objectToString(tobj));
        }

        // Resuming over a live transaction fails. A dead one is overwritten without notice.
        if (tx != null && tx.isAlive()) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread already associated with transaction.");
            throw new BaseIllegalStateException("ts_0019");
        }

        ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = tobj;
        // Counts the resumed transaction as active again; suspend moved it out of the active
        // count.
        activeTransactionsCount++;
    }

    /**
     * Rolls back the thread's transaction and, as in commit, always clears the association even
     * when the rollback throws.
     */
    public void rollback() throws IllegalStateException, SecurityException, SystemException {
        if (((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"TransactionManagerImpl.rollback");

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"Trying to rollback transaction in system(no transaction) thread.");
            throw new BaseSystemException("ts_0018");
        }
        // get the current TX form the current ThreadContext
        TransactionExtension tx = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        if (tx == null) {
            if (((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"Thread is not associated with transaction.");
            throw new BaseIllegalStateException("ts_0021");
        }
        try {
            tx.rollback();
        } finally {
            // clear the thre-trnasaction association even if call to rollback on TX
            // leaves with exception
            ((TransactionContextObject) tc.getContextObject(txContextID)).transaction = null;
        }
    }

    /**
     * Requires a live associated transaction and does not detach it; the thread keeps the
     * transaction.
     */
    public void setRollbackOnly() throws IllegalStateException, SystemException {
        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.setRollbackOnly");

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to set transaction in system thread.");
            throw new BaseSystemException("ts_0018");
        }

        TransactionExtension tx = (TransactionExtension) ((TransactionContextObject) tc.getContextObject(txContextID)).transaction;

        if (tx == null || tx.isAlive() == false) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Thread is not associated with transaction.");
            throw new BaseIllegalStateException("ts_0021");
        }

        tx.setRollbackOnly();
    }

    /**
     * Stores the timeout on the thread context only. The transaction already running keeps its
     * timeout; the next begin uses the new value.
     */
    public void setTransactionTimeout(int seconds) throws SystemException {
        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.setTransactionTimeout({0})", new Object[]{Integer.toString(seconds)});

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to set transaction timout in system thread.");
            throw new BaseSystemException("ts_0018");
        }

        ((TransactionContextObject) tc.getContextObject(txContextID)).setTimeout(seconds);

    }

    /**
     * Detaches a live transaction and returns it for a later resume. Returns null when there is
     * none or when it is no longer alive; in that case the slot is left as it is.
     */
    public Transaction suspend() throws SystemException {
        if (((LogController) LOCATION).beLogged(100))
            LOCATION.logT(100, "TransactionManagerImpl.suspend");

        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();

        if (tc == null) {
            if (((LogController) LOCATION).beLogged(100))
                LOCATION.logT(100, "Trying to suspend transaction in system thread.");
            throw new BaseSystemException("ts_0018");
        }

        TransactionContextObject transactionContextObject = (TransactionContextObject) tc.getContextObject(txContextID);

        Transaction suspendedTx = transactionContextObject.transaction;
        if (suspendedTx != null && ((TransactionExtension) suspendedTx).isAlive()) {
            transactionContextObject.transaction = null;
            // The transaction moves from the active count to the suspended count.
            activeTransactionsCount--;
            suspendedTransactionsCount++;
            return suspendedTx;
        }

        return null;
    }

    /**
     * Takes the thread's JCA transaction off the thread, so that it can be completed through the
     * XATerminator.
     */
    public void suspendJCATransaction() throws SystemException {
        ThreadContext tc = TransactionServiceFrame.threadSystem.getThreadContext();
        if (tc == null) {
            throw new BaseSystemException("ts_0018");
        }
        TransactionContextObject transactionContextObject = (TransactionContextObject) tc.getContextObject(txContextID);
        if (transactionContextObject.transaction instanceof JCATransaction) {
            ((JCATransaction) transactionContextObject.transaction).notInThread();
            transactionContextObject.transaction = null;
        }
    }

    public XATerminator getXATerminator() {
        return xaTerminator;
    }

    /**
     * A transaction that completed leaves the active count.
     */
    static void decreaseActiveTransCount() {
        activeTransactionsCount--;
    }

    public long getRollbackTransactionsCount() {
        return rollbackTransactionsCount;
    }

    public long getCommitedTransactionsCount() {
        return commitedTransactionsCount;
    }

    public long getTimedoutTransactionsCount() {
        return timeoutedTransactionsCount;
    }

    public int getActiveTransactionsCount() {
        return activeTransactionsCount;
    }

    public int getSuspendedTransactionsCount() {
        return suspendedTransactionsCount;
    }
}

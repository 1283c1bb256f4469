package com.sap.engine.services.dbpool.tx.lifecycle;

import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.tc.logging.Location;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A registry for the CommonTxCompletionLister objects. The purpose of this
 * class is to hold references to all the common transaction completion
 * listeners. Notification occurs when the transaction is complete.
 */
public class CommonTxCompletionNotifier {

    /**
     * Trace location; debug output in this class records call stacks for listener registration.
     */
    private static Location LOC = Location
            .getLocation(CommonTxCompletionNotifier.class);
    /**
     * List with all the listeners.
     * 
     * @see addTransactionCompletionListener()
     * @see removeTransactionCompletionListener()
     */
    private List<CommonTxCompletionListener> listeners = new ArrayList<CommonTxCompletionListener>();

    /**
     * Flag to keep information whether the notification event is activated or
     * not. Activation occurs when a first listener is registered.
     */
    private boolean activated = false;

    /**
     * The one and only instance of this class.
     */
    private static CommonTxCompletionNotifier INSTANCE = new CommonTxCompletionNotifier();

    /**
     * Returns the instance of this class.
     * 
     * @return The instance of this class.
     */
    public static CommonTxCompletionNotifier getInstance() {
        // Created eagerly at class load, so every caller shares one listener registry.
        return INSTANCE;
    }

    /**
     * Empty constructor. This class is singleton.
     */
    private CommonTxCompletionNotifier() {
    }

    /**
     * Adds a listener to the internal list of listeners. Activates the
     * notification event.
     * 
     * @param listener
     *            The listener.
     */
    @SuppressWarnings("unchecked")
    public void addTransactionCompletionListener(
            CommonTxCompletionListener listener) {
        // The throwaway Exception only records the registering caller's stack in the trace.
        if (LOC.beDebug())
            LOC
                    .traceThrowableT(
                            100,
                            "CommonTxCompletionNotifier.addTransactionCompletionListener(), Listener: "
                                    + listener, new Exception());

        // Copy-on-write: a new list is built and swapped in, so notifyCompletion can iterate a
        // snapshot without locking.
        List<CommonTxCompletionListener> localListeners = new ArrayList<CommonTxCompletionListener>();
        // The new listener goes first, so it is notified before the ones registered earlier.
        localListeners.add(listener);
        synchronized (this) {
            // Duplicates are checked with equals(), while removal matches by identity.
            if (listeners.contains(listener)) {
                throw new IllegalStateException("The listener: " + listener
                        + " has already been registered.");
            }
            localListeners.addAll(listeners);
            // The list is replaced whole, never changed in place; iterators already handed out
            // stay valid.
            listeners = localListeners;
            activated = true;
            if (LOC.beDebug()) {
                LOC
                        .debugT("CommonTxCompletionNotifier.removeTransactionCompletionListener(), Common transaction notification activated: "
                                + listeners.hashCode());
            }
        }
    }

    /**
     * Removed a listener from the internal list of listeners. If there are no
     * elements in the list of listeners, the notification event is deactivated.
     * 
     * @param listener
     *            The listener to remove.
     * @return Returns true if the removal was successful or false otherwise.
     */
    @SuppressWarnings("unchecked")
    public boolean removeTransactionCompletionListener(
            CommonTxCompletionListener listener) {
        if (LOC.beDebug())
            LOC
                    .traceThrowableT(
                            100,
                            "CommonTxCompletionNotifier.removeTransactionCompletionListener(), Listener: "
                                    + listener, new Exception());

        // The surviving listeners are copied into a fresh list under the lock, following the same
        // copy-on-write rule as registration.
        List<CommonTxCompletionListener> localListeners = new ArrayList<CommonTxCompletionListener>();
        boolean removed = false;
        synchronized (this) {
            Iterator<CommonTxCompletionListener> iter = listeners.iterator();
            while (iter.hasNext()) {
                CommonTxCompletionListener current = iter.next();

                // Identity match; an equal but distinct listener object is kept. Every occurrence
                // of the same instance is dropped.
                if (current == listener) {
                    removed = true;
                } else {
                    localListeners.add(current);
                }
            }
            listeners = localListeners;
            // Deactivates once the last listener is gone, so the notify* entry points return
            // early.
            if (listeners.size() == 0) {
                activated = false;
            }
        }
        // Reads activated outside the lock, so the message reflects the state at that moment, not
        // necessarily this call's result.
        if (!activated && LOC.beDebug()) {
            LOC
                    .debugT("CommonTxCompletionNotifier.removeTransactionCompletionListener(), Common transaction notification deactivated.");
        }
        // False when the listener was not registered; the list is still replaced with an equal
        // copy.
        return removed;
    }

    /**
     * Returns an information, showing if the notification event is activated.
     * 
     * @return Returns true if the event is activated.
     */
    public boolean isActivated() {
        // Read without synchronization; activated is not volatile, so a caller may briefly see a
        // stale value.
        if (LOC.beDebug()) {
            LOC
                    .debugT("CommonTxCompletionNotifier.isActivated(): "
                            + activated);
        }
        return activated;
    }

    /**
     * Performs a notification for the occurred event.
     * 
     * @param txType
     *            The transaction type.
     * @param txStatus
     *            The transaction status.
     * @param isReadOnly
     *            Flag showing whether the transaction is read only.
     * @param conn
     *            The physical connection to the database.
     * @param beforeCompletion
     *            Shows whether the event occurred before the completion of the
     *            transaction.
     */
    public void notifyCompletion(CommonTxCompletionEvent.TxType txType,
            CommonTxCompletionEvent.TxCompletionType txStatus,
            boolean isReadOnly, Object conn, boolean beforeCompletion) {
        // Create the event
        CommonTxInvocationHandler handler = new CommonTxInvocationHandler(
                txType, txStatus, isReadOnly, conn, beforeCompletion);

        // The event proxy implements the event interface plus one connection interface, so
        // listeners can cast it and call the physical connection.
        Class[] proxyInterfaces = new Class[2];
        proxyInterfaces[0] = CommonTxCompletionEvent.class;
        // CommonConnection is chosen only when the physical connection implements it; otherwise
        // plain JDBC Connection methods are exposed.
        if (conn instanceof CommonConnection) {
            proxyInterfaces[1] = CommonConnection.class;
        } else {
            proxyInterfaces[1] = Connection.class;
        }
        CommonTxCompletionEvent eventProxy = null;
        try {
            // If the proxy cannot be built, no listener is notified and the handler is never
            // invalidated.
            eventProxy = (CommonTxCompletionEvent) Proxy.newProxyInstance(
                    getClass().getClassLoader(), proxyInterfaces, handler);
        } catch (Exception ex) {
            if (LOC.beError())
                LOC.traceThrowableT(500,
                        "CommonTxCompletionNotifier.notifyCompletion(), Error: ",
                        ex);
            // Proxy creation failures are only traced, never propagated to the transaction code.
            return;
        }

        if (LOC.beDebug())
            LOC.debugT("CommonTxCompletionNotifier.notifyCompletion(), Event: "
                    + eventProxy);

        // Reads the current snapshot once; listeners added or removed during delivery do not
        // affect this round.
        List<CommonTxCompletionListener> localListeners = listeners;
        if (LOC.beDebug()) {
            LOC
                    .debugT("CommonTxCompletionNotifier.notifyCompletion(), Listeners: "
                            + localListeners.hashCode()
                            + ", size: "
                            + localListeners.size());
        }
        Iterator<CommonTxCompletionListener> listenersIter = localListeners
                .iterator();
        while (listenersIter.hasNext()) {
            // Each listener is isolated: a failure is traced and the remaining listeners still
            // run.
            try {
                CommonTxCompletionListener listener = listenersIter.next();
                if (LOC.beDebug())
                    LOC
                            .debugT("CommonTxCompletionNotifier.notifyCompletion(), Call onCompletion() for "
                                    + listener);

                listener.onCompletion(eventProxy);
            } catch (Throwable th) {
                if (LOC.beError())
                    LOC
                            .traceThrowableT(
                                    500,
                                    "CommonTxCompletionNotifier.notifyCompletion(), Error: ",
                                    th);

                // OutOfMemoryError and ThreadDeath are rethrown and abort delivery; any other
                // Throwable is swallowed.
                if (th instanceof OutOfMemoryError
                        || th instanceof ThreadDeath) {
                    throw (Error) th;
                }
            }
        }

        // After delivery, any use of the event (including kept references) throws
        // IllegalStateException.
        handler.invalidate();
    }

    /**
     * Notifies for completed statement execution.
     * 
     * @param mc
     *            The managed connection.
     * @param physicalConn
     *            The physical connection object.
     * @param readOnly
     *            Flag showing if the transaction is read only.
     * @throws SQLException
     *             Thrown if the physical connection generates such exception.
     */
    public void notifyStatementExecutionCompleted(
            LocalTXManagedConnectionImpl mc, Connection physicalConn,
            boolean readOnly) throws SQLException {

        // Cheap exit when nobody listens, so getAutoCommit() is not called.
        if (!isActivated())
            return;

        // In auto-commit mode each statement commits, so an after-statement COMMIT event of type
        // JDBC is sent right away.
        if (physicalConn.getAutoCommit()) {
            boolean beforeCompletion = false;
            // In auto-commit mode the statement execution completes the transaction
            notifyCompletion(CommonTxCompletionEvent.TxType.JDBC,
                    CommonTxCompletionEvent.TxCompletionType.COMMIT, readOnly,
                    physicalConn, beforeCompletion);
        } else {
            // Outside auto-commit no event is sent here; the read-only flag is stored on the
            // managed connection for use when the transaction ends.
            mc.setReadOnlyTx(readOnly);
        }
    }

    /**
     * Called when a Before Completion event is triggered for JTA and XA
     * transactions.
     * 
     * @param txType
     *            The type of the transaction: JTA or XA.
     * @param completionType
     *            The completion type of the transaction.
     * @param physicalConn
     *            The physical connection object.
     * @param readOnly
     *            Flag showing whether the transaction is read only.
     */
    public void notifyTransactionCompletion(
            CommonTxCompletionEvent.TxType txType,
            CommonTxCompletionEvent.TxCompletionType completionType,
            Connection physicalConn, boolean readOnly) {

        // Skips proxy creation entirely when no listener is registered.
        if (!isActivated())
            return;

        // JTA/XA notifications are always before-completion, unlike the auto-commit path.
        boolean beforeCompletion = true;
        notifyCompletion(txType, completionType, readOnly, physicalConn,
                beforeCompletion);
    }

}

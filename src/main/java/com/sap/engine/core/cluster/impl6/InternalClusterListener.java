/*
 * Fans cluster events (join, loss, state change) out to named listeners held in four hashtables,
 * one per priority 0–3, visiting table 3 first and table 0 last. put refuses a name already
 * present in any table and stores priority-0 listeners inside a ClusterListenerWrapper built with
 * the thread manager. A loss event, and a state change away from old state 2 or 5, first unlocks
 * the cluster manager's barrier and only then dispatches. Every public method is synchronized on
 * this instance, so registration, removal and dispatch never interleave, and a listener that
 * throws a RuntimeException is logged while the remaining listeners still get the event.
 */
package com.sap.engine.core.cluster.impl6;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The InternalClusterListener delivers cluster events to all registered
 * listeners, ordered by their priority.
 *
 */
class InternalClusterListener implements ClusterEventListener {
    /**
     * Every log call first checks beInfo or beError, so message lookup and argument arrays are
     * only built when that severity is enabled.
     */
    static protected final Location loc = Location.getLocation(InternalClusterListener.class);
    /**
     * Kept after construction only to reach the barrier during loss and state-change dispatch.
     */
    private ClusterManagerImpl clusterManager;
    /**
     * Used only when wrapping priority-0 listeners.
     */
    private ThreadManager threadManager;
    /**
     * Array index equals priority; each table maps a listener name to the stored listener or its
     * wrapper, and put keeps each name in at most one table.
     */
    private Hashtable[] listeners;
    
    /**
     * Constructs an InternalClusterListener.
     */
    public InternalClusterListener(ClusterManagerImpl clusterManager) {
        this.clusterManager = clusterManager;
        // Read once here, so the cluster manager must already supply its thread manager when this
        // object is built.
        threadManager = clusterManager.getThreadManager();

        // create tables for the 4 priorities
        listeners = new Hashtable[4];
        // Filling every slot means put, remove and the dispatch loops never meet a null table.
        for(int i=0; i < listeners.length; i++) {
            listeners[i] = new Hashtable();
        }
    }

    /**
     * Stores a ClusterEventListener under a given name and with a desired priority.
     * @param priority a number between 0 and 3, where the highest priority listeners get
     *          notified first.
     * @throws IllegalArgumentException if priority is invalid
     */
    public synchronized void put(String name, int priority, ClusterEventListener listener)
            throws ListenerAlreadyRegisteredException {
            
        // The range check runs before the uniqueness check, so priority 4 throws
        // IllegalArgumentException and nothing is stored or looked up.
        if (priority < 0 || priority > 3) {
            throw new IllegalArgumentException("invalid priority: "+priority);
        }

        // check if name was unique among all priority tables
        for (int i=0; i < listeners.length; i++) {
            // Every table is searched, so a name registered at priority 3 is still rejected when
            // put again at priority 1; a null name makes Hashtable throw NullPointerException.
            Object registeredListener = listeners[i].get(name);
            if (registeredListener != null) {
                throw new ListenerAlreadyRegisteredException(name, registeredListener);
            }
        }

        ClusterEventListener _listener = listener;
        if (priority == 0) {
            // Only priority 0 gets the wrapper; listeners at priorities 1–3 are stored exactly as
            // passed in.
            _listener = new ClusterListenerWrapper(listener, priority, threadManager);
        }

        // At priority 0 the table holds the wrapper rather than the caller's object.
        listeners[priority].put(name, _listener);
        if (loc.beInfo()) {
            loc.infoT(Log.getString(Log.INFO_CLUSTER_LISTENER_REG),  
                new Object[]{ name, Integer.toString(priority) });
        }
    }

    /**
     * Removes a ClusterEventListener.
     */
    public synchronized void remove(String name) {
        // Each table is tried because the caller does not give the priority; an unknown name
        // changes nothing but is still logged as unregistered.
        for (int i=0; i < listeners.length; i++) {
            listeners[i].remove(name);
        }

        if (loc.beInfo()) {
            loc.infoT(Log.getString(Log.INFO_CLUSTER_LISTENER_UNREG), 
                new Object[]{ name });
        }
    }

    /**
     * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(ClusterElement)
     */
    public synchronized void elementJoin(ClusterElement element) {
        if (loc.beInfo()) {
            loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_RECEIVED), 
                new Object[]{ "elementJoin", Integer.toString(element.getClusterId()) });
        }

        // higher priorities get events earlier
        for (int i = listeners.length-1; i >= 0; i--) {
            // Priority 3 listeners all finish before any priority 2 listener runs; within one
            // table the order is Hashtable key enumeration, not registration order.
            _elementJoin(element, i);
        }
    }

    /**
     * Runs under the lock taken by elementJoin, so the table cannot change while its keys are
     * enumerated.
     */
    private void _elementJoin(ClusterElement element, int priority) {
        final String method = "_elementJoin(ClusterElement, int)";
        Hashtable table = listeners[priority];
        Enumeration enumeration = table.keys();
        while (enumeration.hasMoreElements()) {
            Object name = enumeration.nextElement();
            try {
                ClusterEventListener listener = (ClusterEventListener) table.get(name);
                listener.elementJoin(element);
                if (loc.beInfo()) {
                    loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_DISPATCHED), 
                        new Object[]{ "elementJoin", Integer.toString(element.getClusterId()), name });
                }

            } catch(RuntimeException re) {
                // Catching per listener keeps one failing listener from stopping delivery to the
                // rest of this table and the lower priorities.
                if (loc.beError()) {
                    LoggingHelper.traceThrowable(Severity.ERROR, loc, method, re);
                }
            }
        }
    }

    /**
     * Delivers a loss event to all registered listeners.
     */
    public synchronized void elementLoss(ClusterElement element) {
        if (loc.beInfo()) {
            loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_RECEIVED), 
                new Object[]{ "elementLoss", Integer.toString(element.getClusterId()) });
        }

        // Loss always unlocks the barrier, and does so before any listener is told about the lost
        // element.
        clusterManager.getBarrier().unlockBarrier();

        // higher priorities get events earlier
        for (int i = listeners.length-1; i >= 0; i--) {
            _elementLoss(element, i);
        }
    }

    private void _elementLoss(ClusterElement element, int priority) {
        final String method = "_elementLoss(ClusterElement, int)";
        Hashtable table = listeners[priority];
        Enumeration enumeration = table.keys();
        while (enumeration.hasMoreElements()) {
            Object name = enumeration.nextElement();
            try {
                ClusterEventListener listener = (ClusterEventListener) table.get(name);
                listener.elementLoss(element);
                if (loc.beInfo()) {
                    loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_DISPATCHED), 
                        new Object[]{ "elementLoss", Integer.toString(element.getClusterId()), name });
                }

            } catch(RuntimeException re) {
                if (loc.beError()) {
                    LoggingHelper.traceThrowable(Severity.ERROR, loc, method, re);
                }
            }
        }
    }

    /**
     * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(ClusterElement, byte)
     */
    public synchronized void elementStateChanged(ClusterElement element, byte oldState) {
        if (loc.beInfo()) {
            loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_RECEIVED), 
                new Object[]{ "elementStateChanged", Integer.toString(element.getClusterId()) });
        }

        // release the barrier when leaving state 2 or 5
        if(oldState == 2
                || oldState == 5) {
            // For example oldState 2 unlocks and then dispatches, while oldState 3 only
            // dispatches.
            clusterManager.getBarrier().unlockBarrier();
        }

        // higher priorities get events earlier
        for (int i = listeners.length-1; i >= 0; i--) {
            _elementStateChanged(element, oldState, i);
        }
    }

    /**
     * Same enumerate-and-catch pattern as _elementJoin, passing oldState through unchanged to each
     * listener.
     */
    private void _elementStateChanged(ClusterElement element, byte oldState, int priority) {
        final String method = "_elementStateChanged(ClusterElement, byte, int";
        Hashtable table = listeners[priority];
        Enumeration enumeration = table.keys();
        while (enumeration.hasMoreElements()) {
            Object name = enumeration.nextElement();
            try {
                ClusterEventListener listener = (ClusterEventListener) table.get(name);
                listener.elementStateChanged(element, oldState);
                if (loc.beInfo()) {
                    loc.infoT(Log.getString(Log.INFO_CLUSTER_EVENT_DISPATCHED), 
                        new Object[]{ "elementStateChanged", Integer.toString(element.getClusterId()), name });
                }

            } catch(RuntimeException re) {
                if (loc.beError()) {
                    LoggingHelper.traceThrowable(Severity.ERROR, loc, method, re);
                }
            }
        }
    }

}

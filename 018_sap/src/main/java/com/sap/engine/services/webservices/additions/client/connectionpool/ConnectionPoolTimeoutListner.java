package com.sap.engine.services.webservices.additions.client.connectionpool;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.engine.services.webservices.espbase.client.bindings.httppool.ConnectionPool;
import com.sap.engine.services.webservices.espbase.client.bindings.httppool.ConnectionPoolFactory;
import com.sap.tc.logging.Location;

/**
 * ConnectionPoolTimeoutListner  cleans the pool of cached http connections periodically
 */
public class ConnectionPoolTimeoutListner implements TimeoutListener {

    /**
     * Cleans the shared pool returned by the factory when this object is built, not a pool of its
     * own.
     */
    private final TimeoutManager timeManager;

    private ConnectionPool connectionPool = ConnectionPoolFactory.getConnectionPool();

    private static final Location LOC = Location.getLocation(ConnectionPoolTimeoutListner.class);
   

    public ConnectionPoolTimeoutListner(TimeoutManager timeMan) {
        if (timeMan == null) {
            throw new IllegalArgumentException("[MeteringTimeoutClient] TimeManager is null");
        }
        this.timeManager = timeMan;
    }


    /**
     * Called by the TimeoutManager (service) after the predefined interval elapses.
     * Cleans up the unused connections of the pool.
     */
    public void timeout() {
        LOC.pathT("[TimeoutClient.timeout] Received timeout event for deletion of unused connections.");
        connectionPool.cleanUpPool();
    }


    /**
     * Registers this Timeout Listener in the TimeoutManager. It will be notified periodically,
     * every POOL_WORKER_INTERVAL.
     */
    public void register() {
    	// The pool is flagged as running on the server before the periodic cleanup starts.
    	ConnectionPool.onServer = true;
        // Unregistering first keeps repeated register() calls from adding a second, duplicate
        // registration.
        timeManager.unregisterTimeoutListener(this);
        // Both the first delay and the repeat interval are POOL_WORKER_INTERVAL.
        timeManager.registerTimeoutListener(this, true, ConnectionPool.POOL_WORKER_INTERVAL, ConnectionPool.POOL_WORKER_INTERVAL);
    }


    public void unregister() {
    	// Clears the server flag before the periodic cleanup stops.
    	ConnectionPool.onServer = false;
        timeManager.unregisterTimeoutListener(this);
    }


    /**
     * In case that if check()==true, then timeout() should be called for this listener.
     * Always returns true, so the pool is cleaned on every timeout.
     */
    public boolean check() {
        return true;
    }
}

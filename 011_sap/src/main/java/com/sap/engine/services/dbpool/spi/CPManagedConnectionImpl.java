/*
 * Wraps a JDBC PooledConnection as a managed connection, leaving the shared local-transaction
 * handling and common cleanup to LocalTXManagedConnectionImpl. Each listener added here is
 * registered twice: once in the inherited list, and once on the pooled connection inside a
 * JDBCListenerWrapper. Removing a listener undoes both registrations. cleanup replaces the logical
 * connection with a fresh one from the same pooled connection. destroy unregisters every listener,
 * runs the inherited destroy, and then closes the pooled connection itself.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.PooledConnection;

/**
 *         This class represents a physical connection to the data source. It extends <code>LocalTXManagedConnectionImpl</code> and can be used for common connections.
 */
public class CPManagedConnectionImpl extends LocalTXManagedConnectionImpl
{
    /**
     * Holds a <code>PooledConnection</code> object.
     */
    private PooledConnection pooledCon;

    /**
     * Used internally for logging and tracing.
     */
    private static Location location = Location.getLocation(CPManagedConnectionImpl.class);

    /**
     * The same PooledConnection goes both to the superclass and into pooledCon. The methods below
     * use pooledCon to close the physical connection, open new logical connections and register
     * listeners.
     */
    public CPManagedConnectionImpl(ManagedConnectionFactory mcf,
                                   ConnectionRequestInfo cxRequestInfo,
                                   PooledConnection pooledCon,
                                   int isolationLevel,
                                   long mcid) throws ResourceException {
        super(mcf, cxRequestInfo, pooledCon, isolationLevel, mcid);
        this.pooledCon = pooledCon;
    }

    /**
     * Explicitly closes any connection handles to the data source and resets the transactional semantics. Uses the inherited implementation of
     * <code>LocalTXManagedConnectionImpl.destroy()</code>.
     * @exception ResourceException
     */
    public void destroy() throws ResourceException
    {
        if (location.beLogged(100))
        {
            location.logT(100, "--> CPManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception()));
        }

        if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty())
        {//event - listener unregister
            // The loop works on a copy because each removeConnectionEventListener call also calls
            // super.removeConnectionEventListener. Iterating the copy keeps the loop independent
            // of removals made from the inherited list while it runs.
            Iterator iter = clone(connectionEventListenerList).iterator();

            while (iter.hasNext())
            {
                ConnectionEventListener element = (ConnectionEventListener) iter.next();
                removeConnectionEventListener(element);
            }
        }

        // The order is fixed here: listeners are unregistered first, then the inherited destroy
        // runs, and only after that is the physical pooled connection closed.
        super.destroy();
        
        try
        {
            pooledCon.close();
        }
        catch (SQLException ex)
        {
            throwBaseResourceException(ex) ;
        }

        if (location.beLogged(100))
        {
            location.logT(100, "<-- CPManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
        }
    }

    /**
     * Adds connection cleanup functionality to the  
     * <code>LocalTXManagedConnectionImpl.cleanup()</code> method.
     * @exception ResourceException
     */
    public void cleanup() throws ResourceException
    {
        if (location.beLogged(100))
        {
            location.logT(100, "--> CPManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
        }

        // commonCleanup runs against the logical connection that is still open, before it is
        // replaced below.
        commonCleanup();

        try
        {
            // The current logical connection is closed, and con is set to a new one from the same
            // pooled connection. Handles taken during the previous use no longer refer to con, and
            // nonXACleanup then runs against the new connection.
            con.close();
            
            con = pooledCon.getConnection();
        }
        catch (SQLException ex)
        {
            throwBaseResourceException(ex);
        }

        nonXACleanup();

        if (location.beLogged(100))
        {
            location.logT(100, "<-- CPManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
        }
    }

    /**
     * Registers a connection event listener for this connection.
     * @param listener The ConnectionEventListener object to be
     * added.
     */
    public void addConnectionEventListener(ConnectionEventListener listener)
    {
        if (location.beLogged(100))
        {
            location.logT(100, "--> CPManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
        }

        super.addConnectionEventListener(listener);

        // The wrapper pairs the listener with this managed connection, so events from the pooled
        // connection reach the listener through it. Each call adds a new wrapper, so adding the
        // same listener twice registers it twice on pooledCon.
        JDBCListenerWrapper jdbcListener = new JDBCListenerWrapper(listener, this);

        pooledCon.addConnectionEventListener(jdbcListener);

        if (location.beLogged(100))
        {
            location.logT(100, "<-- CPManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
        }
    }

    /**
     * Removes a connection event listener for this connection.
     * @param listener The ConnectionEventListener object to
     * be removed.
     */
    public void removeConnectionEventListener(ConnectionEventListener listener)
    {
        if (location.beLogged(100))
        {
            location.logT(100, "--> CPManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
        }

        // pooledCon.removeConnectionEventListener cannot be called with null listener
        if (listener == null)
        {
            return;
        }

        // A fresh wrapper is built for removal, because the instance created in
        // addConnectionEventListener is not kept.
        JDBCListenerWrapper jDBCListenerWrapper = new JDBCListenerWrapper(listener, this);

        pooledCon.removeConnectionEventListener(jDBCListenerWrapper);

        // The pooled-connection registration is dropped first, and only then is the listener
        // removed from the inherited list. This mirrors the order used in
        // addConnectionEventListener.
        super.removeConnectionEventListener(listener);

        if (location.beLogged(100))
        {
            location.logT(100, "<-- CPManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
        }
    }

}

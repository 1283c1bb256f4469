package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;

import javax.sql.ConnectionEventListener;

/**
 *  DBConnection is a wrapper for Connection.
 *
 */

public abstract class DBConnection
    implements ConnectionEventListener
{
    /**
     * Shared by subclasses; the base class neither opens nor closes it.
     */
    protected Connection m_conn;
    protected DBAccess   m_dbAccess;
    /**
     * Milliseconds since the epoch, set at creation and by setLastUseTimeStamp; the pool can read
     * it to find idle connections.
     */
    protected long       m_timeStamp;

    protected DBConnection()
    {}


    /**
     * Each connection owns one DBAccess, whose prepared statements are bound to m_conn.
     */
    public DBAccess getDBAccess()
    {
      return m_dbAccess;
    }

    /**
     * Get the last time connection was used
     * @return timestamp of the last operation on connection
     */
    public long getLastUseTimeStamp()
    {
        return m_timeStamp;
    }


    /**
     * Release the connection
     */
    public abstract void release();


    /**
     * Close the dbconnection and release any underlying resources
     */
    public abstract void close()
                   throws ConfigurationException;


    /**
     * Must be called on each use, or the connection looks idle by its creation time.
     */
    public void setLastUseTimeStamp()
    {
        m_timeStamp = System.currentTimeMillis();
    }


    protected Connection getSQLConnection()
    {
        return m_conn;
    }


    protected abstract void activateEventListener();

    protected abstract void deactivateEventListener();



}

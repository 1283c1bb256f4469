package com.brabelia.server.datatier;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.server.datatier.exceptions.ConnectionException;

/**
 * ResultsCollectorImpl casts its connection to this type and calls closeXAConnection. A thrown
 * XATransactionException there turns a commit into a rollback.
 */
public abstract class SynchConnectorConnection extends ConnectorConnection{
    
    /**
     * Submit a request to the connection
     * 
     * @param obj
     * @return Returned object
     * @throws Exception
     */
    public abstract Object submitRequest(Object obj) throws Exception;

    
    /**
     * Load a class by its fully qualified name using the ConnectorClassLoader.
     * This method provides a way to perform such task without having the
     * ClassLoader available.
     * @param qualifiedName
     * @return The Class loaded
     * @throws ClassNotFoundException if the class is not found
     */
    public final Class loadClass(String qualifiedName) throws ClassNotFoundException {
        return ConnectorProcessor.loadClass(qualifiedName);
    }

    
    /**
     * Start a transaction on the connection.  Does nothing by default.
     */
    public void establishXAConnection() throws ConnectionException, XATransactionException {
        
    }   
    
    
    /**
     * Signals that the transaction is complete and the connection can be closed.
     * Does nothing by default.
     */
    public void closeXAConnection() throws XATransactionException {
        
    }

    
    /**
     * Interprets a String representation of a JDBC transaction isolation level into the integer
     * definition of that level.
     * @return int the isolation level
     * @throws ConnectionException - if the isolation level is not recognized
     * @see java.sql.Connection for JDBC transaction isolation levels
     */
    public final int interpretTransactionIsolationLevel(String isolationLevelString) throws ConnectionException {
        // -1 is never returned, because every unmatched name throws below.
        int isoLevel = -1;

        // normalize the string
        isolationLevelString = isolationLevelString.toUpperCase();

        // Matching ignores case because the input was upper-cased. A null input throws
        // NullPointerException at toUpperCase. For example, "transaction_read_committed" gives
        // Connection.TRANSACTION_READ_COMMITTED.
        if (isolationLevelString.equals("TRANSACTION_READ_UNCOMMITTED")) { //$NON-NLS-1$
            isoLevel = java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
        } else if (isolationLevelString.equals("TRANSACTION_READ_COMMITTED")) { //$NON-NLS-1$
            isoLevel = java.sql.Connection.TRANSACTION_READ_COMMITTED;
        } else if (isolationLevelString.equals("TRANSACTION_REPEATABLE_READ")) { //$NON-NLS-1$
            isoLevel = java.sql.Connection.TRANSACTION_REPEATABLE_READ;
        } else if (isolationLevelString.equals("TRANSACTION_SERIALIZABLE")) { //$NON-NLS-1$
            isoLevel = java.sql.Connection.TRANSACTION_SERIALIZABLE;
        } else if (isolationLevelString.equals("TRANSACTION_NONE")) { //$NON-NLS-1$
            isoLevel =  java.sql.Connection.TRANSACTION_NONE;
        } else {
            // Unrecognized names are rejected instead of falling back to a default level.
            throw new ConnectionException("ERR.018.003.0084",
                TextManager.INSTANCE.getText("ERR.018.003.0084",isolationLevelString)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return isoLevel;
     }
     
     
    /**
     * Cancel the current request for processing.  Does nothing by default.
     * @throws ConnectionException
     */
     public void cancelRequest() throws ConnectionException {
     	return;
     }
}

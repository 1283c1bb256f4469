package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Reference;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * This ConnectionFactory class is used to get connections.
 * 
 */
public class ConnectionFactory implements IConnectionFactory {

    /**
     * This class does not declare Serializable itself, so this field matters only if
     * IConnectionFactory extends it.
     */
    static final long serialVersionUID = -927573549207804296L;
    
	/* Reference to this connection factory. */
	private transient Reference referenceJNDI = null;

	/* Open connections by connection ID. */
	private static transient Map connections = Collections.synchronizedMap(new HashMap());
    
    /** 
     * Location for logging. 
     */
    final protected static transient Location location = (Utilities.getUtilities()).getLocation(ConnectionFactory.class);

	/**
	 * Creates a new ConnectionFactory instance.
	 */
	public ConnectionFactory() {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.ConnectionFactory#getConnection()
	 */
	public com.sap.ip.mmr.Connection getConnection() throws ResourceException {
        String method = "getConnection()";
		// This overload skips the log and workspace setup done in getConnection(ConnectionSpec).
		javax.resource.cci.ConnectionSpec properties = this.createConnectionSpec();
	     Connection con = new Connection(this,properties);
         ConnectionFactory.connections.put(con.getConnectionId(),con);
         ConnectionFactory.location.debugT(method, MMRResourceAccessor.getInstance().getMessageText(con, "2300"), new Object[]{con.getConnectionId()});
         return con;
	} // end getConnection.

	/* (non-Javadoc)
	 * @see javax.resource.cci.ConnectionFactory#getConnection(javax.resource.cci.ConnectionSpec)
	 */
	public Connection getConnection(javax.resource.cci.ConnectionSpec properties) throws ResourceException {
        String method = "getConnection(javax.resource.cci.ConnectionSpec properties)";
        location.entering(method);
		Connection con = new Connection(this,properties);
		connections.put(con.getConnectionId(),con);
		if (properties instanceof ConnectionSpec) {
			ConnectionSpec cs = (ConnectionSpec)properties;
			// Without a log of its own, the spec gets a console log on System.err at threshold
			// 400, which is then attached to the server and the category.
			if (cs.getLog()==null) {
				Log log = Utilities.getUtilities().getConsoleLog(System.err);
				log.setEffectiveSeverity(400);
				cs.setLog(log);
			}
			RepositoryServer.getRepositoryServer().addLog(cs.getLog());
			Repository.getCategory().addLog(cs.getLog());
			// Register the workspaces at the RepositoryServer.
			List wsaM1 = ((IConnection)con).getWorkspacesAvailableM1();
			// If no Workspace is set into the CS, take all available.
			if (cs.getWorkspacesM1()==null||cs.getWorkspacesM1().size()<=0) {
				Iterator iter = wsaM1.iterator();
				while(iter.hasNext()) {
					Workspace w = (Workspace)iter.next();
					cs.getWorkspacesM1().add(w);
				}
			}
			Set seta = new HashSet();
			seta.addAll(wsaM1);
			Set set = cs.getWorkspacesM1();
			Iterator iter = set.iterator(); 
			while (iter.hasNext()) {
				Workspace w = (Workspace)iter.next();
				// Only workspaces that are not among the available ones are registered with the
				// server at level 1. Ones already available are left alone.
				if (!seta.contains(w)) {
					RepositoryServer.getRepositoryServer().registerWorkspace(w,1);
				}
			}
			List wsaM2 = ((IConnection)con).getWorkspacesAvailableM2();
			// An empty M2 set is filled with all available workspaces without registering any of
			// them. A set that is not empty has every entry registered at level 2.
			if (cs.getWorkspacesM2().size()<=0) {
				cs.getWorkspacesM2().addAll(wsaM2);
			} else {
				iter = cs.getWorkspacesM2().iterator();
				while(iter.hasNext()) {
					Workspace w = (Workspace)iter.next();
					RepositoryServer.getRepositoryServer().registerWorkspace(w,2);
				}
			}
		}
        location.debugT(method, MMRResourceAccessor.getInstance().getMessageText(con, "2300"), new Object[]{con.getConnectionId()});
        location.exiting(method);
		return con;
	} // getConnection.

	/**
	 * Gets an existing connection with the specified connection id.
	 * 
	 * @param connectionId The id of the connection, which is used to identify the connection.
	 * @return Connection Returns the Connection Object which belongs to the given ID, or null if there is none.
	 * @see com.sap.ip.mmr.Connection#getConnectionId()
	 */
	public Connection getConnection(String connectionId) throws ResourceException {
		return (Connection)connections.get(connectionId);
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.ConnectionFactory#createConnectionSpec()
	 */
	public javax.resource.cci.ConnectionSpec createConnectionSpec() throws ResourceException {
		return new com.sap.ip.mmr.ConnectionSpec();
	}

	/* (non-Javadoc)
	 * Not implemented for MMR.
	 * @see javax.resource.cci.ConnectionFactory#getMetaData()
	 */
	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		return null;
	}

    /**
     * Sets the reference to this connection factory.
     * 
     * @param reference This is the new reference to this connection factory.
     * @see javax.naming.Reference
     */
    public void setReference(Reference reference) {
    	this.referenceJNDI = reference;
    } // end setReference.

    /**
     * Returns the reference to this connection factory.
     * 
     * @return Reference This is the reference to this connection factory, which is used for
     * JNDI.
     * @see javax.naming.Reference
     */
    public Reference getReference() {
        return this.referenceJNDI;
    } // end getReference.
    
    /**
     * Closes a connection.
     * 
     * This method is called by the connection itself.
     * When the last connection is closed, the RepositoryServer is finalized.
     *
     * @param connection this param gives me the connection that want's to be closed.
     */
    public void connectionClose(Connection connection) {
        if (connection == null) return;
        // Remove log from the server.
        RepositoryServer.getRepositoryServer().removeLog(connection.getConnectionSpec().getLog());
        // Removal is by ID, so closing the same connection twice removes it only once. However, if
        // the map is already empty, a second close finalizes the server again.
        synchronized (connections) {
        connections.remove(connection.getConnectionId());
        if (connections.size()==0) {
            try {
            // Finalization failures are logged and not rethrown, so close still goes on to release
            // the repository.
            RepositoryServer.getRepositoryServer().finalizer();
            } catch(BaseRuntimeException e) {
                e.log();
            } catch (BaseException ex) {
                ex.log();
            }
        } // end if.
        }
    } // end connectionClose.
    
    /**
     * @return String Return the connections as string in a HTML table.
     */
    public static String getConnectionsDescription() {
    	StringBuffer state = new StringBuffer();
    	state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
    	synchronized (ConnectionFactory.connections) {
    	Iterator iter = ConnectionFactory.connections.values().iterator(); 
    	while (iter.hasNext()) {
    		Connection con = (Connection)iter.next();
    		state.append("<tr>");
    		// The values are written into HTML without escaping.
    		state.append("<td>");state.append(con.getConnectionId());state.append("</td>");
    		state.append("<td>");state.append(con.getConnectionSpec().isReadOnly());state.append("</td>");
    		state.append("<td>");state.append((con.getConnectionSpec()).getProperties().toString());state.append("</td>");
    		state.append("</tr>");
    	} // end iterator.
    	}
    	state.append("</table>");
    	return state.toString();
    }

}

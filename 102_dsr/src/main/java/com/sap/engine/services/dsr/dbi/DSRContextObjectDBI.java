/*
 * Holds the per-thread DSR state for direct JDBC tracing. It adds the current connection to the
 * base context object and takes the user ID from that connection's context. If no user ID is set,
 * it falls back to "$_SYSTEM".
 */
package com.sap.engine.services.dsr.dbi;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.sql.jdbc.ConnectionWrapper;

public class DSRContextObjectDBI extends DSRContextObject {

    private ConnectionWrapper connection = null;

    public DSRContextObjectDBI() {
    }

    public void empty() {
        super.empty();
        connection = null;
    }

    public ConnectionWrapper getConnection() {
        return connection;
    }

    public void setConnection(ConnectionWrapper _connection) {
        this.connection = _connection;
        // A null connection clears the stored connection but leaves the previous user ID in place.
        if (connection != null) {
        	setUserID(connection.getConnectionContext().getUserName());
        }
    }

    /**
     * @see com.sap.engine.frame.core.thread.ContextObject#getInitialValue()
     */
    public ContextObject getInitialValue() {
        return new DSRContextObjectDBI();
    }

    public String getUserID() {
    	String user = super.getUserID();
    	// The default is stored, not just returned, so later calls and superclass code see
    	// "$_SYSTEM" as the set user ID.
    	if (user == null) {
    		setUserID( "$_SYSTEM" );
    		return super.getUserID();
    	} else {
    		return user;
    	}
    }

    protected boolean canOpenActionInternal(DsrIPassport rootPassport) {
    	// An action can only be opened with a root passport that is both non-null and valid.
    	return (rootPassport != null) && rootPassport.isValid();
    }

}

/*
 * Holds one request's details for the admin API. The constructor copies the request ID, command,
 * session token and both timestamps from a RequestInfo, and the getters return those stored
 * references.
 */
package com.brabelia.sap.admin.apiimpl;

import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.sap.admin.api.QueryInfo;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.RequestInfo;

import java.util.Date;

public class QueryInfoImpl implements QueryInfo {
    private RequestID requestID;
    private Command command;
    private SessionToken token;
    private Date submittedTimestamp;
    private Date processingTimestamp;
    public QueryInfoImpl(RequestInfo reqInfo) {
        requestID = reqInfo.getRequestID();
        command = reqInfo.getCommand();
        token = reqInfo.getSessionToken();
        submittedTimestamp = reqInfo.getSubmittedTimestamp();
        processingTimestamp = reqInfo.getProcessingTimestamp();
    }
    public RequestID getRequestID() {
        return requestID;
    }
    public SessionToken getSessionToken() {
        return token;
    }

    public Date getSubmittedTimestamp() {
        return submittedTimestamp;
    }
    public Date getProcessingTimestamp() {
        return processingTimestamp;
    }
    
    /**
     * Renders the stored command with toString on each call, so a null command would fail here.
     */
    public String getCommand() {
		return command.toString();
	}
    
    /**
     * Joins the request ID and the command text with " : " between them, going through getCommand.
     */
    public String toString() {
        return requestID + " : " + this.getCommand();   //$NON-NLS-1$ 
    }
}

package com.brabelia.sap.admin.apiimpl;

import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.sap.admin.api.SessionInfo;

/**
 * A session as the admin API shows it: its user, and the session's ID for the calls that act on
 * it (its queries, terminating it).
 */
public class SessionInfoImpl implements SessionInfo {

    private String userName;
    private BrabeLiaSessionID sessionID;

    public SessionInfoImpl(String userName, BrabeLiaSessionID sessionID) {
        this.userName = userName;
        this.sessionID = sessionID;
    }

    public String getUserName() {
        return userName;
    }

    public BrabeLiaSessionID getSessionID() {
        return sessionID;
    }

    public String toString() {
        return userName + " (" + sessionID + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}

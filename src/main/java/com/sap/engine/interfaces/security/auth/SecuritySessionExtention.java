package com.sap.engine.interfaces.security.auth;

import com.sap.engine.interfaces.security.SecuritySession;

/**
 *  The security session as the security service implements it: besides the session itself,
 *  whether it is still valid, and how the user's log-out is to end the HTTP sessions bound to it.
 */
public interface SecuritySessionExtention extends SecuritySession {

    /**
     * Returns false once the session has been invalidated.
     */
    boolean isValid();

    /**
     * Sets the HTTP session to end on log-out, and whether the log-out is global (ends the
     * user's other sessions too).
     */
    void setLogoutParameters(String jsessionid, boolean globalLogout);
}

package com.sap.engine.interfaces.security;

import com.sap.engine.frame.core.thread.ContextObject;
import javax.security.auth.Subject;

/**
 *  The security data of a thread's context (the context object named "security"): the security
 *  session the thread runs in, a run-as subject, and listeners told when the session changes.
 */
public interface SecurityContextObject extends ContextObject {

    /**
     * Returns the security session the thread runs in.
     */
    SecuritySession getSession();

    /**
     * Sets the security session the thread runs in.
     */
    void setSession(SecuritySession session);

    /**
     * Returns true while the log-on of the session is not finished.
     */
    boolean isAuthenticationPending();

    /**
     * Runs the thread as the given subject from now on; <null> returns to the caller's identity.
     */
    void runAs(Subject subject);

    /**
     * Registers the listener for changes of the session; permanent listeners stay registered
     * when the context object is emptied.
     */
    void addListener(SecurityContextObjectListener listener, boolean permanent);

    void removeListener(SecurityContextObjectListener listener);
}

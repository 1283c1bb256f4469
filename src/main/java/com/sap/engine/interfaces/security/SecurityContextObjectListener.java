package com.sap.engine.interfaces.security;

/**
 *  Told when the security session of a thread's context changes.
 */
public interface SecurityContextObjectListener {

    /**
     * The session of the context changed to the one given.
     *
     * @param isAnonymous whether the new session is that of the anonymous user
     * @param change the kind of change
     */
    void sessionChanged(SecurityContextObject context, SecuritySession session, boolean isAnonymous, int change);
}

package com.sap.engine.interfaces.security;

import javax.security.auth.Subject;

/**
 *  The security session of a logged-on user: its principal and subject, how long it lives, and
 *  the listeners told when it ends.
 */
public interface SecuritySession {

    String getAuthenticationConfiguration();

    long getCreationTime();

    long getSessionNumber();

    long getExpirationPeriod();

    long getLastAccessed();

    java.security.Principal getPrincipal();

    Subject getSubject();

    void registerListener(SessionListener listener);

    void setExpirationPeriod(long expirationPeriod);

    void unregisterListener(SessionListener listener);

}

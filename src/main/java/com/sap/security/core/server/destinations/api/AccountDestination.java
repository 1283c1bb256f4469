package com.sap.security.core.server.destinations.api;

import javax.security.auth.Subject;

/**
 * A destination of the type "Account": the account a resource adapter signs in to its backend
 * with, given as the subject holding the account's credentials and the name of the authentication
 * mechanism the credentials are for.
 */
public interface AccountDestination extends Destination {

    /**
     * Returns the subject with the credentials of the account.
     */
    public Subject getAuthenticationSubject() throws ConfigurationException;

    /**
     * Returns the authentication mechanism of the account, as named in the resource adapter's
     * descriptor (for example BasicPassword).
     */
    public String getAuthenticationMechanism();
}

package com.sap.security.core.server.jaas.spnego.krb5.cache;

/**
 * A token could not be stored in the replay cache: it was consumed before.
 */
public class SPNEGOCacheException extends Exception {

    private static final long serialVersionUID = 1L;

    public SPNEGOCacheException(String message) {
        super(message);
    }
}

/*
 * Narrower storage exception declared by the manager's load and persist-by-session methods, so
 * callers can catch it apart from other storage errors or together with them through the base
 * type.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

public class UndeplDataStorageNotFoundException extends UndeplDataStorageException {

    static final long serialVersionUID = 1309609072904562545L;

    public UndeplDataStorageNotFoundException(String patternKey) {
        super(patternKey);
    }

    public UndeplDataStorageNotFoundException(String patternKey, Throwable cause) {
        super(patternKey, cause);
    }

    public UndeplDataStorageNotFoundException(String patternKey, Object[] parameters, Throwable cause) {
        super(patternKey, parameters, cause);
    }

}

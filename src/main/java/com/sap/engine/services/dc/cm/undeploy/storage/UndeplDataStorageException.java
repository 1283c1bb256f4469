/*
 * Checked error for undeployment data storage; each constructor passes a message pattern key, plus
 * optional format parameters and a cause, straight on to DCBaseException.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

import com.sap.engine.services.dc.util.exception.DCBaseException;

public class UndeplDataStorageException extends DCBaseException {

    /**
     * A fixed serial version id keeps serialized instances of this class compatible.
     */
    static final long serialVersionUID = -844978309589161894L;
    
    public UndeplDataStorageException(String patternKey) {
        super(patternKey);
    }

    public UndeplDataStorageException(String patternKey, Throwable cause) {
        super(patternKey, cause);
    }

    public UndeplDataStorageException(String patternKey, Object[] parameters, Throwable cause) {
        super(patternKey, parameters, cause);
    }

}

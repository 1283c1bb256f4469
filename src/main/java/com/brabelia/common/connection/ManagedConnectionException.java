package com.brabelia.common.connection;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * A managed connection (to the session or membership store) could not be had or used.
 */
public class ManagedConnectionException extends BrabeLiaComponentException {

    public ManagedConnectionException(String code, String message) {
        super(code, message);
    }
}

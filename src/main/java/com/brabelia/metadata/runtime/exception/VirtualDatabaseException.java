package com.brabelia.metadata.runtime.exception;

import com.brabelia.api.exception.BrabeLiaException;

/**
 * A virtual database could not be read, found or changed.
 */
public class VirtualDatabaseException extends BrabeLiaException {

    public VirtualDatabaseException(String code, String message) {
        super(code, message);
    }

    public VirtualDatabaseException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

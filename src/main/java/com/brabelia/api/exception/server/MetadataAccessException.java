package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * The metadata could not be read.
 */
public class MetadataAccessException extends BrabeLiaComponentException {

    public MetadataAccessException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

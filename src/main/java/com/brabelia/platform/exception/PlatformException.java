package com.brabelia.platform.exception;

import com.brabelia.api.exception.BrabeLiaException;

/**
 * A failure of the platform (its registry, VM controllers, resource pools).
 */
public class PlatformException extends BrabeLiaException {

    public PlatformException() {
        super();
    }

    public PlatformException(String message) {
        super(message);
    }

    public PlatformException(String code, String message) {
        super(code, message);
    }

    public PlatformException(Throwable e, String message) {
        super(e, message);
    }

    public PlatformException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

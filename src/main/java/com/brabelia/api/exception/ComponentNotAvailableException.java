package com.brabelia.api.exception;

/**
 * The component a call is for is found but does not take calls now.
 */
public class ComponentNotAvailableException extends BrabeLiaComponentException {

    public ComponentNotAvailableException(String code, String message) {
        super(code, message);
    }

    public ComponentNotAvailableException(Throwable e, String message) {
        super(e, message);
    }

    public ComponentNotAvailableException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

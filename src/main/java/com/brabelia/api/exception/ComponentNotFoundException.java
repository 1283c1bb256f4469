package com.brabelia.api.exception;

/**
 * The component a call is for (a service, a product, a server) is not found.
 */
public class ComponentNotFoundException extends BrabeLiaComponentException {

    public ComponentNotFoundException(String code, String message) {
        super(code, message);
    }

    public ComponentNotFoundException(Throwable e, String message) {
        super(e, message);
    }

    public ComponentNotFoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

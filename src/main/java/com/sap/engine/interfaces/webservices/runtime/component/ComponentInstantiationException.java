package com.sap.engine.interfaces.webservices.runtime.component;

/**
 *  Thrown where a runtime component of a web service (an implementation container, a protocol,
 *  a transport binding) cannot be created.
 */
public class ComponentInstantiationException extends Exception {

    private static final long serialVersionUID = 42L;

    public ComponentInstantiationException(String message) {
        super(message);
    }

    public ComponentInstantiationException(String message, Throwable cause) {
        super(message, cause);
    }
}

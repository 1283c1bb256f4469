/*
 * Adds no state to RegistryException; the five constructors accept an optional cause, error code
 * and message and forward them unchanged, so handlers distinguish it only by type.
 */
package com.brabelia.platform.registry.exception;

/**
 * Signals that a VMController object is already bound.
 */
public class VMControllerAlreadyBoundException extends RegistryException {

    public VMControllerAlreadyBoundException() {
        super();
    }

    public VMControllerAlreadyBoundException(String message) {
        super(message);
    }

    public VMControllerAlreadyBoundException(String code, String message) {
        super(code,message);
    }

    public VMControllerAlreadyBoundException(Throwable e, String message) {
        super(e, message);
    }

    public VMControllerAlreadyBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

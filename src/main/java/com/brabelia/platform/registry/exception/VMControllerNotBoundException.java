/*
 * RegistryException subtype for a VM controller that is not bound; like its siblings it only
 * forwards cause, code and message to the superclass.
 */
package com.brabelia.platform.registry.exception;

public class VMControllerNotBoundException extends RegistryException {

    public VMControllerNotBoundException() {
        super();
    }

    public VMControllerNotBoundException(String message) {
        super(message);
    }

    public VMControllerNotBoundException(String code, String message) {
        super(code,message);
    }

    public VMControllerNotBoundException(Throwable e, String message) {
        super(e, message);
    }

    public VMControllerNotBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

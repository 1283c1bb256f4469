/*
 * RegistryException subtype for a service that is not bound; all five constructors forward their
 * arguments to the matching superclass constructor.
 */
package com.brabelia.platform.registry.exception;

public class ServiceNotBoundException extends RegistryException {

    public ServiceNotBoundException() {
        super();
    }

    public ServiceNotBoundException(String message) {
        super(message);
    }

    public ServiceNotBoundException(String code, String message) {
        super(code, message);
    }

    public ServiceNotBoundException(Throwable e, String message) {
        super(e, message);
    }

    public ServiceNotBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

/*
 * RegistryException subtype for a service that is already bound; catching RegistryException also
 * catches it, since it adds no fields or behaviour.
 */
package com.brabelia.platform.registry.exception;

public class ServiceAlreadyBoundException extends RegistryException {

    public ServiceAlreadyBoundException() {
        super();
    }

    public ServiceAlreadyBoundException(String message) {
        super(message);
    }

    public ServiceAlreadyBoundException(String code, String message) {
        super(code,message);
    }

    public ServiceAlreadyBoundException(Throwable e, String message) {
        super(e, message);
    }

    public ServiceAlreadyBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

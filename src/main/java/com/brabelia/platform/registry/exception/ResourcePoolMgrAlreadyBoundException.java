/*
 * RegistryException subtype for a resource pool manager that is already bound; it adds no state,
 * so callers tell it apart only by its type.
 */
package com.brabelia.platform.registry.exception;

public class ResourcePoolMgrAlreadyBoundException extends RegistryException {

    public ResourcePoolMgrAlreadyBoundException() {
        super();
    }

    public ResourcePoolMgrAlreadyBoundException(String message) {
        super(message);
    }

    public ResourcePoolMgrAlreadyBoundException(String code, String message) {
        super(code,message);
    }

    public ResourcePoolMgrAlreadyBoundException(Throwable e, String message) {
        super(e, message);
    }

    public ResourcePoolMgrAlreadyBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

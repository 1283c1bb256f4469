/*
 * RegistryException subtype for a resource pool manager that is not bound; its five constructors
 * forward to RegistryException and add nothing else.
 */
package com.brabelia.platform.registry.exception;

public class ResourcePoolMgrNotBoundException extends RegistryException {

    public ResourcePoolMgrNotBoundException() {
        super();
    }

    public ResourcePoolMgrNotBoundException(String message) {
        super(message);
    }

    public ResourcePoolMgrNotBoundException(String code, String message) {
        super(code,message);
    }

    public ResourcePoolMgrNotBoundException(Throwable e, String message) {
        super(e, message);
    }

    public ResourcePoolMgrNotBoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

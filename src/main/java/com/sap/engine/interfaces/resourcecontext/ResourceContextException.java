package com.sap.engine.interfaces.resourcecontext;

/**
 *  Thrown where a resource context cannot enter or leave a method, or cannot release the
 *  connections it holds.
 */
public class ResourceContextException extends Exception {

    private static final long serialVersionUID = 42L;

    public ResourceContextException(String message) {
        super(message);
    }

    public ResourceContextException(String message, Throwable cause) {
        super(message, cause);
    }
}

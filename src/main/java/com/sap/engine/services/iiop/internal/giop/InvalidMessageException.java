/*
 * Unchecked exception whose getMessage returns exactly the reason passed to the constructor.
 */
package com.sap.engine.services.iiop.internal.giop;

public class InvalidMessageException extends RuntimeException {

    private String reason;

    public InvalidMessageException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getMessage() {
        return reason;
    }
}

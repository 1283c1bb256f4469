/*
 * Checked exception for failures such as initializing the data reader in service start; it can
 * carry a message, a cause, both or neither.
 */
package com.sap.engine.services.appadmin;

public class ACAException extends Exception {

    public ACAException() {
        super();
    }

    public ACAException(String message) {
        super(message);
    }

    public ACAException(Throwable cause) {
        super(cause);

    }

    public ACAException(String message, Throwable cause) {
        super(message, cause);

    }

}

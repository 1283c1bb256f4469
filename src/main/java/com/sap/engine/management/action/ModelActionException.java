/*
 * Checked exception that model domains throw when processing a model action fails; its four
 * constructors pass message and cause straight to Exception.
 */
package com.sap.engine.management.action;

public class ModelActionException extends Exception {
    public ModelActionException() {
    }

    public ModelActionException(String message) {
        super(message);
    }

    public ModelActionException(Throwable cause) {
        super(cause);
    }

    public ModelActionException(String message, Throwable cause) {
        super(message, cause);
    }
}

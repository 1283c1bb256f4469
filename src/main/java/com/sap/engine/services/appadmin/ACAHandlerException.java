/*
 * Checked exception that can carry a message, a cause or both, but whose cause constructors accept
 * only an Exception, not any Throwable.
 */
package com.sap.engine.services.appadmin;

public class ACAHandlerException extends Exception {
    
    public ACAHandlerException() {
        super();
    }

    public ACAHandlerException(String msg) {
        super(msg);    
    }
    
    public ACAHandlerException(Exception ex) {
        super(ex);    
    }
    
    public ACAHandlerException(String msg, Exception ex) {
        super(msg, ex);    
    }
}

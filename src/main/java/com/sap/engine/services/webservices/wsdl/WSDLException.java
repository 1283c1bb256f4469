/*
 * Checked exception whose constructors forward an optional message and an optional wrapped
 * Exception to the superclass.
 */
package com.sap.engine.services.webservices.wsdl;

public class WSDLException extends Exception {

    public WSDLException() {
        super();
    }

    public WSDLException(String s) {
        super(s);
    }

    public WSDLException(Exception e) {
        super(e);
    }

    public WSDLException(String s, Exception e) {
        super(s, e);
    }
}

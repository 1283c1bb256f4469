package com.sap.security.core.server.xmlbind.exception;

import com.sap.security.core.server.util0.IDMessage;

/**
 * The mapping data or the classes it names are wrong (unknown types, missing setters, handlers
 * of the wrong interface, classes that cannot be instantiated).
 */
public class XMLBindConfigException extends XMLBindException {

    static final long serialVersionUID = 1L;

    public XMLBindConfigException(IDMessage message, Throwable cause) {
        super(message, cause);
    }
}

package com.sap.security.core.server.xmlbind.exception;

import com.sap.security.core.server.util0.IDMessage;

/**
 * The XML document does not fit the mapping data (unknown elements or types, values that
 * cannot be parsed, fields not allowed).
 */
public class XMLBindDocumentException extends XMLBindException {

    static final long serialVersionUID = 1L;

    public XMLBindDocumentException(IDMessage message, Throwable cause) {
        super(message, cause);
    }
}

package com.sap.security.core.server.xmlbind.exception;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

/**
 * Failure of the XML binding (marshalling, unmarshalling, reading the mapping data), carrying an
 * XMLBindMessage and the causing throwable.
 */
public class XMLBindException extends IDException {

    static final long serialVersionUID = 1L;

    public XMLBindException(IDMessage message, Throwable cause) {
        super(message, cause);
    }
}

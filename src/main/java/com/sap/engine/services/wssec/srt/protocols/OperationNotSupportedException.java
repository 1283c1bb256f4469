/*
 * Checked exception built from an IDMessage and a cause, declared by operations a proxy type
 * cannot perform.
 */
package com.sap.engine.services.wssec.srt.protocols;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

public class OperationNotSupportedException extends IDException {

    public OperationNotSupportedException(IDMessage msg, Throwable cause) {
        super(msg, cause);
    }
}

/*
 * Abstract base that makes each protection exception an IllegalStateException, so callers need not
 * declare it.
 */
package com.sap.engine.session.runtime;

public abstract class ProtectionException extends IllegalStateException {

    public ProtectionException(String msg) {
        super(msg);
    }

}

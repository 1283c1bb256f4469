/*
 * Unchecked ProtectionException subtype that only passes its message to the parent constructor.
 */
package com.sap.engine.session.runtime;

public class SecureIdProtectionException extends ProtectionException {

    public SecureIdProtectionException(String msg) {
        super(msg);
    }

}

/*
 * Unchecked ProtectionException subtype that only passes its message to the parent constructor.
 */
package com.sap.engine.session.runtime;

public class MarkIdProtectionException extends ProtectionException {

    public MarkIdProtectionException(String msg) {
        super(msg);
    }

}

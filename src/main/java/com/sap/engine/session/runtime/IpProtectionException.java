/*
 * Unchecked ProtectionException subtype that only passes its message to the parent constructor.
 */
package com.sap.engine.session.runtime;

public class IpProtectionException extends ProtectionException {

    public IpProtectionException(String msg) {
        super(msg);
    }

}

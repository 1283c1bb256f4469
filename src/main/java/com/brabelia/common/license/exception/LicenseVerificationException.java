/*
 * A LicenseException subtype with no state of its own. Each constructor passes its cause, code and
 * message unchanged to the matching superclass constructor.
 */
package com.brabelia.common.license.exception;

public class LicenseVerificationException extends LicenseException {
    public LicenseVerificationException() {
        super();
    }

    public LicenseVerificationException(String message) {
        super(message);
    }

    public LicenseVerificationException(String code, String message) {
        super(code, message);
    }

    public LicenseVerificationException(Throwable e, String message) {
        super(e, message);
    }

    public LicenseVerificationException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}

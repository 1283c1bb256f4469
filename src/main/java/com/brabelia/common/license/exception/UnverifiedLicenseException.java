/*
 * A stateless LicenseException subtype. Its five constructors pass their cause, code and message
 * arguments straight to the superclass.
 */
package com.brabelia.common.license.exception;

public class UnverifiedLicenseException extends LicenseException {
	public UnverifiedLicenseException() {
		super();
	}

	public UnverifiedLicenseException(String message) {
		super(message);
	}

	public UnverifiedLicenseException(String code, String message) {
		super(code, message);
	}

	public UnverifiedLicenseException(Throwable e, String message) {
		super(e, message);
	}

	public UnverifiedLicenseException(Throwable e, String code, String message) {
		super(e, code, message);
	}
	
}

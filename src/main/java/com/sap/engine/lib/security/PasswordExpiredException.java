/*
 * An exception for an expired password; as an IOException it passes through IOException throws
 * clauses and catch blocks.
 */
package com.sap.engine.lib.security;

import java.io.IOException;

public class PasswordExpiredException extends IOException {

	public PasswordExpiredException(String msg) {
		super(msg);
	}

	public PasswordExpiredException() {
	}
}

/*
 * A PasswordCallback subtype with no added behavior, so handlers can tell it apart only by its
 * class.
 */
package com.sap.engine.lib.security;

import javax.security.auth.callback.PasswordCallback;

public class PasswordChangeCallback extends PasswordCallback {

	public PasswordChangeCallback(String prompt, boolean echoOn) {
		super(prompt, echoOn);
	}
}

/*
 * Carries one authentication's logon user name and callback handler into the rule engine, which
 * looks the user up by that name and reads HTTP headers through the handler.
 */
package com.sap.engine.services.security.authentication.logonpolicy.ruleengine;

import javax.security.auth.callback.CallbackHandler;

/**
 * Properties of the current authentication. 
 */
public class AuthenticationProperties {
	private String userName;
	/**
	 * May be null: HTTP header conditions then get no header value and count as not matched.
	 */
	private CallbackHandler callbackHandler;
	
	public AuthenticationProperties(String userName, CallbackHandler callbackHandler) {
		this.userName = userName;
		this.callbackHandler = callbackHandler;
	}

	public String getUserName() {
		return userName;
	}
	
	public CallbackHandler getCallbackHandler() {
		return callbackHandler;
	}
	
}

package com.sap.engine.services.monitor.agent.client;

/**
 * A password value of a CCMS agent configuration: its own type, so that tables show and edit it
 * masked. Its string is the password's text, as the configuration file stores it.
 */
public class Password {

	private final String password;

	public Password(String password) {
		this.password = password;
	}

	public String toString() {
		return password;
	}
}

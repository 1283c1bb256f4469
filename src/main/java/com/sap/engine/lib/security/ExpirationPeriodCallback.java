/*
 * A JAAS callback that asks for an expiration period: the constructor sets a prompt and an
 * optional default, and the handler stores its answer through setExpirationPeriod.
 */
package com.sap.engine.lib.security;

import javax.security.auth.callback.Callback;

public class ExpirationPeriodCallback implements Callback {

	/**
	 * A value of -1 means no period was given; the two-argument constructor rejects zero or
	 * negative defaults, so a set default is always positive.
	 */
	private long defaultExpirationPeriod = -1;
	private long inputExpirationPeriod = -1;
	private String prompt = null;

	public ExpirationPeriodCallback(String prompt) {
		if(prompt == null || prompt.length() == 0) throw new IllegalArgumentException();
		this.prompt = prompt;
		this.defaultExpirationPeriod = -1;
	    this.inputExpirationPeriod = -1;
	}

	public ExpirationPeriodCallback(String prompt, long expirationPeriod) {
		if((prompt == null || prompt.length() == 0) || (expirationPeriod <= 0)) throw new IllegalArgumentException();
		this.prompt = prompt;
		this.defaultExpirationPeriod = expirationPeriod;
	    this.inputExpirationPeriod = -1;
	}

	public String getPrompt() {
		return prompt;
	}

	public long getDefaultExpirationPeriod() {
		return defaultExpirationPeriod;
	}

	/**
	 * Accepts any value, including 0 or negative values.
	 */
	public void setExpirationPeriod(long expirationPeriod) {
		this.inputExpirationPeriod = expirationPeriod;
	}

	public long getExpirationPeriod() {
		return inputExpirationPeriod;
	}
}

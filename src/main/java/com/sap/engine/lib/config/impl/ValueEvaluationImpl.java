/*
 * Holds the outcome of one value evaluation: the resulting string, a success flag and any
 * throwable. All three are set by the constructor and returned unchanged by the getters.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.lib.config.api.ValueEvaluation;

public class ValueEvaluationImpl implements ValueEvaluation {

	protected String value = null;
	protected boolean isSuccessful = false;
	protected Throwable exception = null;

	public ValueEvaluationImpl(String value, boolean success, Throwable exception) {
		this.value = value;
		this.isSuccessful = success;
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

	public String getResult() {
		return value;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

}

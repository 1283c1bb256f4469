/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

/**
 * Names the handler method an action calls, whether the action validates input first, and the
 * parameters it declares (pairs of name and type name).
 */
public abstract class GCIActionEventHandlerEnum {

	protected static final Object[] NO_PARAMETERS = new Object[0];

	private final String handlerName;
	private final boolean validating;
	private final Object[] declaredParameters;

	protected GCIActionEventHandlerEnum(String handlerName, boolean validating, Object[] declaredParameters) {
		this.handlerName = handlerName;
		this.validating = validating;
		this.declaredParameters = declaredParameters;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public boolean isValidating() {
		return validating;
	}

	public Object[] getDeclaredParameters() {
		return declaredParameters;
	}

	public String toString() {
		return handlerName;
	}
}

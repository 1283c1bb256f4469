/*
 * Carries a regeneration flag and a byte-array marker as one value; the no-argument constructor
 * leaves the flag false and the marker null.
 */
package com.sap.engine.services.servlets_jsp.server.runtime.context;

public class SessionRegenerationContext {

	private boolean shouldRegenerate;
	private byte[] marker;
	
	public SessionRegenerationContext() {
		super();
		shouldRegenerate = false;
	}
	
	public SessionRegenerationContext(boolean shouldRegenerate, byte[] marker) {
		super();
		this.shouldRegenerate = shouldRegenerate;
		this.marker = marker;
	}

	public boolean isShouldRegenerate() {
		return shouldRegenerate;
	}

	public byte[] getMarker() {
		return marker;
	}

	public void setShouldRegenerate(boolean shouldRegenerate) {
		this.shouldRegenerate = shouldRegenerate;
	}

	/**
	 * The array is kept by reference, so later changes by the caller show through getMarker.
	 */
	public void setMarker(byte[] marker) {
		this.marker = marker;
	}
}

package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for an identity subject of a connection definition's principal mapping: the callers
 * (caller-principal, may be null) mapped to one resource principal (resource-principal).
 */
public  class IdentitySubjectType implements java.io.Serializable, Cloneable, IdenticObject {

	private  CallerPrincipalType callerPrincipal;

	public void setCallerPrincipal(CallerPrincipalType newCallerPrincipal) {
		this.callerPrincipal = newCallerPrincipal;
	}

	public CallerPrincipalType getCallerPrincipal() {
		return this.callerPrincipal;
	}

	private  ResourcePrincipalType resourcePrincipal;

	public void setResourcePrincipal(ResourcePrincipalType newResourcePrincipal) {
		this.resourcePrincipal = newResourcePrincipal;
	}

	public ResourcePrincipalType getResourcePrincipal() {
		return this.resourcePrincipal;
	}

	/**
	 * Uses the identity hash from Object, so two beans of equal content still get different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}

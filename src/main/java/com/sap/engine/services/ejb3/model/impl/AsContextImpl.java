/*
 * Holds the authentication settings of an IOR security configuration, namely the method, the realm
 * and whether authentication is required. It is a low-level child element with the fixed name
 * "as-context".
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AsContext;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.ModelElement;

public class AsContextImpl extends LowLevelModelElementImpl implements AsContext {
	private static final long serialVersionUID = -502940646040901922L;
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	
	private String authMethod;
	private String realm;
	/**
	 * Defaults to false until setRequired is called, while authMethod and realm stay null until
	 * they are set.
	 */
	private boolean required;

	public AsContextImpl(ModelElement _parent) {
		super(_parent, "as-context");
	}

	/**
	 * The parent passed to the constructor must be an IORSecurityConfig, or this cast throws
	 * ClassCastException.
	 */
	public IORSecurityConfig getIORSecurityConfig() {
		return (IORSecurityConfig) getParentElement();
	}
	
	public String getAuthMethod() {
		return authMethod;
	}

	public String getRealm() {
		return realm;
	}

	public boolean isRequired() {
		return required;
	}

	public void setAuthMethod(String authMethod) {
		this.authMethod = authMethod;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

}

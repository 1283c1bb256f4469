/*
 * Holds the transport settings of an IOR security configuration as four strings: integrity,
 * confidentiality, trust in target and trust in client. Every instance is created under the fixed
 * name "transport-config", so each one under a parent carries the same unique name. The getters
 * return null for any value never set.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransportConfig;

public class TransportConfigImpl extends LowLevelModelElementImpl implements TransportConfig {
  
	private static final long serialVersionUID = -8500893954495401681L;
	
	private String integrity;
	
	private String confidentiallity;
	
	private String establishTrustInTarget;
	
	private String establishTrustInClient;

	public TransportConfigImpl(ModelElement _parent) {
		super(_parent, "transport-config");
	}

	/**
	 * Casts the parent, and fails with ClassCastException if the element was built under anything
	 * other than an IORSecurityConfig.
	 */
	public IORSecurityConfig getIORSecurityConfig() {
		return (IORSecurityConfig) getParentElement();
	}

	public String getIntegrity() {
		return integrity;
	}

	public String getConfidentiallity() {
		return confidentiallity;
	}

	public String getEstablishTrustInTarget() {
		return establishTrustInTarget;
	}

	public String getEstablishTrustInClient() {
		return establishTrustInClient;
	}
	
	public void setIntegrity(String integrity) {
		this.integrity = integrity;
	}

	public void setConfidentiallity(String confidentiallity) {
		this.confidentiallity = confidentiallity;
	}

	public void setEstablishTrustInTarget(String establishTrustInTarget) {
		this.establishTrustInTarget = establishTrustInTarget;
	}
	
	public void setEstablishTrustInClient(String establishTrustInClient) {
		this.establishTrustInClient = establishTrustInClient;
	}
}

/*
 * Holds the home interface name, the component interface name and a local flag describing RFC
 * access to a bean. There are no setters, so all three values are fixed by the constructor.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.RFCAccess;

public class RFCAccessImpl implements RFCAccess {
	private static final long serialVersionUID = -2195451494786214374L;
	
	private String homeInterface;
	private String componentInterface;
	private boolean isLocal;
	
	public RFCAccessImpl(String homeInterface, String componentInterface, boolean isLocal) {
		this.homeInterface = homeInterface;
		this.componentInterface = componentInterface;
		this.isLocal = isLocal;
	}
	
	public String getHomeInterface() {
		return this.homeInterface;
	}
	
	public String getComponentInterface() {
		return this.componentInterface;
	}

	public boolean isLocal() {
		return this.isLocal;
	}
	
}

package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for a resource principal of an identity subject: the user name and password that the
 * connections of the mapped callers are opened with.
 */
public  class ResourcePrincipalType implements java.io.Serializable, Cloneable, IdenticObject {

	private  String userName;

	public void setUserName(String newUserName) {
		this.userName = newUserName;
	}

	public String getUserName() {
		return this.userName;
	}

	private  String userPassword;

	public void setUserPassword(String newUserPassword) {
		this.userPassword = newUserPassword;
	}

	public String getUserPassword() {
		return this.userPassword;
	}

	/**
	 * Uses the identity hash from Object, so two beans of equal content still get different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}

/*
 * Represents an identity by a name that alone decides equality and hashing, plus a changeable
 * authentication method shown by toString. The hash is computed once from the name. The
 * AUTH_METHOD_* constants are string values for that method, whose default is AUTH_METHOD_UNKNOWN.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;

/**
 * Basic implementation of the default security individual principal interface.
 */
public class Principal implements java.security.Principal, Serializable {

	private int hashValue = -1;

	private String name = "unknown";

	/**
	 * The name must be non-null, since its hash is taken here and equals calls name.equals.
	 */
	public Principal(String name) {
		this.name = name;
		hashValue = name.hashCode();
	}

	/**
	 * Any Principal subtype with the same name matches here; the two subclasses narrow this by
	 * checking their own type first.
	 */
	public boolean equals(Object alien) {
		if (alien instanceof Principal && name.equals(((Principal) alien).getName())) {
			return true;
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public int hashCode() {
		return hashValue;
	}

	public String toString() {
		return name + " (authentication method: " + authenticationMethod + ")";
	}

  public static final String AUTH_METHOD_UNKNOWN = "unknown"; //$NON-NLS-1$

  public static final String AUTH_METHOD_PASSWORD = "password"; //$NON-NLS-1$

  public static final String AUTH_METHOD_DIGEST = "digest"; //$NON-NLS-1$

  public static final String AUTH_METHOD_CERTIFICATE = "certificate"; //$NON-NLS-1$

  public static final String AUTH_METHOD_SAP_LOGON_TICKET = "mysapsso2"; //$NON-NLS-1$

  public static final String AUTH_METHOD_SAP_ASSERTION_TICKET = "assertionticket"; //$NON-NLS-1$



  public static final String AUTH_METHOD_SAML_ARTIFACT = "samlartifact";

  public static final String AUTH_METHOD_WSSEC_SAML = "wssecsaml";

  public static final String AUTH_METHOD_HEADER_VARIABLE = "headervariable";

  /**
   * Changing the method does not affect equals or hashCode.
   */
  public void setAuthenticationMethod(String authenticationMethod) {
    this.authenticationMethod = authenticationMethod;
  }

  public String getAuthenticationMethod() {
    return authenticationMethod;
  }

  private String authenticationMethod = AUTH_METHOD_UNKNOWN;

}

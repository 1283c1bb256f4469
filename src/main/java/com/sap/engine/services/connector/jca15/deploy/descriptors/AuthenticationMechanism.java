package com.sap.engine.services.connector.jca15.deploy.descriptors;


import java.io.Serializable;

/**
 * An authentication-mechanism of an outbound resource adapter: its type, the credential interface it
 * takes and a description.
 */
public class AuthenticationMechanism implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private String authenticationMechanismType;

  private String credentialInterface;

  private String description;

  public AuthenticationMechanism() {
  }

  public String getAuthenticationMechanismType() {
    return authenticationMechanismType;
  }

  public void setAuthenticationMechanismType(String authenticationMechanismType) {
    this.authenticationMechanismType = authenticationMechanismType;
  }

  public String getCredentialInterface() {
    return credentialInterface;
  }

  public void setCredentialInterface(String credentialInterface) {
    this.credentialInterface = credentialInterface;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * A copy of this descriptor.
   */
  public Object clone() {
    AuthenticationMechanism copy;
    try {
      copy = (AuthenticationMechanism) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
    return copy;
  }
}

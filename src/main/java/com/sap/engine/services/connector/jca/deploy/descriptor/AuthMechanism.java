package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;
import java.util.Vector;

/**
 * An authentication mechanism that a resource adapter supports: its type (such as BasicPassword or
 * Kerbv5), the credential interface it takes and a description.
 */
public class AuthMechanism implements Serializable {

  private static final long serialVersionUID = 1L;

  private String authMechType;

  private String credentialInterface;

  private String description;

  private Vector warnings;

  public AuthMechanism() {
  }

  public AuthMechanism(String authMechType, String credentialInterface, String description) {
    this.authMechType = authMechType;
    this.credentialInterface = credentialInterface;
    this.description = description;
  }

  public String getAuthMechType() {
    return authMechType;
  }

  public void setAuthMechType(String authMechType) {
    this.authMechType = authMechType;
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

  public Vector getWarnings() {
    return warnings;
  }

  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  public Object clone() {
    AuthMechanism cloning = new AuthMechanism(authMechType, credentialInterface, description);
    cloning.warnings = (warnings == null) ? null : (Vector) warnings.clone();
    return cloning;
  }

}

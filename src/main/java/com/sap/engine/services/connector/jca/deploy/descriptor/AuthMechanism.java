package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;
import java.util.Vector;

/**
 * An authentication mechanism that a resource adapter supports: its type (such as BasicPassword or
 * Kerbv5), the credential interface it takes and a description.
 */
public class AuthMechanism implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String BASIC_PASSWORD = "BasicPassword";
  public static final String SAP_ASSERTION_TICKET = "SAPAssertionTicket";
  public static final String PASSWORD_CREDENTIAL = "javax.resource.spi.security.PasswordCredential";

  /** The mechanisms the server can authenticate with, as the deployment warnings name them. */
  public static final String SUPPORTED_AUTH_MECHS = BASIC_PASSWORD + "=[" + PASSWORD_CREDENTIAL + "], " + SAP_ASSERTION_TICKET;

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

  /**
   * @return whether the server supports the mechanism: BasicPassword with PasswordCredential, or
   * SAPAssertionTicket (SAP logon)
   */
  private static boolean isSupported(AuthMechanism mech) {
    if (mech == null) {
      return false;
    }
    return (BASIC_PASSWORD.equals(mech.getAuthMechType()) && PASSWORD_CREDENTIAL.equals(mech.getCredentialInterface()))
        || SAP_ASSERTION_TICKET.equals(mech.getAuthMechType());
  }

  /**
   * @return the first of the adapter's mechanisms that the server supports with its credential
   * interface, or null if there is none
   */
  public static AuthMechanism getSupportedAuthenticationMechanism(AuthMechanism[] authMechs) {
    if (authMechs != null) {
      for (int i = 0; i < authMechs.length; i++) {
        if (isSupported(authMechs[i])) {
          return authMechs[i];
        }
      }
    }
    return null;
  }

  /**
   * The mechanism used, kept as older releases chose it: the first of the adapter's mechanisms
   * whose type the server supports; BasicPassword with PasswordCredential if that type comes first
   * with another credential interface or if the adapter declares no supported type.
   */
  public static AuthMechanism findAuthenticationMechanismToBeUsed(AuthMechanism[] authMechs) {
    if (authMechs != null) {
      for (int i = 0; i < authMechs.length; i++) {
        if (authMechs[i] == null) {
          continue;
        }
        String type = authMechs[i].getAuthMechType();
        if (SAP_ASSERTION_TICKET.equals(type) || isSupported(authMechs[i])) {
          return authMechs[i];
        }
        if (BASIC_PASSWORD.equals(type)) {
          break;
        }
      }
    }
    return new AuthMechanism(BASIC_PASSWORD, PASSWORD_CREDENTIAL, null);
  }

  /**
   * @return whether the mechanism used (see findAuthenticationMechanismToBeUsed) is SAP logon
   */
  public static boolean isSapLogon(AuthMechanism[] authMechs) {
    return SAP_ASSERTION_TICKET.equals(findAuthenticationMechanismToBeUsed(authMechs).getAuthMechType());
  }

  public Object clone() {
    AuthMechanism cloning = new AuthMechanism(authMechType, credentialInterface, description);
    cloning.warnings = (warnings == null) ? null : (Vector) warnings.clone();
    return cloning;
  }

}

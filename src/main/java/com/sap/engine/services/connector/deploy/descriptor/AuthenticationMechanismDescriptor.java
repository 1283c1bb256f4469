package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.AuthenticationMechanismType;
import com.sap.engine.lib.descriptors.connector.CredentialInterfaceType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * One authentication mechanism that a resource adapter declares in its ra.xml: its type (for
 * example BasicPassword, Kerbv5 or SAPAssertionTicket), the interface of the credentials it takes
 * and its descriptions. Keeps the source element for write-back. The static methods choose and
 * check the mechanism a connection definition uses: the server supports BasicPassword (user and
 * password) and SAPAssertionTicket (SAP logon).
 */
public class AuthenticationMechanismDescriptor implements Serializable {

  static final long serialVersionUID = 1L;

  public static final String BASIC_PASSWORD = "BasicPassword";
  public static final String SAP_ASSERTION_TICKET = "SAPAssertionTicket";

  /** The credential interface of BasicPassword, as the connector architecture names it. */
  private static final String PASSWORD_CREDENTIAL = "javax.resource.spi.security.PasswordCredential";

  private ArrayList descriptions = new ArrayList();
  private String authenticationMechanismType;
  private String credentialInterface;
  private AuthenticationMechanismType sourceAuthenticationMechanismType;

  public ArrayList getDescriptions() {
    return descriptions;
  }

  public String getAuthenticationMechanismType() {
    return authenticationMechanismType;
  }

  public String getCredentialInterface() {
    return credentialInterface;
  }

  public void loadAuthenticationMechanismDescriptor(AuthenticationMechanismType sourceType) throws DeploymentException {
    this.sourceAuthenticationMechanismType = sourceType;
    descriptions = RaXmlParser.loadDescriptions(sourceType.getDescription());
    authenticationMechanismType = sourceType.getAuthenticationMechanismType().get_value();
    CredentialInterfaceType credential = sourceType.getCredentialInterface();
    credentialInterface = (credential == null) ? null : credential.get_value();
  }

  /**
   * Writes the type, credential interface and descriptions back into the source element.
   */
  public AuthenticationMechanismType loadSourceAuthenticationMechanismType() {
    if (sourceAuthenticationMechanismType == null) {
      sourceAuthenticationMechanismType = new AuthenticationMechanismType();
    }
    sourceAuthenticationMechanismType.setDescription(RaXmlParser.loadDescriptionTypes(descriptions));
    XsdStringType type = sourceAuthenticationMechanismType.getAuthenticationMechanismType();
    if (type == null) {
      type = new XsdStringType();
      sourceAuthenticationMechanismType.setAuthenticationMechanismType(type);
    }
    type.set_value(authenticationMechanismType);
    CredentialInterfaceType credential = sourceAuthenticationMechanismType.getCredentialInterface();
    if (credential == null) {
      credential = new CredentialInterfaceType();
      sourceAuthenticationMechanismType.setCredentialInterface(credential);
    }
    credential.set_value(credentialInterface);
    return sourceAuthenticationMechanismType;
  }

  /**
   * @return whether the mechanism type is the SAP logon one (SAPAssertionTicket)
   */
  public static boolean isSAPLogon(String authMechType) {
    return SAP_ASSERTION_TICKET.equals(authMechType);
  }

  /**
   * @return whether the server can authenticate with the mechanism type
   */
  private static boolean isSupported(String authMechType) {
    return BASIC_PASSWORD.equals(authMechType) || SAP_ASSERTION_TICKET.equals(authMechType);
  }

  /**
   * The mechanism a connection definition with no mechanism of its own uses: the first of the
   * adapter's mechanisms that the server supports, or BasicPassword if it declares none such.
   * 
   * @param authMechs the adapter's <code>AuthenticationMechanismDescriptor</code>s, or null
   */
  public static AuthenticationMechanismDescriptor findAuthenticationMechanismToBeUsed(ArrayList authMechs) {
    if (authMechs != null) {
      for (int i = 0; i < authMechs.size(); i++) {
        AuthenticationMechanismDescriptor authMech = (AuthenticationMechanismDescriptor) authMechs.get(i);
        if (isSupported(authMech.getAuthenticationMechanismType())) {
          return authMech;
        }
      }
    }
    AuthenticationMechanismDescriptor basic = new AuthenticationMechanismDescriptor();
    basic.authenticationMechanismType = BASIC_PASSWORD;
    basic.credentialInterface = PASSWORD_CREDENTIAL;
    return basic;
  }

  /**
   * Adds a warning for a connection definition with an authentication type when the adapter
   * declares no mechanism that the server supports, so that BasicPassword is used.
   */
  public static void checkAuthenticationMechanisms(ConnectionDefinitionDescriptor connDef, ArrayList authMechs, Vector warnings) {
    if (authMechs != null) {
      for (int i = 0; i < authMechs.size(); i++) {
        if (isSupported(((AuthenticationMechanismDescriptor) authMechs.get(i)).getAuthenticationMechanismType())) {
          return;
        }
      }
    }
    String message = "Connection definition " + connDef.getJndiName() + " has authentication type "
        + connDef.getAuthenticationType() + ", but its resource adapter declares no authentication mechanism that the server supports ("
        + BASIC_PASSWORD + ", " + SAP_ASSERTION_TICKET + "); " + BASIC_PASSWORD + " is used.";
    if (warnings != null) {
      warnings.add(message);
    }
  }

  /**
   * @throws BaseIllegalArgumentException if the adapter does not declare the selected mechanism
   */
  public static void checkSelectedAuthMech(String selectedAuthMech, ArrayList authMechs) {
    if (authMechs != null) {
      for (int i = 0; i < authMechs.size(); i++) {
        if (selectedAuthMech.equals(((AuthenticationMechanismDescriptor) authMechs.get(i)).getAuthenticationMechanismType())) {
          return;
        }
      }
    }
    BaseIllegalArgumentException ex = new BaseIllegalArgumentException("connector_0303",
        new String[] {selectedAuthMech, "authentication-mechanism-type"});
    ex.setMsgConstant("connector_0303");
    ex.setMsgParameters(new String[] {selectedAuthMech, "authentication-mechanism-type"});
    throw ex;
  }
}

package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * Simplified and technologie independent Messaging Credential Support
 */

public interface CredentialAccess {
	
  /**
  * Identifies the version of this file.
  */	
  
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/spi/transport/CredentialAccess.java#1 $";  
  
  /**
   * Create a new Credential from String
   * @throws Exception
   */
  public Credential createCredentialFromString(String stringRepresentation) throws Exception;

  /**
   * Create Credential for a given <code>user</code> and <code>password</code>.
   */
  public Credential createPasswordCredential(String user, String password);
  /**
   * Create Credential for a given <code>privatePSEName</code> and <code>password</code>.
   */
  public Credential createCertificateCredential(String privatePSEName, String password);
  /**
   * create Credential for SAP User
   * @param account
   * @param password
   * @param client
   * @param system
   * @param language
   * @return the created Credential
   */
  public Credential createSAPPasswordCredential(String account, String password, String client, String system, String language);
  /**
   * create Credential for SAP Certificate
   * @param serialNumber
   * @param client
   * @param issuer
   * @param name
   * @return the created Credential
   */
  public Credential createSAPCertificateCredential(String serialNumber, String client, String issuer, String name);
  	
}

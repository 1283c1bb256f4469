package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * The <code>CredentialAccess</code> is used to create credentials.
 * 
 * This interface is not intended for customer implementations or enhancements.
 * 
 */
public interface CredentialAccess {

    /**
     * This is a source control identifier and has no effect on behaviour.
     */
    public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/spi/transport/CredentialAccess.java#1 $";

	/**
	 * Creates a credential corresponding to the given String
	 *  
	 * @param credentialString a <code>String</code> representation of a credential
	 * @return the credential constructed from the string 
	 */
	public abstract Credential createCredentialFromString(String credentialString) throws Exception;


	/**
	 * Creates a credential with the specified user and password
	 * 
	 * @param user user name of the credential
	 * @param password password of the credential
	 */
	public abstract Credential createPasswordCredential (String user, String password);
	
	/**
	 * Creates a credential with the specified alias name and password
	 * 
	 * @param alias name of the alias used in this credential
	 * @param password password for the alias
	 */
	public abstract Credential createCertificateCredential (String alias, String password);
	
	/**
	 * Creates a credential in case of logon to SAP backend system, with the specified user,
	 * password, system id, clientnumber and language
	 * 
	 * @param user user name of the credential
	 * @param password password of the credential
	 * @param systemID system id of the credential
	 * @param client client number of the credential
	 * @param language language of the credentials
	 */
	public abstract Credential createSAPPasswordCredential (String user, String password, String systemID, String client, String language);
	
	/**
	 * Creates a credential in case of use of X.509 certificates and access to SAP backend system, with the specified alise,
	 * password, system id, and clientnumber
	 * 
	 * @param alias the alias name used in the credential
	 * @param password the password of the alias
	 * @param systemID the system id of the credential
	 * @param client client number of the credential
	 */
	public abstract Credential createSAPCertificateCredential (String alias, String password, String systemID, String client);
	
	/**
	 * Creates a password reference credential, wit the specified user, 
	 * with reference name to SAP standard password-based credentials
	 * 
	 * @param user user name of the credential
	 * @param referenceName the reference name of the credential
	 */
	public abstract Credential createPasswordReferenceCredential (String user, String referenceName);
	
	/**
	 * Creates a password reference credential, wit the specified user, 
	 * with reference name to SAP specific password-based credentials with SID/client and language
	 * 
	 * @param user user name of the credential
	 * @param referenceName the reference name of the credential
	 * @param systemID the system id of the credential
	 * @param client client number of the credential
	 * @param language language of the credential
	 */
	public abstract Credential createSAPPasswordReferenceCredential (String user, String referenceName, String systemID, String client, String language);
	
	
}

package com.sap.engine.services.wssec.srt.protocols.consumer;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface;
import com.sap.engine.services.wssec.srt.protocols.ConsumerSecurityProtocolInterface;
import com.sap.tc.logging.Location;

import iaik.security.ssl.KeyAndCert;

import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of a context for settings authentication information in the
 * client
 * 
 */
public class AuthenticationContextInterfaceImpl implements
		AuthenticationContextInterface {

	/**
	 * This property is used for storing runtime properties that are not to be
	 * persisted
	 */
	private ConfigurationContext dynamicContext;

	/**
	 * This property is used for storing runtime properites that are to be
	 * persisted (the PC context)
	 */
	private ConfigurationContext persistableContext;

	static final Location LOCATION = Location
			.getLocation(AuthenticationContextInterfaceImpl.class);

	/**
	 * Contructor
	 * 
	 * @param authenticationFeatureContext
	 *            ClientConfigurationContext that contains settings that are set
	 *            to the To the contexts
	 */
	public AuthenticationContextInterfaceImpl(
			ClientConfigurationContext authenticationFeatureContext) {

		final String METHOD = "AuthenticationContextInterfaceImpl";
		LOCATION.entering(METHOD);

		// Both contexts are read once here; later changes to the client context's references are
		// not seen by this object.
		this.dynamicContext = authenticationFeatureContext.getDynamicContext();
		this.persistableContext = authenticationFeatureContext
				.getPersistableContext();

		LOCATION.exiting();
	}

	/**
	 * The password to be used in the password token for authenticating at the
	 * server Also used when HTTP Autehntication is supplied to the server
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#setPassword
	 *      (java.lang.String)
	 * 
	 * @param password
	 *            The password used for authentication purposes
	 */
	public void setPassword(String password) {

		final String METHOD = "setPassword";
		LOCATION.entering(METHOD);

		// Unlike setUsername, this does not change the authentication method.
		this.persistableContext.setProperty(
				ConsumerSecurityProtocolInterface.CREDENTIAL_PASSOWRD,
				password);

		LOCATION.exiting();
	}

	/**
	 * The user id that will be used to authenticate at the server Also used
	 * when HTTP Authentication is supplied to the server
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#setUsername
	 *      (java.lang.String)
	 * 
	 * @param username
	 *            The name of the user
	 */
	public void setUsername(String username) {

		final String METHOD = "setUsername";
		LOCATION.entering(METHOD, new Object[] { username });

		// The username is stored even when null, which overwrites a previous value.
		this.persistableContext
				.setProperty(
						ConsumerSecurityProtocolInterface.CREDENTIAL_USER,
						username);

		// The null check on persistableContext comes after it was already used above, so only the
		// username check has effect.
		if (this.persistableContext != null && username != null) {
			String ideAuthenticationMethod = (String) this.persistableContext
					.getProperty(ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD);
			// Setting a username switches the method to "sapsp:HTTPBasic" unless it is already
			// "BasicAuth" or "sapsp:HTTPBasic", so a prior "CertAuth" is replaced.
			if (((!"BasicAuth"
					.equals(ideAuthenticationMethod)) && (!"sapsp:HTTPBasic"
					.equals(ideAuthenticationMethod)))) {
				this.persistableContext.setProperty(
						ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD,
						"sapsp:HTTPBasic");
			}
		}
		LOCATION.exiting();
	}

	/**
	 * Add an additional certificate to the certificate list of the
	 * authentication context in the client Used when HTTPS authentication was
	 * selected
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#addClientCertificate
	 *      (java.security.cert.X509Certificate[], java.security.PrivateKey)
	 * 
	 * @param certificate
	 *            The certificate chain that is to be added to the ceriticate
	 *            list
	 */
	public void addClientCertificate(X509Certificate[] certificate,
			PrivateKey privateKey) throws KeyStoreException {

		final String METHOD = "addClientCertificate";
		LOCATION.entering(METHOD);

		// The private key is required for HTTPS authentication with client
		// certificates
		if (certificate == null || privateKey == null) {
			// With a missing chain or key nothing is stored and the authentication method is left
			// unchanged.
			LOCATION.exiting((Object) "No certificates passed");
		} else {

			// Add the certificate to the list of certificates to be used in
			// HTTPS authentication
			ArrayList clientCertificateList = (ArrayList) this.dynamicContext
					.getProperty(ConsumerSecurityProtocolInterface.CLIENT_CERTIFICATE_LIST);
			
			// Create a new one if one was not present
			if (clientCertificateList == null) {
				// A new list is created on first use; later calls append to the list already
				// stored, so each call adds one more key and certificate pair.
				clientCertificateList = new ArrayList();
			}

			// Construct a KeyAndCert object for use in HTTPS authentication
			clientCertificateList.add(new KeyAndCert(certificate, privateKey));

			// add the certificate list to the dynamic context for later use
			this.dynamicContext
					.setProperty(
							ConsumerSecurityProtocolInterface.CLIENT_CERTIFICATE_LIST,
							clientCertificateList);

			// Switch the authentication method to certificate authentication
			this.persistableContext.setProperty(
					ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD,
					"CertAuth");
			LOCATION.exiting();
		}
	}

	/**
	 * Returns the username that is set to be used in the for authenticating
	 * purposes
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#getUsername
	 *      ()
	 * @return The name of the user that will be used in the authentication
	 *         purporses
	 */
	public String getUsername() {

		final String METHOD = "getUsername";
		LOCATION.entering(METHOD);

		// The new property takes precedence; the old one is read only when the new one is absent.
		String username = (String) this.persistableContext
				.getProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_USER);

		// For backward compatibility check the old prop sheet for username
		if (username == null) {
			username = (String) this.persistableContext
					.getProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_USER_OLD);
		}
		LOCATION.exiting((Object) username);

		return username;
	}

	/**
	 * Ignore all exception thrown during certificate verification Will only be
	 * used in unauthenticated HTTPS situations
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#isIgnoreSSLServerCertificate()
	 * 
	 * @return True and exceptions will be ignored and false otherwise The
	 *         default of the flag is false
	 */
	public boolean isIgnoreSSLServerCertificate() {

		final String METHOD = "isIgnoreSSLServerCertificate";
		LOCATION.entering(METHOD);

		String ignoreCerts = (String) this.persistableContext
				.getProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS_NEW);

		// For backward compatibility check the old prop sheet of ignore server
		// certificates
		if (ignoreCerts == null) {
			ignoreCerts = (String) this.persistableContext
					.getProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS);

		}

		// Boolean.valueOf returns true only for "true" ignoring case; any other text, or no value,
		// yields false.
		boolean ignoreCertsBoolean = (ignoreCerts == null) ? false : Boolean
				.valueOf(ignoreCerts).booleanValue();

		LOCATION.exiting(Boolean.valueOf(ignoreCertsBoolean));
		return ignoreCertsBoolean;
	}

	/**
	 * If the true is passed an exception during server certificate verification
	 * will be ignored Will only be used in unauthenticated HTTPS situations
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#setIgnoreSSLServerCertificate(boolean)
	 * 
	 * @param ignoreSSLServerCertificate
	 *            True and exceptions will be ignored and false otherwise The
	 *            default of the flag is false
	 */
	public void setIgnoreSSLServerCertificate(boolean ignoreSSLServerCertificate) {

		final String METHOD = "setIgnoreSSLServerCertificate";
		LOCATION.entering(METHOD);

		// This writes both the new and the old property, so the getter returns the value set here.
		this.persistableContext.setProperty(
				ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS_NEW, Boolean
						.toString(ignoreSSLServerCertificate));
		this.persistableContext.setProperty(
				ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS, Boolean
						.toString(ignoreSSLServerCertificate));

		LOCATION.exiting();
	}

	/**
	 * Returns a list containing objects of type X509Certificate Used in HTTPS
	 * authentication
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#getServerCertificateList()
	 * @return List containing objects of type X509Certificate
	 */
	public List getServerCertificateList() {

		final String METHOD = "getServerCertificateList";
		LOCATION.entering(METHOD);

		// The returned list is the one held in the dynamic context, so callers adding to it change
		// the stored list directly.
		ArrayList serverCertificateList = (ArrayList) this.dynamicContext
				.getProperty(ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST);

		// Create the list if the property was not present in the context
		if (serverCertificateList == null) {
			serverCertificateList = new ArrayList();
			this.dynamicContext
					.setProperty(
							ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST,
							serverCertificateList);
		}

		LOCATION.exiting(serverCertificateList);
		return serverCertificateList;
	}

	/**
	 * Set the server certificate list Objects of this list should be of type
	 * X509Certificate Used in HTTPS authentication
	 * 
	 * @see com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface#setServerCertificateList(List)
	 * 
	 * @param serverCertificateList
	 *            List containing the certificates used for HTTPS authentication
	 */
	public void setServerCertificateList(List serverCertificateList) {

		final String METHOD = "setServerCertificateList";
		LOCATION.entering(METHOD, new Object[] { serverCertificateList });

		// A copy is stored, so later changes to the caller's list do not affect the context; a
		// null list throws NullPointerException here.
		this.dynamicContext.setProperty(
				ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST,
				new ArrayList(serverCertificateList));

		LOCATION.exiting();
	}

	/**
	 *Set the policy to be used with inbound messages
	 * 
	 */
	public void setInboundPolicy(Object inboundPolicy) {

		// Policies are kept in the dynamic context only and are not persisted.
		this.dynamicContext
				.setProperty(ConsumerSecurityProtocolInterface.CONSUMER_INBOUND_POLICY,
						inboundPolicy);

	}

	/**
	 *Set the policy to be used with outbound messages
	 * 
	 */
	public void setOutboundPolicy(Object outboundPolicy) {

		this.dynamicContext
				.setProperty(ConsumerSecurityProtocolInterface.CONSUMER_OUTBOUND_POLICY,
						outboundPolicy);
	}

}

package com.sap.security.core.client.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.tc.logging.Location;

import iaik.security.ssl.KeyAndCert;

import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The AuthenticationContext is used to configure user credentials and/or client certificates for the authentication
 * process between the connecting entities. The values are stored in the authentication feature context.
 */
public class AuthenticationContext {

	/** the list of server certificates. */
	private List serverCertificateList = null;

	/** the list of client certificates. */
	private List clientCertificateList = null;

	/** flag whether the SSL server certificate is ignored. */
	boolean ignoreSSLServerCertificate = false;

	/** the context to set the configuration information to. */
	private PropertyContext authenticationFeatureContext;
	
	/**The hashtable of additional headers to be set for authentication**/
	private Hashtable httpHeaderHashtable = new Hashtable();
	

	
	//initialize logging/tracing
	static final Location LOCATION = Location.getLocation(AuthenticationContext.class);

	/**
	 * creates an instance of the Authentication Context.
	 */
	public AuthenticationContext(PropertyContext authenticationFeatureContext) {
		final String method = "AuthenticationContext";
		LOCATION.entering(method);
		// The constructor resets the shared feature context so no certificate lists or password
		// from an earlier AuthenticationContext on the same context survive; the order matters
		// only in that the context must be assigned before the setters use it.
		this.authenticationFeatureContext = authenticationFeatureContext;
		clientCertificateList = new ArrayList();
		serverCertificateList = new ArrayList();
		setIgnoreSSLServerCertificate(false);
		// The local lists start empty but the context sees null until the first certificate is
		// added, so a consumer of the context cannot tell "none added" from "never configured".
		authenticationFeatureContext.setProperty("clientCertificateList", null);
		authenticationFeatureContext.setProperty("serverCertificateList", null);
		this.setPassword(null);
		LOCATION.exiting();
	}

	/**
	 * set the password of the authentication context.
	 * 
	 * @param password
	 *            the password
	 */
	public void setPassword(String password) {
		final String method = "setPassword";
		LOCATION.entering(method);
		authenticationFeatureContext.setProperty("AuthenticationCredentialPassword", password);
		LOCATION.exiting();
	}

	/**
	 * set the username of the authentication context.
	 * 
	 * @param username
	 *            the username
	 */
	public void setUsername(String username) {
		final String method = "setUsername";
		LOCATION.entering(method, new Object[] { username });
		authenticationFeatureContext.setProperty("AuthenticationCredentialUser", username);
		// The null check on the context comes after it has already been used, so it never guards
		// anything; a null username leaves the authentication method unchanged.
		if (this.authenticationFeatureContext != null && username != null) {
			String ideAuthenticationMethod = (String) this.authenticationFeatureContext.getProperty("AuthenticationMethod");
			if (!"BasicAuth".equals(ideAuthenticationMethod)) {
				//self-configuration of authentication method.
				this.authenticationFeatureContext.setProperty("AuthenticationMethod", "BasicAuth");
			}

		}
		LOCATION.exiting();
	}

	/**
	 * adds a client certificate. The certificate chain and the associated private key are added to the list of client
	 * certificates of the authentication context.
	 * 
	 * @param certificates
	 *            the certificates of the certification chain
	 * @param privateKey
	 *            the private key associated with the X509 certificate
	 * 
	 * @exception KeyStoreException
	 *                in case an error occurs
	 */
	public void addClientCertificate(X509Certificate[] certificates, PrivateKey privateKey) throws KeyStoreException {
		final String method = "addClientCertificate";
		LOCATION.entering(method);
		// A null chain or key is dropped silently with only a trace entry; no exception is raised
		// despite the declared KeyStoreException.
		if (certificates != null && privateKey != null) {
			clientCertificateList.add(new KeyAndCert(certificates, privateKey));
			// The same list object is stored again each time, so the context and this instance
			// share it and later additions are visible through both.
			authenticationFeatureContext.setProperty("clientCertificateList", clientCertificateList);
			LOCATION.exiting();
		} else {
			LOCATION.exiting("No certificates passed");
		}
		return;
	}

	/**
	 * Returns username.
	 * @return  String username
	 */
	public String getUsername() {
		final String method = "getUsername";
		LOCATION.entering(method);
		String username = (String) this.authenticationFeatureContext.getProperty("AuthenticationCredentialUser");
		LOCATION.exiting(username);
		return username;
	}

	/**
	 * Returns configuration setting ignoreSSLServerCertificates.
	 * @return ignoreSSLServerCertificatesBoolean
	 */
	public boolean isIgnoreSSLServerCertificate() {
		final String method = "isIgnoreSSLServerCertificate";
		LOCATION.entering(method);
		// Unboxing throws NullPointerException if the property is absent, which the constructor
		// prevents by always storing a Boolean.
		Boolean ignoreSSLServerCertificatesBoolean = (Boolean) this.authenticationFeatureContext
				.getProperty("ignoreSSLServerCertificates");
		LOCATION.exiting(ignoreSSLServerCertificatesBoolean);
		return ignoreSSLServerCertificatesBoolean;
	}

	/**
	 * Sets configuration setting ignoreSSLServerCertificates.
	 * @param trustAll
	 */
	public void setIgnoreSSLServerCertificate(boolean trustAll) {
		final String method = "setIgnoreSSLServerCertificate";
		LOCATION.entering(method);
		this.authenticationFeatureContext.setProperty("ignoreSSLServerCertificates", new Boolean(trustAll));
		LOCATION.exiting();
	}

	/**
	 * Returns configured list of server X509Certificates.
	 * @return serverCertificateList
	 */
	public List getServerCertificateList() {
		final String method = "getServerCertificateList";
		LOCATION.entering(method);
		LOCATION.exiting(serverCertificateList);
		return serverCertificateList;

	}

	/**
	 * Sets configured list of server X509Certificates.
	 * @param serverCertificateList
	 */
	public void setServerCertificateList(List serverCertificateList) {
		final String method = "setServerCertificateList";
		LOCATION.entering(method, new Object[] { serverCertificateList });
		// The caller's list is stored by reference in both the context and this field, so later
		// changes to it affect the configuration.
		this.authenticationFeatureContext.setProperty("serverCertificateList",
				serverCertificateList);
		LOCATION.exiting();
		this.serverCertificateList = serverCertificateList;
		
	}
	
	/**
	 * Headers put into this table are copied onto every request by SecurityProtocol.handleRequest.
	 */
	protected Hashtable getHttpHeaderHashtable() {
		return httpHeaderHashtable;
	}

}

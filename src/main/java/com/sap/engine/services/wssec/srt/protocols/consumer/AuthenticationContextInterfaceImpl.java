/*
 * Reads and writes client authentication settings straight into one client configuration context,
 * holding no values of its own. Certificate lists and policies go to the context's dynamic part as
 * objects. Username, password, authentication method and the SSL ignore flag go to its persistable
 * part as strings. setUsername and addClientCertificate each overwrite the stored authentication
 * method, so whichever runs last decides it. getUsername and isIgnoreSSLServerCertificate try the
 * NEW key first, then the OLD one.
 */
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
 * Stores the client authentication settings (credentials, client and server
 * certificates, policies) in the client configuration context.
 */

public class AuthenticationContextInterfaceImpl implements AuthenticationContextInterface {
	
	private ConfigurationContext dynamicContext;
	private ConfigurationContext persistableContext;

	
	static final Location LOCATION = Location
	.getLocation(AuthenticationContextInterfaceImpl.class);
    /**
     * Both parts are fetched once here, so each later call works on these same two context
     * objects; a null argument throws NullPointerException.
     */
    public AuthenticationContextInterfaceImpl(ClientConfigurationContext authenticationFeatureContext) {
    	final String method = "AuthenticationContextInterfaceImpl";
    	LOCATION.entering(method);
    	dynamicContext = authenticationFeatureContext.getDynamicContext();
    	
    	persistableContext = authenticationFeatureContext.getPersistableContext();
    	LOCATION.exiting();
    }

    public void setPassword(String password) {
    	final String method = "setPassword";
    	LOCATION.entering(method);
    	// Unlike setUsername, this leaves the authentication method unchanged.
    	persistableContext.setProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_PASSOWRD, password);
    	LOCATION.exiting();
    }

    public void setUsername(String username) {
    	final String method = "setUsername";
    	LOCATION.entering(method, new Object[]{username});
    	persistableContext.setProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_USER, username);    	
    	// A null username is stored as null and leaves the method untouched.
    	if (persistableContext != null && username != null) {
            final String ideAuthenticationMethod = (String) persistableContext.getProperty(ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD);
            
            // Any other stored method, including none or "CertAuth", becomes "sapsp:HTTPBasic".
            // For example, after addClientCertificate stores "CertAuth", setUsername("u") switches
            // it back.
            if (!ConsumerSecurityProtocolInterface.METHOD_BASIC.equals(ideAuthenticationMethod) && !"sapsp:HTTPBasic".equals(ideAuthenticationMethod)) {
            	persistableContext.setProperty(ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD, "sapsp:HTTPBasic");
            }
    	}
    	
    	LOCATION.exiting();
    }

	public void addClientCertificate(X509Certificate[] certificateChain,
            PrivateKey signingKey) throws KeyStoreException {
		
		final String method = "addClientCertificate";
    	LOCATION.entering(method);
    	// If either argument is null, nothing is stored and the authentication method keeps its
    	// value.
    	if (certificateChain == null || signingKey == null) {
    		LOCATION.exiting("No certificates passed");
    		return;
    	}
		
    	// The stored value is cast to ArrayList, so a list of another type under this key throws
    	// ClassCastException.
    	final ArrayList clientCertificateList =
            (ArrayList) dynamicContext
                    .getProperty(ConsumerSecurityProtocolInterface.CLIENT_CERTIFICATE_LIST);

        ArrayList certificateList =
            clientCertificateList == null
                    ? new ArrayList()
                    : clientCertificateList;

        // Calls append without a duplicate check, so adding one chain twice leaves two entries.
        certificateList.add(new KeyAndCert(certificateChain, signingKey));
        // Storing the list matters when it was just created; an existing list is the same object
        // and is simply stored again.
        dynamicContext
                .setProperty(ConsumerSecurityProtocolInterface.CLIENT_CERTIFICATE_LIST, 
                		certificateList);
        
        // This replaces a basic method set earlier by setUsername.
        persistableContext.setProperty(ConsumerSecurityProtocolInterface.AUTHENTICATION_METHOD, "CertAuth");
        
    	LOCATION.exiting();
	}

	public String getUsername() {
    	final String method = "getUsername";
    	LOCATION.entering(method);
    	String username = (String) persistableContext.getProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_USER);
    	
        // check backwards compatible OLD properties
    	if (username == null) {
    		username = (String) persistableContext
    				.getProperty(ConsumerSecurityProtocolInterface.CREDENTIAL_USER_OLD);    		
    	}
    	LOCATION.exiting(username);
		return username;
	}

	public boolean isIgnoreSSLServerCertificate() {
		final String method = "isIgnoreSSLServerCertificate";
    	LOCATION.entering(method);
    	String ignoreCerts = (String) persistableContext
				.getProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS_NEW);
    	
        // check backwards compatible OLD properties
    	if (ignoreCerts == null) {
    		ignoreCerts = (String) persistableContext
					.getProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS);
    	}
    	
    	boolean ignoreCertsBoolean;
    	// An absent value under both keys means certificates are checked.
    	if (ignoreCerts == null) {
    		ignoreCertsBoolean = false;
    	} else {
    		// Boolean.valueOf yields true only for "true" in any case, so "yes" or "1" read as
    		// false.
    		ignoreCertsBoolean = Boolean.valueOf(ignoreCerts).booleanValue();
    	}
    	
    	LOCATION.exiting(ignoreCertsBoolean);
    	return ignoreCertsBoolean;

	}

	public void setIgnoreSSLServerCertificate(boolean ignoreSSLServerCertificate) {
		final String method = "setIgnoreSSLServerCertificate";
    	LOCATION.entering(method);
    	persistableContext
			.setProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS_NEW,
				Boolean.toString(ignoreSSLServerCertificate));
		
    	LOCATION.exiting();
	}

	public List getServerCertificateList() {
		final String method = "getServerCertificateList";
    	LOCATION.entering(method);
    	ArrayList serverCertificateList =
    		(ArrayList) dynamicContext
                    .getProperty(ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST);
    	
    	// The empty list is stored before it is returned, so a caller adding to the returned list
    	// changes the context directly.
    	if (serverCertificateList == null) {
    		serverCertificateList = new ArrayList();
    		dynamicContext
                .setProperty(ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST, 
                		serverCertificateList);
    	}
    	LOCATION.exiting(serverCertificateList); 
		return serverCertificateList;
	}

	public void setServerCertificateList(List serverCertificateList) {
		final String method = "setServerCertificateList";
    	LOCATION.entering(method, new Object[]{serverCertificateList});
    	// A copy is stored, so later changes to the caller's list do not reach the context; a null
    	// argument throws NullPointerException.
    	dynamicContext.setProperty(ConsumerSecurityProtocolInterface.SERVER_CERTIFICATE_LIST,
                new ArrayList(serverCertificateList));
    	LOCATION.exiting();
	}
	
    /**
     * Not part of AuthenticationContextInterface; the policy object is stored unchanged and
     * replaces any earlier one.
     */
    public void setInboundPolicy(Object inboundPolicy) {
        dynamicContext.setProperty(ConsumerSecurityProtocolInterface.CONSUMER_INBOUND_POLICY, inboundPolicy);
    }


    public void setOutboundPolicy(Object outboundPolicy) {
    	dynamicContext.setProperty(ConsumerSecurityProtocolInterface.CONSUMER_OUTBOUND_POLICY, outboundPolicy);
    }

}

package com.sap.engine.messaging.impl.core.transport.http;

import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.CertificateCredential;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.HTTPHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.SAPCredential;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;
import com.sap.security.core.server.https.DefaultHostnameVerifier;
import com.sap.security.core.server.https.SecureConnectionFactory;

import java.net.HttpURLConnection;
import java.util.Hashtable;

/**
 * Transmitter for the send over system level secure (outbound) connections.
 */
public class SecureConnectionTransmitter extends AbstractHTTPTransmitter {
	
	//---------------------------------
	// Version constant.
	//---------------------------------
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/SecureConnectionTransmitter.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	//---------------------------------
	// Member variables.
	//---------------------------------
	private static String NO_CLIENT_CERT_KEY = "NoClientCert";
	/**
	 * This field is static, so each constructor call overwrites it for all instances with the
	 * configured view name. Factories created later use whichever value was stored last.
	 */
	private static String trustedCAViewName = "TrustedCAs";
	/**
	 * Caches one factory per keystore view name, plus the NO_CLIENT_CERT_KEY entry for connections
	 * without a client certificate.
	 */
	private Hashtable<String, SecureConnectionFactory> secureConnectionFactories = null;
	
	
	/**
	 * Constructor.
	 */
	public SecureConnectionTransmitter() {
		
		final String SIGNATURE = "SecureConnectionTransmitter()";
		
		TRACE.entering(SIGNATURE);
		secureConnectionFactories = new Hashtable<String, SecureConnectionFactory>();
		/* get the trusted CA keystore view name */
		trustedCAViewName = 
			ConfigHandler.getProperty("ssl.trustedCACerts.viewName",
					trustedCAViewName);
		TRACE.debugT(SIGNATURE, "Using property ssl.trustedCACerts.viewName as trusted keystore view: {0}",
				trustedCAViewName);
		/* create the default SecureConnectionFactory that contains no client certificate */
		SecureConnectionFactory secConnFactory = new SecureConnectionFactory(trustedCAViewName, null);
		secureConnectionFactories.put(NO_CLIENT_CERT_KEY, secConnFactory);
		TRACE.debugT(SIGNATURE, "Cached the SecureConnectionFactory for non client certificate authentication.");
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * This method reuses the already created and cached up SecureConnectionFactory instances.
	 * If no instance exists, it creates new instance for specified keystoreView and caches 
	 * it.
	 * 
	 * @param keystoreView
	 * 
	 * @return SecureConnectionFactory
	 */
	private SecureConnectionFactory createSecConnFactory(String keystoreView) {
	  
	  final String SIGNATURE = "SecureConnectionTransmitter()";
    
    TRACE.entering(SIGNATURE);
    
    SecureConnectionFactory secConnFactory = secureConnectionFactories.get(keystoreView);
    
    //check if instance already cached up then return it
    if(secConnFactory != null) {
      TRACE.debugT(SIGNATURE, "Returning cached SecureConnectionFactory instance for the given " +
          "keystoreView name: {0}", keystoreView);
    } else {
    	secConnFactory = new SecureConnectionFactory(trustedCAViewName, keystoreView);      
    	secureConnectionFactories.put(keystoreView, secConnFactory);
      
      TRACE.debugT(SIGNATURE, "Returning newly created and cached SecureConnectionFactory instance for " +
          "the given keystoreView name: {0}", keystoreView);
    }
    
    TRACE.exiting(SIGNATURE, secConnFactory);
    
    return secConnFactory;
	}
	
	
	/**
	 * Transmit the given TransportPackage to the address specified in the given Endpoint using the given credential
	 * if credential not <code>null</code>.
	 * 
	 * @param transportPackage Transport package to transmit over the HTTP connection.
	 * @param endpoint Endpoint that provides the URL.
	 * @param credential Optional credential to use for the HTTP connection.
	 * 
	 * @return Response transport package.
	 */
	public TransportPackage doTransmit(TransportPackage transportPackage, Endpoint endpoint, Credential credential)
		throws MessagingException {
		final String SIGNATURE = "transmit(TransportPackage, Endpoint, Credential)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, transportPackage, endpoint, credential);
		}
		String url = endpoint.getAddress();
		TRACE.debugT(SIGNATURE, "URL: {0}.", url);
		// placeholder for the connection
		HttpURLConnection conn = null;
		// placeholder for the response transport package
		TransportPackage resp = null;
		try {
			// placeholder for the basic authentication string
			String basicAuthentication = null;
			// the SecureConnectionFactory used to create the connection
			SecureConnectionFactory secConnFactory = null;
			// optional alias of the private key in the certificate store for which the certificate is sent to the server
			String certAlias = null;

			// get the basic authentication credential if specified and
			// construct the SecureConnectionFactory properly
			if ((credential == null) || (credential instanceof PasswordCredential)) {
				// choose the security factory without client cert
				if (credential == null) {
					TRACE.infoT(SIGNATURE, "No credentials set.");
				} else {
					TRACE.infoT(SIGNATURE, "Password credentials set.");
					basicAuthentication = getBasicAuthenticationString((PasswordCredential)credential);
				}
			
				TRACE.debugT(SIGNATURE, "Using precached SecureConnectionFactory without client certificate.");
				secConnFactory = secureConnectionFactories.get(NO_CLIENT_CERT_KEY);
			} else if (credential instanceof CertificateCredential) {
				TRACE.infoT(SIGNATURE, "Certificate credentials set.");
				CertificateCredential cc = (CertificateCredential)credential;
				certAlias = cc.getName();
				String view = cc.getView();
				// Both the view and the alias must be non-empty, because the alias selects the key
				// inside that view.
				if (view == null || view.length() == 0 || certAlias == null || certAlias.length() == 0) {
					String error = "Certificate keystore view or alias not specified.";
					TRACE.warningT(SIGNATURE, error);
					throw new ConfigException(error);
				}
				TRACE.debugT(SIGNATURE, "Using precached SecureConnectionFactory with client certificate for keystore view: {0}.",
						view);
				// Despite its name, this call returns the cached factory if one already exists for
				// the view.
				secConnFactory = createSecConnFactory(view);
			} else {
				String error = "Invalid credential class: " + credential.getClass().getName() + ".";
				TRACE.errorT(SIGNATURE, error);
				ConfigException cex = new ConfigException(error);
				cex.setErrorCode("HTTP_INVALID_CREDENTIALS");
				TRACE.throwing(SIGNATURE, cex);
				throw cex;
			}

			//check if secConnFactory is null
			if(secConnFactory == null) {
				String error = "SecureConnectionFactory not available.";
				TRACE.warningT(SIGNATURE, error);
				throw new MessagingException(error);
			}

			// set SSL ServerNameCheck on/off
			boolean serverNameCheck =  ConfigHandler.getPropertyAsBoolean(
					"ssl.serverNameCheck", true);
			if (serverNameCheck) {
				secConnFactory.setHostnameVerifier(
						DefaultHostnameVerifier.getStrictInstance());
				TRACE.debugT(SIGNATURE, "SSL ServerNameCheck activated.");
			} else {
				secConnFactory.setHostnameVerifier(
						DefaultHostnameVerifier.getNonStrictInstance());
				TRACE.debugT(SIGNATURE, "SSL ServerNameCheck not activated.");
			}

			// set the SSL debugging feature
			String debugStr = ConfigHandler.getProperty("debug", "");
			// Any debug property value that contains "SSL" turns this on, for example "SSL,HTTP".
			if (debugStr.indexOf("SSL") >= 0) {
				secConnFactory.setSSLDebugStream(System.out);
				TRACE.debugT(SIGNATURE, "SSL debugging activated (->System.out).");

				// for troubleshooting purposes, log the current proxy
				// settings
				TRACE.debugT(SIGNATURE, "HTTPS proxy host: " + System.getProperty("https.proxyHost"));
				TRACE.debugT(SIGNATURE, "HTTPS proxy port: " + System.getProperty("https.proxyPort"));
				TRACE.debugT(SIGNATURE, "HTTPS non proxy hosts: " + System.getProperty("https.nonProxyHosts"));
			}

			// get the connection
			if (certAlias == null) {
				// create connection without client certificate
				conn = secConnFactory.createURLConnection(url);
			} else {
				// create connection with client certificate
				conn = secConnFactory.createURLConnection(url, certAlias);
			}
			//if unable to establish the connection then create MessagingException
			if(conn == null) {
				// A plain Exception is thrown here on purpose, so the generic catch below wraps it
				// with HTTP_TRANSMISSION_ERROR.
				throw new Exception("SecureConnection not available.");
			}
			TRACE.debugT(SIGNATURE, "Connection object: {0}.", conn);

			// get HTTP request-method from HTTPHeaders

			HTTPHeaders httpHeaders = (HTTPHeaders)transportPackage.getHeaders();
			// The headers are cast to HTTPHeaders without a check. When no request method is set,
			// POST is used.
			String requestMethod = 
				httpHeaders.getRequestMethod() != null ? httpHeaders.getRequestMethod() : "POST";
			conn.setRequestMethod(requestMethod);
			TRACE.debugT(SIGNATURE, "Set request method for SecureConnectionFactory URLConnection: {0}",
					requestMethod);

			// For the certificate credential this is false, so only SAP password credentials add
			// these headers.
			if (credential instanceof SAPCredential) {
				// use SAP credentials
				SAPCredential sapCred = (SAPCredential)credential;
				String client = sapCred.getSapClient();
				String language = sapCred.getSapLanguage();
				if (client != null) {
					conn.setRequestProperty("sap-client", client);
				}
				if (language != null) {
					conn.setRequestProperty("sap-language", language);
				}
			}
			// do the actual transmission
			resp = transmit(conn, transportPackage, basicAuthentication);

		} catch (MessagingException e) {
			// MessagingExceptions, including ConfigException if it extends MessagingException, are
			// rethrown unchanged; other exceptions are wrapped.
			TRACE.catching(SIGNATURE, e);
			TRACE.throwing(SIGNATURE, e);
			throw e;
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error transmitting the message using SecureConnectionTransmitter. Reason: " + e.toString(); 
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("HTTP_TRANSMISSION_ERROR");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, resp);
		}
		return resp;
	}
	
	
	/**
	 * Transmits the message. With a security context and certificate credentials the transmission
	 * runs in a separate system level work and this call waits for its result.
	 * 
	 * @return A <code>TransportPackage</code> containing the response.
	 */
  public TransportPackage transmit(TransportPackage transportPackage, Endpoint endpoint, Credential credential) throws MessagingException {

  	// Only a certificate credential sent while a security context is present is moved into a
  	// separate work. Everything else runs doTransmit on the calling thread.
  	final String SIGNATURE = "transmit(TransportPackage, Endpoint, Credential)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, transportPackage, endpoint, credential);
		}
		
		/* place holder for the Transport package to be returned */
		TransportPackage resp = null;
    
    /* Get the Resources from the MessagingSystem */
	  Resources resources = MessagingSystem.getResources();

    /* With a security context and certificate credentials, transmit in a separate work */
    if((resources.getSecurityContext() != null) && (credential instanceof CertificateCredential)) {
		  // use the MsgSystemResources to run the transmission in a system level work

		  SecureConnectionTransmitterWork transmitterWork = 
		  	new SecureConnectionTransmitterWork(this, transportPackage, endpoint, credential);
		  
		  // Judging by the comments here and in the work class, the false argument means this call
		  // does not block. The wait below is what blocks until the work finishes.
		  resources.startWork(transmitterWork, false);
		  
		  /* Take the lock and wait for the work to finish */
		  String syncToken = transmitterWork.getWorkName();
		  // The wait uses the work name string as its lock, and the work notifies on the same
		  // object. The loop condition guards against spurious wakeups and against the work
		  // finishing before the wait starts.
		  synchronized (syncToken) {
			  /* Now wait for the work to finish */  
			  while(!transmitterWork.hasFinished()) {
				  try {
					  // An interrupt is logged and then ignored, so this thread keeps waiting
					  // until the work reports that it has finished.
					  syncToken.wait();
				  } catch(InterruptedException iex) {
					  TRACE.catchingFatal(SIGNATURE, iex);
					  String fatal = "Interrupt was unintentionally called on MSWork: " +
					  		transmitterWork.getWorkName() +
					  		". Continue to wait for the response.";
					  TRACE.fatalT(SIGNATURE, fatal);
				  }
			  }
		  }
		  
		  /* Was it successful */
		  MessagingException exception = transmitterWork.getException();
		  // Only MessagingExceptions come back from the work; any other failure is wrapped as one
		  // inside doTransmit.
		  if(exception != null) {
			  TRACE.errorT(SIGNATURE, "Caught exception from the async system level IAIKTransmitter Thread: " +
					  exception + " Rethrowing.");
			  throw exception;
		  }
		  /* obtain the response Transport package */
		  resp = transmitterWork.getResponseTransportPackage();
    } else {
    	resp = doTransmit(transportPackage, endpoint, credential);
    }
   
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, resp);
		}
		
    return resp;
  }
}

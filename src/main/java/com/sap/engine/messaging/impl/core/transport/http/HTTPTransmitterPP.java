package com.sap.engine.messaging.impl.core.transport.http;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.SAPCredential;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.security.core.server.destinations.api.DestinationService;
import com.sap.security.core.server.destinations.api.HTTPDestination;

import java.net.HttpURLConnection;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * HTTP Transmitter that obtains its connection from an HTTP destination of the DestinationService
 * and uses assertion ticket authentication.
 */
public class HTTPTransmitterPP
  extends AbstractHTTPTransmitter {
	
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/HTTPTransmitterPP.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private DestinationService destinationService = null;
	
	
	/**
	 * Constructor. The DestinationService is looked up lazily on the first transmission.
	 */
	public HTTPTransmitterPP() {
		String SIGNATURE = "HTTPTransmitterPP()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Looks the service up on first use and caches it in the field; a failed lookup leaves the
	 * field null, so the next call tries again. Any lookup or cast failure surfaces as a
	 * MessagingException with error code HTTP_TRANSMISSION_ERROR.
	 */
	private DestinationService getDestinationService()
		throws MessagingException {
		String SIGNATURE = "getDestinationService()";
		TRACE.entering(SIGNATURE);
		if (destinationService == null) {
			try {
				Context ctx = new InitialContext();
        Object obj = ctx.lookup("tc~sec~destinations~service~local");
        destinationService = (DestinationService)obj;
			}
			catch(Exception ex) {
				TRACE.catchingFatal(SIGNATURE, ex);
				String fatal = "Failed to retrieve DestinationService from JNDI. Reason: " + ex;
				TRACE.fatalT(SIGNATURE, fatal);
				MessagingException mex = new MessagingException(fatal);
				mex.setErrorCode("HTTP_TRANSMISSION_ERROR");
				throw mex;
			}
		}
		TRACE.exiting(SIGNATURE, destinationService);
		return destinationService;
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
	public TransportPackage transmit(TransportPackage transportPackage, Endpoint endpoint, Credential credential)
		throws MessagingException {
		final String SIGNATURE = "transmit(TransportPackage, Endpoint, Credential)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, transportPackage, endpoint, credential);
		}
		String url = endpoint.getAddress();
		TRACE.debugT(SIGNATURE, "URL: {0}.", url);
		// get the destination service
		DestinationService dstService = getDestinationService();
		// placeholder for the HTTP connection
		HttpURLConnection conn = null;
		// placeholder for the response transport package
		TransportPackage resp = null;
		try {
			// placeholder for the basic authentication string
			String basicAuthentication = null;
			// construct a HTTP destination that will be used to get the HTTP connection
			HTTPDestination httpDest = (HTTPDestination)dstService.createDestination("HTTP");
				// Assertion ticket authentication is set on every destination, whatever credential
				// is passed in.
				httpDest.setAssertionTicketAuthentication();
				TRACE.debugT(SIGNATURE, "AssertionTicket authentication activated.");
			// set the URL
			httpDest.setUrl(url);
			TRACE.debugT(SIGNATURE, "HTTPDestination object: {0}.", httpDest);
			// get the connection
			conn = httpDest.getURLConnection();
			TRACE.debugT(SIGNATURE, "Connection object: {0}.", conn);
			// check the credential
			if (credential == null) {
				TRACE.infoT(SIGNATURE, "No credentials set.");				
			} else if (credential instanceof PasswordCredential) {
				TRACE.infoT(SIGNATURE, "Using basic authentication.");
				if (credential instanceof SAPCredential) {
					// use SAP credentials
					SAPCredential sapCred = (SAPCredential)credential;
					String client = sapCred.getSapClient();
					String language = sapCred.getSapLanguage();
					String sysId = sapCred.getSapSysId();
					if (client != null) {
						// The client goes both into the sap-client header and onto the
						// destination; language only goes into a header and the system id only
						// onto the destination.
						conn.setRequestProperty("sap-client", client);
						httpDest.setClient(client);
          TRACE.debugT(SIGNATURE, "SAP client set on Destination as: {0}", client);
					}
					if (language != null) {
						conn.setRequestProperty("sap-language", language);
					}
					if(sysId != null) {
          httpDest.setSID(sysId);
          TRACE.debugT(SIGNATURE, "SAP sys Id set on Destination as: {0}", sysId);
        }
				}
			} else {
				// Any credential type other than PasswordCredential is rejected before the
				// transmission starts.
				String error = "Invalid credential type for HTTP protocol: " + credential.getType() + ".";
				TRACE.errorT(SIGNATURE, error);
				MessagingException mex = new MessagingException(error);
				mex.setErrorCode("HTTP_INVALID_CREDENTIALS");
				TRACE.throwing(SIGNATURE, mex);
				throw mex;
			}
			// do the actual transmission
			resp = transmit(conn, transportPackage, basicAuthentication);
		} catch (MessagingException mex) {
			throw mex;
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			MessagingException mex = new MessagingException(e.toString(), e);
			mex.setErrorCode("HTTP_TRANSMISSION_ERROR");
			TRACE.throwing(SIGNATURE, mex);
			throw mex;
		} finally {
			// The connection is disconnected on both success and failure once it has been created.
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, resp);
		}
		return resp;
    }
}

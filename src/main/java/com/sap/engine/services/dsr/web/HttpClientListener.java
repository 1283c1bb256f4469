package com.sap.engine.services.dsr.web;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.shared.httpapi.IHttpEventListener;
import com.sap.jdsr.util.ConvertHelper;

import java.net.URL;

/**
 * The <code>HttpClientListener</code> class is responsible for building the 
 * passport and generating the <code>byte</code> array passports for outgoing HTTP 
 * requests from the server site. The java.net API is used.
 * 
 * 
 */
public class HttpClientListener implements IHttpEventListener {
	
	// HTTP protocol.
	private static final String HTTP_PROTOCOL_STR = "HTTP";
	// HTTPS protocol.
	private static final String HTTPS_PROTOCOL_STR = "HTTPS";
	
	
	// =========================================
	// ========== Internal variables ===========
	// =========================================
	
	/**
	 * The internal DSR handler.
	 */
	private DSRHandler dsrHandler = null;
	
	/**
	 * The component name of the current cluster node. 
	 */
	private String componentName = null;
	
	
	// ======================================
	// ========== Constructors ==============
	// ======================================	
	
	/**
	 * The constructor sets the dsrHandler and the componentName.
	 * 
	 * @param init The dsrHandler
	 */
	public HttpClientListener(DSRHandler init) {
		dsrHandler = init;
		// The handler must not be null here, although beforeSendingRequest also checks it for
		// null.
		componentName = dsrHandler.getComponentName();
	}
	
	
	// ======================================
	// ========== Public methods ============
	// ======================================
	
	/**
	 * Builds the networked passport for a request to the given URL.
	 * 
	 * @param url The destination of the request.
	 * @return The networked passport. 
	 */
	public String beforeSendingRequest(URL url) {
		
		String protocolStr = url.getProtocol();
		// Any protocol other than "HTTP", compared ignoring case, is treated as HTTPS; a null
		// protocol throws.
		int protocol = protocolStr.equalsIgnoreCase(HTTP_PROTOCOL_STR)? 0 : 1;
		// No IP is known from a URL, so the host also fills in as the address.
		return beforeSendingRequest(protocol, url.getHost(), null, url.getPort(), url.getPath());
	}
	
	/**
	 * Starts an external call in the DSR context for an HTTP client which is going 
	 * to send a request to an external service and builds its networked passport.
	 * 
	 * @param protocol 0 for HTTP or 1 for HTTPS
	 * @param host The name of the host where to send the request.
	 * @param ip The IP address of the host where to send the request.
	 * @param port The port of the host where to send the request.
	 * @param resourceName URI of the resource located on the host.
	 * @return The networked passport. 
	 */
	public String beforeSendingRequest(int protocol, String host, String ip, int port, String resourceName) {
		
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientListener.beforeSendingRequest started.");
		}
		
		//The DSR Handler should exist, otherwise we will silently fail
		DSRContextObject dsrCtxObj = null;
		// Without a handler or context object, null is returned and no external call is started.
		if (dsrHandler != null) {
			dsrCtxObj = (DSRContextObject)dsrHandler.getContextObject();
		} else {
			return null;
		}
		if (dsrCtxObj == null) {
			return null;
		}

		//Passport to be returned
		String netPassport = null;
		String protocolStr = null;
		String addrAndPort = null;
		switch(protocol){
			case 0:
				protocolStr = HTTP_PROTOCOL_STR;
				break;
			case 1:
				protocolStr = HTTPS_PROTOCOL_STR;
				break;
			// Protocols other than 0 or 1 get no passport.
			default:
				return null;
		}
		// With neither host nor IP, nothing is started and null is returned.
		if (host != null || ip != null) {
			
			// Whichever of host or IP is missing is filled from the other, so both the call name
			// and the address are non-null.
			if (host == null) {
				host = ip;
			} else if (ip == null) {
				ip = host;
			}
			
			// A port of zero or less, such as -1 from a URL with no port, leaves the address
			// without ":port".
			if (port > 0) {
				StringBuffer temp = new StringBuffer(ip);
				temp.append(':').append(port);
				addrAndPort = temp.toString();
			} else {
				addrAndPort = ip;
			}
			// The flag is set before the call starts, so HttpClientInstrumentation will hand out
			// the stored passport instead of starting a second external call.
			boolean callStarted = false;
			try {
				/* From now on, all the HTTP requests will have a DSR passport, i.e. until
				 * the response is received. */
				dsrCtxObj.setOldHttpClientIsActive(true);
				//Start an internal external call
				dsrCtxObj.startExternalCall(host, protocolStr, addrAndPort, resourceName);
				callStarted = true;
				//Get a nonspecialized passport object
				DSRPassport passport = new DSRPassport();
				passport.setPassport(dsrCtxObj.getPassportV3());
			
				//Put in the network passport the source system id (the system which is currently 
				//building the passport).
				passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
			
				//Conection params
				byte[] idBytes = (new GUID()).toBytes();
				dsrCtxObj.setConnectionData(idBytes, 1);
				passport.setConnectionIdBytes(idBytes);			
				int connCounter = 1;
				passport.setConnectionCounter(connCounter);
			
				//Save the passport properly
				dsrCtxObj.setPassportHttp(passport);

				//Get a network passport
				byte[] netPass = passport.getNetPassport(idBytes, 1);
				// Convert the binary network passport into a hex string
				if (netPass != null) {
					netPassport = ConvertHelper.byteArrayToHex(netPass);
				}
			} catch(Exception e) {
				//Failures are dumped, the call state is reset and no passport is returned
				if (DSRLoggingManager.isDumpActive()) {
					DSRLoggingManager.dump("HttpClientListener.beforeSendingRequest failed: " + e);
				}
				if (callStarted) {
					dsrCtxObj.endExternalCall(0, 0);
				}
				dsrCtxObj.setOldHttpClientIsActive(false);
				dsrCtxObj.setPassportHttp(null);
			}
		}
		return netPassport;			
	}


	//==============================================================
	//============ Implementation of IHttpEventListener ============
	//==============================================================

	public void afterReceivingResponse() {
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientListener.afterReceivingResponse started.");
		}
		// With no lengths known, the external call is ended with zero bytes sent and received.
		this.afterReceivingResponse(0, 0);
	}


	/**
	 * Ends the external call with the given lengths, then clears the flag and stored passport; a
	 * missing context object throws a NullPointerException here.
	 */
	public void afterReceivingResponse(long msgLenSent, long msgLenRcv) {
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientListener.afterReceivingResponse started.");
		}
		
		DSRContextObject dsrCtxObj = (DSRContextObject)dsrHandler.getContextObject();
		dsrCtxObj.endExternalCall(msgLenSent, msgLenRcv);
		/*The old HTTP client is not active anymore, so the HTTP requests should not have 
		  DSR passports.
		  */
		dsrCtxObj.setOldHttpClientIsActive(false);
		dsrCtxObj.setPassportHttp(null);
	}
	
	
}

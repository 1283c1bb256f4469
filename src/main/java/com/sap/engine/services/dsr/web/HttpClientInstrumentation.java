package com.sap.engine.services.dsr.web;

import com.sap.engine.httpdsrclient.dsr.IHttpEventListener;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.util.ConvertHelper;

import java.net.URL;

/**
 * The <code>HttpClientInstrumentation</code> class is responsible for building the 
 * passport and generating the <code>byte</code> array passports for outgoing HTTP 
 * requests from the server site. The new DSR API is used for that purpose.
 * 
 * 
 */
public class HttpClientInstrumentation implements IHttpEventListener {
	
	
	// =========================================
	// ========== Internal variables ===========
	// =========================================
	
	/**
	 * The internal DSR handler.
	 */
	private DSRHandler dsrHandler = null;
	
	
	// ======================================
	// ========== Constructors ==============
	// ======================================	
	
	/**
	 * The constructor sets the dsrHandler.
	 * 
	 * @param init The dsrHandler
	 */
	public HttpClientInstrumentation(DSRHandler init) {
		dsrHandler = init;
	}

	
	// ======================================
	// ========== Public methods ============
	// ======================================
		
	/**
	 * Gets a passport for an outgoing HTTP request.
	 * 
	 * @param url The destination of the request.
	 * @return The passport for that outgoing HTTP request.
	 */
	public String beforeSendingRequest(URL url) {
		
		//Dump
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientInstrumentation.beforeSendingRequest started.");
		}
		
		//Prepare parameters
		String protoStr = null;
		String hostStr = null;
		String addrStr = null;
		String path = null;
		int portInt = 0;
		String retStr = null;
		
		try {
			//Extract the parameters
			protoStr = url.getProtocol();
			hostStr = url.getHost();
			portInt = url.getPort();
			path = url.getPath();
			
			//Get an object from the context data
            DSRContextObject ctxObj = (DSRContextObject)dsrHandler.getContextObject();
			// No context object means no DSR tracing for this thread, so the request goes out
			// without a passport.
			if (ctxObj == null) {
				return null;
			}
			
			//Old HTTP client
			if (ctxObj.isOldHttpClientIsActive()) {
				//Dump
				if (DSRLoggingManager.isDumpActive()) {
					DSRLoggingManager.dump("Old HTTP client is active.");
				}
				DSRPassport httpPasspot = ctxObj.getPassportHttp();
				if (httpPasspot != null) {
					byte[] httpPasspotBytes = httpPasspot.getNetPassport();
					if (httpPasspotBytes != null) {
						retStr = ConvertHelper.byteArrayToHex(httpPasspotBytes);
					}
					//Dump
					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager.dump("Return passsport is: " + retStr);
					}
					// A null network passport still returns here with null rather than falling
					// through to start a new external call.
					return retStr;
				}
				//Dump
				if (DSRLoggingManager.isDumpActive()) {
					DSRLoggingManager.dump("Passport form old HTTP client is supposed not to be null!");
				}
				return null;				
			}
            
			//Start explicit external call; the address carries the port only when one is given
			StringBuffer sb = new StringBuffer(hostStr);
			// URL.getPort() returns -1 when the URL names no port, so only a positive port is
			// appended, e.g. "host:8080", otherwise just "host".
			if (portInt > 0) {
				sb.append(':').append(portInt);
			}
			addrStr = sb.toString();
			// The same host-and-port string is passed as both host and address.
			ctxObj.startExternalCall(addrStr, protoStr, addrStr, path);
            
			//Get a nonspecialized passport object
			DSRPassport passport = new DSRPassport();
			passport.setPassport(ctxObj.getPassportV3());

			//Put in the network passport the source system id (the system which is currently 
			//building the passport).
			passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
            
			//Conection params
			byte[] connectionIdBytes = new GUID().toBytes();
			// A fresh connection id with counter 1 is stored in the context and written into the
			// passport, so the receiving side can match this call to it.
			ctxObj.setConnectionData(connectionIdBytes, 1);
			passport.setConnectionIdBytes(connectionIdBytes);
			int connCounter = 1;
			passport.setConnectionCounter(connCounter);
            
			// Get a network passport
			byte[] netPassport = passport.getNetPassport(connectionIdBytes, connCounter);
            // Convert the binary network passport into a hex string
            if (netPassport != null) {
            	retStr = ConvertHelper.byteArrayToHex(netPassport);
            }
		} catch (Exception e) {
			// Any failure, including a null url or handler, is logged and no passport is sent, so
			// tracing never breaks the request itself.
			DSRLoggingManager.log(e);
			return null;
		}
		return retStr;
	}


	//==============================================================
	//============ Implementation of IHttpEventListener ============
	//==============================================================

	public void finishedReceivingResponse(long msgLenSent) {
		
		//Dump
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientInstrumentation.finishedReceivingResponse started.");
		}
		
		DSRContextObject dsrCtxObj = null;
		try {
			dsrCtxObj = (DSRContextObject)dsrHandler.getContextObject();
			// A null context object throws here and is caught and logged below.
			if (dsrCtxObj.isOldHttpClientIsActive()) {
				//Dump
				if (DSRLoggingManager.isDumpActive()) {
					DSRLoggingManager.dump("Old HTTP client is active.");
				}
				return;
			}
			// Sent length is recorded when the response has been fully received; the received
			// length comes from startedReceivingResponse.
			dsrCtxObj.endHttpCall1(msgLenSent);
		} catch (Exception e){
			DSRLoggingManager.log(e);			
		}
	}


	public void startedReceivingResponse(long msgLenRcv) {
		//Dump
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("HttpClientInstrumentation.startedReceivingResponse started.");
		}
				
				
		DSRContextObject dsrCtxObj = null;
		try {
			dsrCtxObj = (DSRContextObject)dsrHandler.getContextObject();
			// Skipped while the old client is active, because that listener ends the external call
			// itself.
			if (dsrCtxObj.isOldHttpClientIsActive()) {
				//Dump
				if (DSRLoggingManager.isDumpActive()) {
					DSRLoggingManager.dump("Old HTTP client is active.");
				}
				return;
			}
            dsrCtxObj.endHttpCall2(msgLenRcv);
		} catch (Exception e){
			DSRLoggingManager.log(e);	
		}
	}	
}

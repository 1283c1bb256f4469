package com.sap.engine.services.dsr.web;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.util.ConvertHelper;
import com.dranero.dtr.client.lib.protocol.IConnection;
import com.dranero.dtr.client.lib.protocol.IConnectionMonitor;
import com.dranero.dtr.client.lib.protocol.IRequest;
import com.dranero.dtr.client.lib.protocol.IResponse;

/**
 * This class implements <code>IConnectionMonitor</code> interface.
 * Its purpose is to receive data from <code>HttpClient</code> before sending
 * any message to target node and after receiving response message. 
 * @see IConnectionMonitor
 */
public class HttpClientConnectionMonitor implements IConnectionMonitor{
	
	private static final String HTTP_PASSPORT_HEADER = "SAP-PASSPORT";
	private DSRHandler dsrHandler;
	
	public HttpClientConnectionMonitor(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
	}

	/**
	 * This callback is called after creating request and before it is send.
	 * Starts the external call and puts the passport into a request header.
	 */
	public void beforeSend(IConnection connection, IRequest request) {
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("In method HttpClientConnectionMonitor.beforeSend");
		}
		try {
			DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject(); 			
			// This message is dumped even when dump output is off.
			if(contextObject == null) { 					
				DSRLoggingManager.dump("ContexObject is null!");
				return;
			}
			
			String host = connection.getHost();
			String protocolStr = connection.getProtocol().toString();
			String path = request.getPath();
			
			if(DSRLoggingManager.isDumpActive()){
				DSRLoggingManager.dump("Host="+host+", protocol="+protocolStr+", path="+path);
			}
			
			//start external call, together with informing destination. Give some retarget name.
			contextObject.startExternalCall(host, protocolStr, host, path);
			DSRPassport passport = new DSRPassport();
			passport.setPassport(contextObject.getPassportV3());
			passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
			byte[] connId = new GUID().toBytes(); // generate connection id.
			contextObject.setConnectionData(connId,1);
			passport.setConnectionIdBytes(connId);
			passport.setConnectionCounter(1);
			byte[] byteArrPassport = passport.getNetPassport(connId,1);
			// If there is no passport bytes, no header is set, but the external call stays open
			// until afterReceive.
			if (byteArrPassport != null) {
				String hexStrPassport = ConvertHelper.byteArrayToHex(byteArrPassport);
				request.setHeader(HTTP_PASSPORT_HEADER, hexStrPassport);
			}
		}catch(Exception e){
			//log that exception.
			DSRLoggingManager.log(e);
		}
		
	}

	/**
	 * This callback is called after message processing is finished. 
	 * Ends the external call with the received content length.
	 */
	public void afterReceive(IConnection connection, IResponse response) {
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("In method HttpClientConnectionMonitor.afterReceive");
		}
		try {
			DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject(); 			
			if(contextObject == null) { 					
				DSRLoggingManager.dump("ContexObject is null!");
				return;
			}
			// With no response, the call is closed with 0 received bytes; the bytes sent are
			// always 0.
			long len = 0;
			if(response != null){
				len = response.getContentLength();
			}
			
			contextObject.endExternalCall(0L, len);
		}catch(Exception e){
			//log that exception.
			DSRLoggingManager.log(e);
		}
	}
}

/*
 * Reports outgoing client web service calls to DSR and produces the passport sent with them. Each
 * wsCallStarted overload opens an external call on the handler's current context, labelled with
 * COMP_NAME and HTTP_WS. It then returns a hex encoded passport that carries a fresh connection
 * id. The matching wsCallFinished overload ends that call and hands its duration to the monitors.
 * Every method returns quietly, with null from the start methods, when the handler has no context
 * object.
 */
package com.sap.engine.services.dsr.web;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.server.DSRMonitors;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.ws.DSRWsClientAction;
import com.sap.jdsr.util.ConvertHelper;

public class DSRWsClientActionImpl implements DSRWsClientAction {

	public static final String COMP_NAME = "Web Service";
	
	private DSRHandler dsrHandler;
        private String componentName;
        /**
         * Taken from the handler once in the constructor; when it is null, the finish methods skip
         * monitoring.
         */
        private DSRMonitors dsrMonitors = null;
        
	/**
	 * Constructor. 
	 * @param dsrHandler - source of data.
	 */
	public DSRWsClientActionImpl(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
		componentName = dsrHandler.getComponentName();
        dsrMonitors = dsrHandler.getDsrMonitors();
	}
	
	/**
	 * Starts external call and creates the passport for the client.
	 * @return the passport as hex string or null.
	 */
	public String wsCallStarted(String url, String wsName) {
		DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
		if (contextObject == null) {
			return null;
		}		
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("Client WebService call started. Destination is "+url);
		}
		String hexStrPassport= null;
		try {
			// startExternalCall runs before the passport is built, and nothing here undoes it when
			// encoding fails and null is returned.
			contextObject.startExternalCall(COMP_NAME, "HTTP_WS", url, wsName);
			//JPASS produce passport.
			hexStrPassport = createHexStringPassport(contextObject);
			if(hexStrPassport ==null) {
				return null;
			}
			if(DSRLoggingManager.isDumpActive()){
				DSRLoggingManager.dump("Passport sent: " +hexStrPassport);
			}		
		} catch (Exception ex) {
			//log that exception.
			DSRLoggingManager.log(ex);
			return null;
		}			
		
		return hexStrPassport;
	}
	
        /**
         * Starts external call.
         */
	public String wsCallStarted(String url, String wsName, String wsOperationName) {
		DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
		if (contextObject == null) {
			return null;
		}		
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("Client WebService call started. Destination is "+url);
		}
		String hexStrPassport= null;
		try {
			// The web service name is passed twice, followed by the operation name, to this
			// six-argument form of startExternalCall.
			contextObject.startExternalCall(COMP_NAME, "HTTP_WS", url, wsName, wsName, wsOperationName);
			//JPASS produce passport.
			hexStrPassport = createHexStringPassport(contextObject);
			if(hexStrPassport ==null) {
				return null;
			}
			if(DSRLoggingManager.isDumpActive()){
				DSRLoggingManager.dump("Passport sent: " +hexStrPassport);
			}		
		} catch (Exception ex) {
			//log that exception.
			DSRLoggingManager.log(ex);
			return null;
		}			
		
		return hexStrPassport;
	}
	
	/**
	 * Called after target server responds for the requested call.
	 */
	public void wsCallFinished(int sentBytes, int receivedBytes) {
		DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
		if (contextObject == null) {
			return ;
		}	
		// The duration read right after ending the call is narrowed to int and reported with a
		// second value of 0.
		contextObject.endExternalCall(sentBytes, receivedBytes);
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("Client WebService call finished");
		}
	    if(dsrMonitors != null) {
            dsrMonitors.addMonitorWsCall((int)contextObject.getCurrentCallTime(),
                    0);           
          } 	
	}
	
        /**
         * Called after target server responds for the requested call.
         * @param sentBytes - bytes sent to the target Web Service.
         * @param receivedBytes - bytes received from the target Web Service.
         * @param responseCode - response code of the call.
         */
	public void wsCallFinished(int sentBytes, int receivedBytes, int responseCode) {
    	DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
		if (contextObject == null) {
			return ;
		}	
		// Same as the two-argument form, except that the response code is also handed to
		// endExternalCall.
		contextObject.endExternalCall(sentBytes, receivedBytes, responseCode);
		if(DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("Client WebService call finished");
		}
	     if(dsrMonitors != null) {
		    dsrMonitors.addMonitorWsCall((int)contextObject.getCurrentCallTime(),
			0);
		  }		
	}

        /**
         * Copies the context passport, marks this component as the previous system and gives it a
         * new GUID connection id with counter 1. The context stores the same id and counter, so
         * the outgoing passport and the recorded call carry one connection identity.
         */
        private String createHexStringPassport(DSRContextObject contextObject) {
            DSRPassport passport = new DSRPassport();
            passport.setPassport(contextObject.getPassportV3());
            passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
            byte[] connId = new GUID().toBytes();
            contextObject.setConnectionData(connId, 1);
            passport.setConnectionIdBytes(connId);
            passport.setConnectionCounter(1);
            // Encoding receives the connection id and counter again, alongside the passport object
            // that already holds them.
            byte [] byteArrPassport = EncodeDecode.encodeBytePassport(passport, connId,1);
            //if passport cannot be encoded
            if(byteArrPassport == null) {
                    return null;
            }
            return ConvertHelper.byteArrayToHex(byteArrPassport);
        }
 
}

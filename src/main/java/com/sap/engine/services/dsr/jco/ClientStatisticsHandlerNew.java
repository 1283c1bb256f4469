/*
 * Tracks outbound RFC calls for the com.sap.conn.jco.ext ClientPassportManager interface, with the
 * same logic as the com.sap.mw.jco.webas handler. callStarted starts an external call on the
 * DSRHandler's context object, wraps the context's passport in a DSRPassportJco and saves it on
 * that context. callFinished takes that saved passport, copies its connection id and counter, ends
 * the external call and reports time and bytes to the monitors. Without a prior callStarted,
 * callFinished finds no JCo passport and stops.
 */
package com.sap.engine.services.dsr.jco;

import com.sap.conn.jco.ext.ClientPassportManager;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.DSRPassportJco;
import com.sap.jdsr.writer.DsrIPassport;

public class ClientStatisticsHandlerNew implements ClientPassportManager {

	private static final String RFC_PROTOCOL = "RFC";

	private DSRHandler dsrHandler = null;
	
	public ClientStatisticsHandlerNew(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler; 
	}
	
	/**
	 * The result is null if no context object exists or an exception occurs before construction.
	 * An exception thrown afterwards still returns the passport built so far. Because the dump
	 * sits in finally, it is written on early returns too.
	 */
	public DsrIPassport callStarted(int clientID, String sapSystemID, String function_name) {
		DSRPassportJco passport = null;
		
		try {
			DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject(); 
			if (contextObject == null) {
				return passport;
			}
			contextObject.startExternalCall(sapSystemID, RFC_PROTOCOL, sapSystemID, function_name);	                        
			DSRPassport pass = contextObject.getPassportV3();
			passport = new DSRPassportJco(pass);
	    	passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
	        contextObject.setPassportJco(passport);
		} catch (Exception exception) {
			DSRLoggingManager.log(exception);
			return passport;
		} finally {
  			if (DSRLoggingManager.isDumpActive()) {
	            DSRLoggingManager.dump("ClientStatisticsHandler.callStarted(), sapSystemID=" + sapSystemID + ", function_name=" + function_name);
  			}
		}
		return passport;
	}

	public void callFinished(int clientID, long sendBytes, long receivedBytes) { 
		if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("ClientStatisticsHandler.callFinished()");
        }  
		if (dsrHandler.isSystemThread()) {        
            if (DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("System thread - skip processing");
            }
            return;
        }  
		DSRContextObject contextObject = ((DSRContextObject) dsrHandler.getContextObject());
		if (contextObject != null) {
			DSRPassportJco jcoPass = contextObject.getPassportJco();
	        if (jcoPass == null) {
	        	if (DSRLoggingManager.isDumpActive()) {
	                DSRLoggingManager.dump("JCo pass is null!");
	            }
	            return;
	        }      
	        contextObject.setConnectionData(jcoPass.getConnectionIdBytes(), jcoPass.getConnectionCounter());
			contextObject.endExternalCall(sendBytes, receivedBytes);  
			if (dsrHandler.getDsrMonitors() != null) {
				// Time and byte total are cast to int, so 1000 sent plus 2500 received bytes
				// report 3500, and a total beyond 2147483647 wraps.
				dsrHandler.getDsrMonitors().addMonitorRfcCall((int) contextObject.getCurrentCallTime(), (int) (sendBytes + receivedBytes));
			}
		}  
	}
}

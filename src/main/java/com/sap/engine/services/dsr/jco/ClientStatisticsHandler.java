/*
 * Records statistics for outbound RFC calls through the JCo ClientPassportManager hook, in its
 * com.sap.mw.jco.webas variant. callStarted opens an external call on the DSRHandler's context
 * object and stores a DSRPassportJco wrapping that context's passport back on it. callFinished
 * reads that passport, records connection data, ends the external call and updates the RFC
 * monitor. callStarted must run first, because callFinished returns early when no JCo passport is
 * stored.
 */
package com.sap.engine.services.dsr.jco;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.DSRPassportJco;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.mw.jco.webas.ClientPassportManager;

public class ClientStatisticsHandler implements ClientPassportManager {

	private static final String RFC_PROTOCOL = "RFC";

	private DSRHandler dsrHandler = null;
	
	public ClientStatisticsHandler(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler; 
	}
	
	/**
	 * Returns null when there is no context object, or when an exception is thrown before the
	 * passport is built. An exception after construction returns the partly set up passport. The
	 * finally dump runs on every path, including both early returns.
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
				// Both values are narrowed to int: for example, 1000 sent and 2500 received bytes
				// give 3500, while a sum above 2147483647 wraps around.
				dsrHandler.getDsrMonitors().addMonitorRfcCall((int) contextObject.getCurrentCallTime(), (int) (sendBytes + receivedBytes));
			}
		}  
	}
}

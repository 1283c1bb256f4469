/*
 * Collects statistics for inbound RFC requests through the JCo ServerPassportManager hook, in its
 * com.sap.mw.jco.webas variant. requestStarted fills the DSRHandler's context object with start
 * data, the caller's decoded passport and the called function name. requestFinished sets end data,
 * hands the context to WriteStatistics.proccessAction and then clears it. Both methods skip system
 * threads and a missing context object, and they log exceptions from their main work instead of
 * throwing them.
 */
package com.sap.engine.services.dsr.jco;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.server.WriteStatistics;
import com.sap.engine.system.ThreadWrapperExt;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.mw.jco.webas.ServerPassportManager;

public class ServerStatisticsHandler implements ServerPassportManager {
		
    private DSRHandler dsrHandler = null;
	
	public ServerStatisticsHandler(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler; 
	}
	
	public void requestStarted(int serverID, 
			                   DsrIPassport passport, 
			                   String function_name) {
		
	    if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("Start processing inbound RFC Call from Component " + (passport != null ? passport.getPrevCompName() : null) + " to registered function " + function_name);
        }       
	    if ((dsrHandler.isSystemThread())) {        
	            if (DSRLoggingManager.isDumpActive()) {
	                DSRLoggingManager.dump("System thread - skip processing");
	            }
	            return;
	    } 
		try {
			DSRContextObject threadLocal = (DSRContextObject) dsrHandler.getContextObject();
			if (threadLocal == null) {
				return;
			}
			threadLocal.setStartActionData();
	        if (passport != null) {
	        	// The net passport bytes are decoded into a DSRPassport. Its transaction id, when
	        	// present, is also set on the current thread through ThreadWrapperExt, and the
	        	// context is flagged as carrying an external passport.
	        	DSRPassport newPass = EncodeDecode.decodeBytePassport(passport.getNetPassport());
	        	if (newPass.getTransId() != null) {
	        		ThreadWrapperExt.setTransactionId(newPass.getTransId());
	        	}
	            threadLocal.setPassportV3(newPass);         
	            threadLocal.setExternalPassport(true);
	        }        
	        threadLocal.setServiceTypeId(111);
			threadLocal.setActionTypeId(104);
			threadLocal.setAction(function_name);
		} catch (Exception e) {
			DSRLoggingManager.log(e);
		}		
	}

	public void requestFinished(int serverID, long sendBytes,
			long receivedBytes) {
		if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("End processing inbound RFC Call");
        }       
		if (dsrHandler.isSystemThread()) {        
            if (DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("System thread - skip processing");
            }
            return;
		}         
		DSRContextObject threadLocal = (DSRContextObject) dsrHandler.getContextObject();
		if (threadLocal == null) {
            return;
        }        
		try {
			// End data is set before the context goes to proccessAction, and clearContext runs
			// only after that returns. If either earlier step throws, the context is left
			// uncleared.
			threadLocal.setEndActionData();        
			WriteStatistics.proccessAction(threadLocal);        
			threadLocal.clearContext();
		} catch (Exception e) {
			DSRLoggingManager.log(e);
		}		
	}
}

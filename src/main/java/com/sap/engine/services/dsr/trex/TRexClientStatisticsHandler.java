package com.sap.engine.services.dsr.trex;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;

/**
 * Builds the passport sent to TREX and closes the external call when TREX answers.
 */
public class TRexClientStatisticsHandler implements ClientPassportManager {

	private DSRHandler dsrHandler;

	public TRexClientStatisticsHandler(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
	}

	/**
	 * Creates passport for forwarding to TREX.
	 * 
	 * @param destination -
	 *            destination of external call.
	 * @param service -
	 *            identifies the TREX resource connection.
	 * @return DsrIPassport object.
	 */
	public DsrIPassport trexCallStarted(String destination, String service) {
		// take the DSR context data.
		DSRPassport passport = null;
		// Returns null when there is no context or any step fails, so the caller must accept a
		// null passport.
		try {
			DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
			if (contextObject == null) {
				return passport;
			}
			//start external call, together with informing destination. Give some retarget name.
			contextObject.startExternalCall(destination, "TREX", destination, service);
			passport = new DSRPassport();
			//get original passport.
			passport.setPassport(contextObject.getPassportV3());
			passport.setPrevSystemIdInternal(dsrHandler.getComponentName());
			// Each TREX call gets a new connection id with counter 1, stored both in the context
			// and in the passport.
			byte[] connId = new GUID().toBytes(); // generate connection id.
			contextObject.setConnectionData(connId,1);
			passport.setConnectionIdBytesInternal(connId);
			passport.setConnectionCounterInternal(1);
		    if(DSRLoggingManager.isDumpActive()){
				DSRLoggingManager.dump("Passport sent: " +(passport !=null?ConvertHelper.byteArrayToHex(passport.getNetPassport()):null));
		    }			
		} catch (Exception exception) {
			//log that exception.
			DSRLoggingManager.log(exception);
		}
		return passport;
	}

    /**
     * Notify consumer that call was ended.
     * @param sendBytes - overall bytes sent to TREX.
     * @param receivedBytes -   overall bytes read from TREX.
     */
	public void trexCallFinished(int sendBytes, int receivedBytes) {
        DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
        if (contextObject == null) {
                return;
        }
        contextObject.endExternalCall(sendBytes, receivedBytes);
	}
}

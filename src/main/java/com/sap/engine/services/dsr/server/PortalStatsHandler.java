/*
 * Handles a portal call notification. The PCD ID is stored on the current context object, and the
 * context gets portal service type 115. The same PCD ID is passed to the DSR user context through
 * updatePortalId.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.shared.portal.IPortalStatsEventListener;

/**
 * Stores PCD ID when receive such notification.
 */
public class PortalStatsHandler implements IPortalStatsEventListener {

	public final static String PORTAL_ATTRIBUTE = "DSR_PCDID";

	private DSRHandler dsrHandler;

	public PortalStatsHandler(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
	}

	public void startPortalCall(String pcdId) {
		if (DSRLoggingManager.isDumpActive()){
			DSRLoggingManager.dump("Received portal PCD ID: " + pcdId);
		}

		DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
		contextObject.setPortalPcdId(pcdId);

		// portal service type
		contextObject.setServiceTypeId(115);

		dsrHandler.getDSRUserContext().updatePortalId(pcdId);
	}
}

/*
 * Reports each outgoing MDM request to the current DSR context and supplies the passport bytes to
 * send with it. startActivity records the start of an external call, with a destination and a
 * summary of the request fields. It then builds a network passport from the context's passport,
 * tagged with the handler's component name and a fresh connection id. endActivity closes that call
 * with the transferred byte counts, so the two are expected in that order on the same context.
 */
package com.sap.engine.services.dsr.mdm;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.shared.mdm.IMDMClientEventListener;
import com.sap.jdsr.util.ConvertHelper;

public class MDMClientEventListener implements IMDMClientEventListener {
	private DSRHandler dsrHandler;
	private String componentName;

	private final static String DSR_TYPE_MDM = "MDM"; //$NON-NLS-1$

	public MDMClientEventListener(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
		this.componentName = dsrHandler.getComponentName();
	}

	public byte[] startActivity(String mdmServer, int port, String repository, String user, String region,
			String command) {

		// Stays null, and null is returned, when there is no handler or context, or when any step
		// below throws.
		byte[] dsrPassport = null;

		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("MDMEventListener.startActivity started."); //$NON-NLS-1$
			DSRLoggingManager.dump("mdmServer: " + mdmServer + ", " + "port: " + port + ", " + "repository: "
					+ repository + ", " + "user: " + user + ", " + "region: " + region + ", " + "command: " + command);
		}

		if (dsrHandler != null) {

			DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();

			if (contextObject != null) {
				try {
					String destination = null;
					if (mdmServer != null) {

						// A port of zero or below is left out, so ("srv", 0) gives "srv" while
						// ("srv", 3500) gives "srv:3500"; a null server leaves destination null.
						if (port > 0)
							destination = mdmServer + ':' + String.valueOf(port);
						else
							destination = mdmServer;
					}

					// Only non-empty fields are joined with ", ", e.g. repository "R", user null,
					// region "", command "C" gives "Repository: R, Command: C".
					StringBuilder addInfoSb = new StringBuilder();

					if ((repository != null) && (repository.length() > 0)) {
						addInfoSb.append("Repository: " + repository);
					}

					if ((user != null) && (user.length() > 0)) {
						if (addInfoSb.length() > 0)
							addInfoSb.append(", ");
						addInfoSb.append("User: " + user);
					}

					if ((region != null) && (region.length() > 0)) {
						if (addInfoSb.length() > 0)
							addInfoSb.append(", ");
						addInfoSb.append("Region: " + region);
					}

					if ((command != null) && (command.length() > 0)) {
						if (addInfoSb.length() > 0)
							addInfoSb.append(", ");
						addInfoSb.append("Command: " + command);
					}

					contextObject.startExternalCall(DSR_TYPE_MDM, DSR_TYPE_MDM, destination, addInfoSb.toString());

					DSRPassport passport = new DSRPassport();

					passport.setPassport(contextObject.getPassportV3());
					passport.setPrevSystemIdInternal(componentName);

					// The same new id is stored in the context and embedded in the passport with
					// counter 1, so the context and the sent passport carry the same connection
					// data.
					byte[] connId = new GUID().toBytes();
					contextObject.setConnectionData(connId, 1);

					dsrPassport = passport.getNetPassport(connId, 1);

					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager.dump("Passport sent: "
								+ (dsrPassport != null ? ConvertHelper.byteArrayToHex(dsrPassport) : null));
					}

				} catch (Exception exception) {
					DSRLoggingManager.log(exception);
				}
			}
		}
		return dsrPassport;
	}

	public void endActivity(long sendBytes, long receivedBytes) {
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump("MDMEventListener.endActivity started."); //$NON-NLS-1$
		}
		// Closes the external call opened by startActivity, passing the byte counts through
		// unchanged.
		DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
		contextObject.endExternalCall(sendBytes, receivedBytes);
	}
}

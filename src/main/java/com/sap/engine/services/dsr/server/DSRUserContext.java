package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.session.data.share.Hashtable;
import com.sap.engine.session.data.share.HashtableFactory;
import com.sap.jdsr.shared.DSRTraceHandler;

/**
 * This class is used for store and restore data in session.
 */
public class DSRUserContext {
	private final static String DSR_ROOT_ID = "DSR_ROOT_ID";
	private final static String DSR_PCD_ID = "DSR_PCD_ID";
	private final static String DSR_SESSION_TRACE = "DSR_SESSION_TRACE";
	private String rootId = null;
	private String portalId = null;
	// Handler for manipulating the context object.
	private DSRHandler dsrHandler = null;

	public DSRUserContext(DSRHandler dsrHandler) {
		this.dsrHandler = dsrHandler;
	}

	/**
	 * Used to override Portal ID at session.
	 * 
	 * @param pcdId -
	 *            The portal id to be overrided
	 */
	public void updatePortalId(String pcdId) {
		// The session table is built anew on every call from the handler's class loader;
		// exceptions are logged only when dump is active.
		Hashtable sessionData = null;

		if (pcdId == null) {
			return;
		}

		try {
			sessionData = HashtableFactory
					.createStringHashtable(dsrHandler.getClass()
							.getClassLoader());
			if (sessionData != null) {
				sessionData.put(DSR_PCD_ID, pcdId);
			} else {
				if (DSRLoggingManager.isDumpActive())
					DSRLoggingManager.dump("Session object is null");
			}
		} catch (Exception e) {
			if (DSRLoggingManager.isDumpActive())
				DSRLoggingManager.log(e);
		}

		return;
	}

	/**
	 * This method reads the current root id and portal id from session into
	 * this object.
	 */
	public void updateData() {
		Hashtable sessionData = null;

		try {
			sessionData = HashtableFactory
					.createStringHashtable(dsrHandler.getClass()
							.getClassLoader());

			if (sessionData != null) {
				// Caches session values in fields; they stay stale until the next call.
				rootId = (String) sessionData.get(DSR_ROOT_ID);
				portalId = (String) sessionData.get(DSR_PCD_ID);
				// in case that trace is switched on for the session - switch it
				// also for this update
				if (dsrHandler.isDsrTraceOn()) {
					DSRContextObject contextObject = (DSRContextObject) dsrHandler
							.getContextObject();
					if (contextObject.isSessionTraceActive()) {
						DSRTraceHandler.switchLoggingTrace(true);
						// mark that the java logging is already switched on
						sessionData.put(DSR_SESSION_TRACE, "true");
					} else {
						String s = (String) sessionData.get(DSR_SESSION_TRACE);
						if ((s != null) && s.equalsIgnoreCase("true")) {
							DSRTraceHandler.switchLoggingTrace(true);
						}
					}
				}
			} else {
				if (DSRLoggingManager.isDumpActive())
					DSRLoggingManager.dump("Session object is null");
			}
		} catch (Exception e) {
			if (DSRLoggingManager.isDumpActive())
				DSRLoggingManager.log(e);
		}

		return;
	}

	/**
	 * This method updates the session with the submitted values.
	 * 
	 * @param rootId -
	 *            Used to update current value at session.
	 * @param pcdId -
	 *            Used to update current value at session.
	 */
	public void updateData(String rootId, String pcdId) {
		Hashtable sessionData = null;

		try {
			sessionData = HashtableFactory
					.createStringHashtable(dsrHandler.getClass()
							.getClassLoader());

			if (sessionData != null) {
				// Null arguments leave the stored session values unchanged, so a value cannot be
				// cleared this way.
				if (rootId != null) {
					sessionData.put(DSR_ROOT_ID, rootId);
				}

				if (pcdId != null) {
					sessionData.put(DSR_PCD_ID, pcdId);
				}
			} else {
				if (DSRLoggingManager.isDumpActive())
					DSRLoggingManager.dump("Session object is null");
			}
		} catch (Exception e) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.log(e);
			}
		}

		return;
	}

	/**
	 * Gets root id read from session
	 * 
	 * @return String root id guid
	 */
	public String getRootId() {
		// Null until updateData() has run and found a value.
		return rootId;
	}

	/**
	 * Gets the Portal id read from session
	 * 
	 * @return String portal id
	 */
	public String getPcdId() {
		return portalId;
	}
}

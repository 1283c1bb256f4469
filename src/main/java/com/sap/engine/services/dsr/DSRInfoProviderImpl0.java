/*
 * Supplies the system, host, user and request details that distributed statistics records need.
 * The host name is resolved once per class load, and the system ID comes from a JVM system
 * property. The per-request values come from the passport of the provider registered in
 * DsrRegistry, or from the context object held by the handler. Where both sources can answer, the
 * passport wins and the context object is the fallback.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.shared.DsrIInfoProvider;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.statistics.DSRActionStaticData;
import com.sap.jdsr.writer.DsrIPassport;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DSRInfoProviderImpl0 implements DsrIInfoProvider {
	/**
	 * System property that holds the system ID; getSystemID returns null when it is not set.
	 */
	private static final String SID = "SAPSYSTEMNAME";

	private DSRHandler handler = null;
	/**
	 * Resolved once when the class loads; if the lookup fails it stays null, so getHostName then
	 * returns null.
	 */
	private static String LOCAL_HOST_NAME = null;
	static {
		try {
			LOCAL_HOST_NAME = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			DSRLoggingManager.dump("DSR error while getting localhost hostname.");
			DSRLoggingManager.log(e);
		}
	}

	public DSRInfoProviderImpl0(DSRHandler handler) {
		this.handler = handler;
	}

	public String getSystemID() {
		return System.getProperty(SID);
	}

	public String getHostName() {
		return LOCAL_HOST_NAME;
	}

	/**
	 * Lookup order: the passport's user if a passport exists, else the context object's user, else
	 * "Guest".
	 */
	public String getUserID() {
		DsrIPassport passport = getDsrPassport();
		if (passport != null) {
			return passport.getUserId();
		}

		DSRContextObject contextObject = getDSRContextObject();
		String user = null;
		if (contextObject != null) {
			user = contextObject.getUserID();
		}

		if (user == null) {
			user = "Guest";
		}

		return user;
	}

	public String getApplicationName() {
		DSRContextObject contextObject = (DSRContextObject) handler.getContextObject();
		if (contextObject == null) {
			return null;
		}
		return contextObject.getApplicationName();
	}

	/**
	 * Only the passport carries a component name, so without a passport this returns null.
	 */
	public String getComponentName() {
		DsrIPassport passport = getDsrPassport();
		if (passport != null) {
			return passport.getCompName();
		}
    
		return null;
	}

	public String getServiceType() {
		DSRContextObject contextObject = getDSRContextObject();
		if (contextObject == null) {
			return null;
		}

		// The context stores a numeric service type ID, which is turned into a name here.
		return DSRActionStaticData.getServiceName(contextObject.getServiceTypeId());
	}

	public String getAction() {
		DSRContextObject contextObject = getDSRContextObject();
		if (contextObject == null) {
			return null;
		}
		return contextObject.getAction();
	}

	public String getDSRTransactionID() {
		DsrIPassport passport = getDsrPassport();
		if (passport != null) {
			return passport.getTransId();
		}
    
		DSRContextObject contextObject = getDSRContextObject();
		if (contextObject == null) {
			return null;
		}
      
    return contextObject.getTransID();
	}

	private DSRContextObject getDSRContextObject() {
		return (DSRContextObject) handler.getContextObject();
	}

	/**
	 * Returns null when no passport provider is registered, which sends callers to their
	 * context-object fallbacks.
	 */
	private DsrIPassport getDsrPassport() {
		DsrIPassportProvider passportProvider = DsrRegistry.getDsrPassportProvider();
		if (passportProvider == null) {
			return null;
		}
		return passportProvider.getDSRPassport();
	}
}

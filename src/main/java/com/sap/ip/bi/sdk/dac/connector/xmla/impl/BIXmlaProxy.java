package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import javax.xml.rpc.Stub;

/**
 * Base of the connector's proxies: the port of the web service client their calls go through
 * (sei) and the session id of the last response. A stateful connection begins, continues and ends
 * its XMLA session by the header the port sends with its next calls, set here as the port's
 * properties SESSION_HEADER (BeginSession, Session or EndSession) and SESSION_ID.
 */
public abstract class BIXmlaProxy implements IBIXmlaProxy {

	/** Port property: the XMLA session header the port sends with its calls. */
	public static final String SESSION_HEADER = "xmlaSessionHeader"; //$NON-NLS-1$

	/** Port property: the session id of that header. */
	public static final String SESSION_ID = "xmlaSessionId"; //$NON-NLS-1$

	protected Object sei;

	protected String sessionId;

	public void beginSession() throws Exception {
		header("BeginSession", null); //$NON-NLS-1$
	}

	public void processSession(String sessionId) throws Exception {
		header("Session", sessionId); //$NON-NLS-1$
	}

	public void closeSession(String sessionId) throws Exception {
		header("EndSession", sessionId); //$NON-NLS-1$
	}

	public String getSessionId() throws Exception {
		return sessionId;
	}

	private void header(String header, String id) {
		((Stub) sei)._setProperty(SESSION_HEADER, header);
		((Stub) sei)._setProperty(SESSION_ID, id);
	}
}

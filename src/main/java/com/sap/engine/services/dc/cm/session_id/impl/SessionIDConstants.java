/*
 * Node names of the session ID configuration tree and the key of its stored value entry.
 */
package com.sap.engine.services.dc.cm.session_id.impl;

public class SessionIDConstants {

	public static final String SESSION_ID = "session_id";

	public static final String GENERATE = "generate";

	public static final String ACTIVE = "active";

	public static final String VALUE = "Value";

}

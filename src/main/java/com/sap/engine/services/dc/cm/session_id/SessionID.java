/*
 * Contract for a session identifier exposed as a string through getID.
 */
package com.sap.engine.services.dc.cm.session_id;

public interface SessionID {
	
	public String getID();
	
}

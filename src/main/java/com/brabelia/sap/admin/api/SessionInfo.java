/*
 * Serializable description of a session, exposing its user name.
 */
package com.brabelia.sap.admin.api;

import java.io.Serializable;

public interface SessionInfo extends Serializable {
    
	public String getUserName();
	
	public String toString();

}

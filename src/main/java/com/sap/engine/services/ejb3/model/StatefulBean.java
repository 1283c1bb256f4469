/*
 * Adds stateful-only metadata to a session bean: init and remove methods, and a session timeout
 * that is read only after hasSessionTimeout.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Collection;

public interface StatefulBean extends SessionBean{
	public Collection getInitMethodsMapping();
	
	public Collection getRemoveMethods();
	
	public boolean hasSessionTimeout();
	
	public int getSessionTimeout() throws MissingOptionalDataException;
	
}

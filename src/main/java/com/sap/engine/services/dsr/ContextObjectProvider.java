package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;

/**
 * This interface realizes functionality of provider of new ContextObject instances. It is used
 * for obtaining new ContextObject instances.
 */
public interface ContextObjectProvider {
	
	/**
	 * Creates a new instance of ContextObject.
	 * 
	 * @return newly created ContextObject 
	 */
	public ContextObject getContextObject();
	
}

/*
 * Declares the identity of a bean runtime, its lists of start and stop actions, and the actions
 * run at application init and shutdown.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.BeanIdentity;

import java.util.List;

public interface BeanRuntime {
	
	public BeanIdentity getBeanIdentity();
	
	public List getStartActions();
	
	public List getStopActions();
	
	public Action getAppInitAction();
	
	public Action getAppShutdownAction();
	
	

}

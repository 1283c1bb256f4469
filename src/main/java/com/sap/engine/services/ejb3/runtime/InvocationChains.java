/*
 * Gives the InvocationChain for each Method of one interface under one AccessType.
 */
package com.sap.engine.services.ejb3.runtime;

import java.lang.reflect.Method;

public interface InvocationChains {
	
	public InvocationChain getChain(Method m);
	
	public AccessType getAccess();
	
	public Class getInterface();	

}

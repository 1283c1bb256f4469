/*
 * Per-instance bean context: the bean object, its interceptor instances by class name, its
 * EJBContext and identity, and flags for whether timer calls are allowed.
 */
package com.sap.engine.services.ejb3.runtime;

import java.util.Collection;

import javax.ejb.EJBContext;

public interface EnterpriseBeanContext {

	public Object getBeanInstance();

	public Object getInterceptorInstance(String className);

	public Collection getInterceptorInstances();

	public EJBContext getEJBContext();

	public InstanceIdentity getInstanceIdentity();
	
	public boolean timerMethodAllowed();
	
	public boolean timerServiceMethodAllowed();
	
	public void setCurrentInvocationContext(EJBInvocationContext context);

}

/*
 * Central store of a container's invocation chains and interceptors. Interceptors are registered
 * as application or system interceptors, and each register call returns an int index.
 * getInterceptor maps that index back, which fits the int values an InvocationChain's
 * getInterceptorAt returns. Chains are registered per interface and access, per CallbackType and
 * per annotation type. startChain and the startCallback methods run one of them.
 */
package com.sap.engine.services.ejb3.runtime;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.ejb.EJBException;

public interface InvocationChainsManager {
	
	public void registerInvocationChains(InvocationChains chain);
	
	void registerSpecialInvocationChain(Class<? extends Annotation> annotationType , InvocationChain chain);
	
	public void registerCallbackInvocationChains(
			CallbackInvocationChains callbackChains);
	
	public void unregisterInvocationChains();
	
	public InvocationChains getInvocationChains(Class interfaceName , AccessType access);
	
	public InvocationChain getCallbackInvocationChain(CallbackType callback);
	
	InvocationChain getSpecialInvocationChain(Class<? extends Annotation> annotationType);
	
	public EJBInterceptor getInterceptor(int interceptorIndex);
	
	public int registerApplicationInterceptor(EJBInterceptor interceptor);
	
	public int registerSystemInterceptor(EJBInterceptor interceptor);
	
	/**
	 * Runs a business-method call for the given interface, instance identity, method and
	 * arguments, and returns its result.
	 */
	public Object startChain(InvocationChain chain , ComponentInterface iface, InstanceIdentity id , 
			Method method , Object[] parameters)
			throws ApplicationException, EJBException;
	
	public EJBInvocationContext startCallback(InvocationChain chain ,
            InstanceIdentity instance) throws ApplicationException, EJBException;

	public EJBInvocationContext startCallback(InvocationChain chain ,
            EnterpriseBeanContext context) throws ApplicationException;
	
	public EnterpriseBeanContainer getEnterpriseBeanContainer();
}

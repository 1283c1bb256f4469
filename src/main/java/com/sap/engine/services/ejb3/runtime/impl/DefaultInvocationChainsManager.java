/*
 * Registers and launches the invocation chains of one container. Chain groups sit in an array of
 * maps indexed by AccessType.getValue() and keyed by interface class. Callback chains and
 * annotation-keyed special chains are kept separately, and interceptors sit in one shared list
 * addressed by position. startChain and both startCallback methods wrap a chain in a request or
 * callback invocation context and return what its proceed call yields.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.CallbackInvocationChains;
import com.sap.engine.services.ejb3.runtime.CallbackType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBInterceptor;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

public class DefaultInvocationChainsManager implements InvocationChainsManager {

	private DefaultEnterpriseBeanContainer container;

	private Map[] invocationChains;

	private CallbackInvocationChains callbackInvocationChains;

	@SuppressWarnings("unchecked")
	private Map<Class<? extends Annotation>,
			InvocationChain> specialInvocationChains =
			new HashMap<Class<? extends Annotation>, InvocationChain>();

	@SuppressWarnings("unchecked")
	private List<EJBInterceptor> interceptors = new ArrayList<EJBInterceptor>();

	@SuppressWarnings("unchecked")
	protected DefaultInvocationChainsManager(DefaultEnterpriseBeanContainer container) {
		this.container = container;
		// One map per AccessType constant; registration and lookup assume getValue() returns an
		// index below this count.
		int size = EnumSet.allOf(AccessType.class).size();
		invocationChains = new Map[size];
		for (int i = 0; i < size; i++) {
			invocationChains[i] = new HashMap();
		}
	}

	public void registerInvocationChains(InvocationChains chains) {
		invocationChains[chains.getAccess().getValue()].put(chains.getInterface(), chains);
	}

	public void registerCallbackInvocationChains(CallbackInvocationChains chains) {
		callbackInvocationChains = chains;
	}

	/**
	 * Empties every chain map and drops the callback and special chains; the interceptor list is
	 * left as it is.
	 */
	public void unregisterInvocationChains() {
		specialInvocationChains.clear();
		specialInvocationChains = null;
		callbackInvocationChains = null;

		int size = EnumSet.allOf(AccessType.class).size();
		for (int i = 0; i < size; i++) {
			invocationChains[i].clear();
		}
	}

	public InvocationChains getInvocationChains(Class c, AccessType access) {
		return (InvocationChains) invocationChains[access.getValue()].get(c);
	}

	/**
	 * Needs registerCallbackInvocationChains to have run; until then, and after
	 * unregisterInvocationChains, the field is null.
	 */
	public InvocationChain getCallbackInvocationChain(CallbackType callback) {
		return callbackInvocationChains.getChain(callback);
	}

	public EJBInterceptor getInterceptor(int index) {
		return interceptors.get(index);
	}

	/**
	 * Finds duplicates by equals with a linear scan and returns the interceptor's position, which
	 * getInterceptor resolves later. For example, with [A, B] registered, registering B again
	 * returns 1, while a new C is appended and returns 2.
	 */
	public int registerApplicationInterceptor(EJBInterceptor interceptor) {
		for (int i = 0; i < interceptors.size(); i++) {
			if (interceptor.equals(interceptors.get(i))) {
				return i;
			}
		}

		interceptors.add(interceptor);
		return interceptors.size() - 1;
	}

	/**
	 * Does the same lookup-or-append on the same list as registerApplicationInterceptor, so system
	 * and application interceptors share one index space.
	 */
	public int registerSystemInterceptor(EJBInterceptor interceptor) {
		for (int i = 0; i < interceptors.size(); i++) {
			if (interceptor.equals(interceptors.get(i))) {
				return i;
			}
		}

		interceptors.add(interceptor);
		return interceptors.size() - 1;
	}

	public EnterpriseBeanContainer getEnterpriseBeanContainer() {
		return container;
	}

	public Object startChain(InvocationChain chain, ComponentInterface ci, InstanceIdentity id, Method intfM,
			Object[] args) throws ApplicationException, EJBException {
		RequestInvocationContext ctx = new RequestInvocationContext(this, chain, ci, args);
		ctx.setInstanceIdentity(id);
		ctx.setMethod(intfM);
		return ctx.proceed();
	}

	public EJBInvocationContext startCallback(InvocationChain chain, InstanceIdentity id)
			throws ApplicationException {
		CallbackInvocationContext ctx = new CallbackInvocationContext(this, chain);
		// A null identity leaves the context's identity unset instead of setting it to null.
		if (id != null) {
			ctx.setInstanceIdentity(id);
		}
		return (EJBInvocationContext) ctx.proceed();
	}

	public EJBInvocationContext startCallback(InvocationChain chain, EnterpriseBeanContext bean) throws ApplicationException {
		CallbackInvocationContext ctx = new CallbackInvocationContext(this, chain);
		// Takes the identity from the bean context and also hands that context to proceed.
		ctx.setInstanceIdentity(bean.getInstanceIdentity());

		return (EJBInvocationContext) ctx.proceed(bean);
	}

	public InvocationChain getSpecialInvocationChain(Class<? extends Annotation> annotation) {
		return this.specialInvocationChains.get(annotation);
	}

	public void registerSpecialInvocationChain(Class<? extends Annotation> annotation, InvocationChain chain) {
		this.specialInvocationChains.put(annotation, chain);		
	}
}

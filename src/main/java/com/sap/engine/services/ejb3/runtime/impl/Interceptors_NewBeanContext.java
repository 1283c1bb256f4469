/*
 * Gives each invocation a fresh bean context. invoke casts the call's container to
 * DefaultEnterpriseBeanContainer, asks the subclass for a new context through newContextInstance,
 * and continues the chain with that context via ctx.proceed(beanContext).
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;

public abstract class Interceptors_NewBeanContext extends
		Interceptors_AbstractInterceptor {
	protected abstract AbstractEnterpriseBeanContext newContextInstance(
			DefaultEnterpriseBeanContainer container) throws EJBException;

	@Override
	public Object invoke(EJBInvocationContext ctx) throws ApplicationException,
			EJBException {
		// A container of any other type fails here with ClassCastException.
		DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ctx
				.getEnterpriseBeanContainer();
		AbstractEnterpriseBeanContext beanContext = newContextInstance(container);
		return ctx.proceed(beanContext);
	}
}

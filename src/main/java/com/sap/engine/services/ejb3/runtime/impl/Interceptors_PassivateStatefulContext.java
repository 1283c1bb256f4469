/*
 * Passivates a stateful bean after the rest of the chain completes. invoke runs ctx.proceed(),
 * passes the invocation's StatefulBeanContext to the session facade's passivate, then returns the
 * chain's value. If proceed throws, passivation is skipped.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.ejb.EJBException;

public class Interceptors_PassivateStatefulContext extends
		Interceptors_AbstractInterceptor {
	private static SessionFacade sessionFacade = ServiceFrame.getService()
			.getProvidedInterface(Facades.class).getSessionFacade();

	@Override
	public Object invoke(EJBInvocationContext ctx) throws ApplicationException,
			EJBException {
		Object value = ctx.proceed();
		passivate(ctx);
		return value;
	}

	protected void passivate(EJBInvocationContext ctx) {
		// ctx must be a CallbackInvocationContext that holds a StatefulBeanContext; anything else
		// throws ClassCastException.
		CallbackInvocationContext context = (CallbackInvocationContext) ctx;
		StatefulBeanContext beanContext = (StatefulBeanContext) context
				.getEnterpriseBeanContext();
		sessionFacade.passivate(beanContext);
	}
}

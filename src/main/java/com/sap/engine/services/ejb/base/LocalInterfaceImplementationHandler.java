package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;

import javax.ejb.AccessLocalException;
import javax.ejb.EJBException;

/** 
 * <p>Local interface invocation handler. Should handle local method's invocations
 * Unwraps {@link ApplicationException} throws as it is or wraps these with 
 * proper type (in most cases {@link EJBException}).
 */
public abstract class LocalInterfaceImplementationHandler extends InterfaceImplementationHandler {

	//////////////////////////////////////////////////////////////////////////
	//	Constructors
	//////////////////////////////////////////////////////////////////////////

	public LocalInterfaceImplementationHandler(Class ciClass, ContainerIdentity cId) {
		super(ciClass, cId);
	}

	
	//////////////////////////////////////////////////////////////////////////
	//	Override methods
	//////////////////////////////////////////////////////////////////////////


	final public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			try {
				return super.invoke(proxy, method, args);
			} catch (ServerException se) {
				// the unwrapped cause is handled by the outer handlers
				throw se.getCause();
			}
		} catch (ApplicationException ae) {
			// The client sees the exception the bean originally threw, without the wrapper.
			throw ae.getCause();
		} catch (SecurityException se) {
			location.traceThrowableT(100, "", se);
			throw new AccessLocalException(se.getMessage()); 
		} catch (final Throwable t) {
			SimpleLogger.traceThrowable(500, location, t, "ASJ.ejb.000044", "System exception ", new Object[0]);
			ThrowableFilter.throwUnstoppableThrowable(t);
			// An EJBException passes through with its chain adjusted. Any other Exception is
			// wrapped, and a non-Exception Throwable is first wrapped in an Exception because
			// EJBException takes only an Exception cause.
			if (t instanceof EJBException) {
     			throw RuntimeUtils.fixExceptionChain((EJBException)t);
     		} else if (t instanceof Exception) {
     			throw RuntimeUtils.fixExceptionChain(new EJBException("EJB invocation failed, reason: ", (Exception)t));
     		} else {
     			throw RuntimeUtils.fixExceptionChain(new EJBException("EJB invocation failed, reason: ", new Exception(t)));
     		}
		}
	}	
}

/*
 * Base dynamic-proxy handler that routes calls on a component interface to a bean container
 * identified by a ContainerIdentity. The handler itself answers methods declared by Object. Every
 * other call first asserts that the container's runtime is active, checks method permission unless
 * ComponentInterface declares the method, records the calling proxy and then hands off to the
 * subclass's invoke(Method, Object[]). Throwables from that call come out either as
 * ApplicationException or unchanged, for subclasses to translate further.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** 
 * <p>General implementation handler. 
 */
abstract public class InterfaceImplementationHandler implements InvocationHandler, Serializable {
	
	//////////////////////////////////////////////////////////////////////////
	//	Variables
	//////////////////////////////////////////////////////////////////////////

	protected static Location location = EJBResourceAccessor.location;
	
	/**
	 * Holds the last proxy seen by invoke or given to setProxy; it stays null until one of them
	 * runs.
	 */
	private Proxy proxy;
	private final Class ciClass;
	private final ContainerIdentity cId;
	

	//////////////////////////////////////////////////////////////////////////
	//	Constructors
	//////////////////////////////////////////////////////////////////////////
	
	protected InterfaceImplementationHandler(Class ciClass, ContainerIdentity cId) {
		this.ciClass = ciClass;
		this.cId = cId;
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	//	Public methods
	//////////////////////////////////////////////////////////////////////////

	/** 
	 * @return Returns the ciClass.
	 */
	public Class getIntfClass() {
		return ciClass;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Protected methods
	//////////////////////////////////////////////////////////////////////////

	protected Proxy getProxy() {
		return proxy;
	}
	
	public void setProxy(Proxy p) {
		proxy = p;
	}
  
	protected ContainerIdentity getContainerIdentity() {
		return cId;
	}
	
	final protected BeanRuntime getBeanRuntime() {
		// The runtime is looked up in the registry on every call, so the handler keeps only the
		// identity, not the runtime itself.
		return BeanRuntimesRegistry.getInstance().getBeanRuntime(getContainerIdentity());
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	//	Implements InvocationHandler
	//////////////////////////////////////////////////////////////////////////

 
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
		Object ret = null;
		if (method.getDeclaringClass() == Object.class) {
			// equals always has one argument. When that argument is a proxy, two proxies compare
			// equal when their handlers do; hashCode, toString and other equals calls run on the
			// handler itself.
			if (method.getName().equals("equals") && args[0] instanceof Proxy) //$JL-EXC$
				ret = new Boolean(equals(Proxy.getInvocationHandler(args[0])));
			else 
				ret = method.invoke(this, args);
		} else {
			getBeanRuntime().assertActive();
			if (!ComponentInterface.class.isAssignableFrom(method.getDeclaringClass())) {
				getBeanRuntime().getContainerJ2EESecurityProvider().checkMethodPermission(method, getInterfaceIdentification());
			}
			
			InterfaceImplementationHandler.this.proxy = (Proxy)proxy;
			try {
				ret =  invoke(method, args);
			} catch (ApplicationException ae) {
				traceApplicationException(ae.getCause());
				throw ae;	// already filtered
			} catch (Throwable t) {
				ThrowableFilter.throwUnstoppableThrowable(t);
				// ThrowableFilter may rethrow t itself. Otherwise
				// BeanMethods.isApplicationException decides for this method whether t is wrapped
				// as an application exception, or is traced at severity 500 and rethrown as is.
				if (BeanMethods.isApplicationException(method, t)) {
					traceApplicationException(t);
					throw new ApplicationException(t);
				} else {
					SimpleLogger.traceThrowable(500, location, t, "ASJ.ejb.000000", "System exception occurred in method: {0}", new Object[] { method });
					throw t;
				}
			}
		}
		return ret;
	}

	private void traceApplicationException(Throwable t) {
		if (location.beDebug())
			location.traceThrowableT(100, "Application exception of class: " + t.getClass(), t);
	}

	
	abstract protected Object invoke(Method method, Object[] args) throws ApplicationException, Throwable;
	
	abstract public String getInterfaceIdentification();
}

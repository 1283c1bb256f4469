/*
 * Turns a matched bean container into the client view a lookup returns, which the subclasses' add
 * methods then store. getClientView picks a local home, a business interface, or, for remote home
 * access, a remote home that narrowToClientView may adapt to the client's class loader. That
 * method finds the client application from the given name or from the thread's context class
 * loader. It loads the requested interface through that application's loader and hands off to
 * checkAndReturn, which narrows the object only when the loaded interface cannot be assigned from
 * it. When the client or its loader cannot be determined, the remote home is returned unchanged.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanReferenceContainer;
import com.sap.engine.services.ejb3.runtime.impl.StatelessHomeStubInvocationHandler;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Severity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class ClientViewResultImpl<ResultType> extends BaseResultImpl<ResultType> {

	/**
	 * Resolved once, when the class is initialized, so the service frame and its facades must be
	 * available by then; only checkAndReturn uses it, for stub narrowing.
	 */
	private static CrossFacade crossFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getCrossFacade();
	/**
	 * May be null, in which case narrowToClientView works out the caller from the context class
	 * loader instead.
	 */
	private String clientAppName;

	public ClientViewResultImpl(String _interfaceType, String _clientAppName) {
		super(_interfaceType);
		clientAppName = _clientAppName;
	}

	public String getClientAppName() {
		return clientAppName;
	}

	public abstract void add(MatchedClientViewIdentity bi);

	/**
	 * Only remote home access can be narrowed; local homes and business interfaces come straight
	 * from the container, the latter keyed by interface name and access type. The clientAppName
	 * parameter shadows the field, and callers in these classes pass getClientAppName().
	 */
	public Object getClientView(boolean isHomeAccessRequest, AccessType access, String clazzName, EnterpriseBeanReferenceContainer container, String clientAppName) {
		if (isHomeAccessRequest) {
			if (access == AccessType.REMOTE) {
				return narrowToClientView(container.getEJBHome(), clientAppName, container, clazzName);
			} else {
				return container.getEJBLocalHome();
			}
		} else {
			return container.getBusinessInterface(clazzName, access);
		}
	}

	/**
	 * Returns narrowed (if needed) EJBRemoteHome (or any representation of it).
	 */
	private Object narrowToClientView(Object remote, String clientAppName, EnterpriseBeanReferenceContainer container, String clazzName) {
		Object result = remote;
		Class clazz = null;

		if (clientAppName != null) { // The client application is known
			// The bean and the reference are within the same application.
			if (container.getBean().getBeanIdentity().getApplicationName().equals(clientAppName)) {
				return result;
			} else { // Intra class loader reference - check if needed
				FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
				ClassLoader cl = frmw.getClassLoader(clientAppName);
				try {
					// If loading fails, clazz stays null after the warning, and checkAndReturn
					// then returns the home unchanged.
					clazz = cl.loadClass(clazzName);
				} catch (ClassNotFoundException cnfex) {
					EJBRuntime.location
							.logT(Severity.WARNING,
									"The application " + clientAppName + " has declared reference to bean " + container.getBean() + " but its classloader " + cl
											+ " cannot load bean's the client interface " + clazzName + ". "
											+ "Probably the error is caused due to missing application reference from application " + clientAppName + " to" + " application "
											+ container.getBean().getBeanIdentity().getApplicationName() + "."
											+ " You can add this reference by specifying it in the deployment descriptor of the application.");

				}
				return checkAndReturn(clazz, result, clientAppName, container.getBean(), cl);
			}
		} else { // The client application is unknown
			// The context classloader is used to determine the calling application.
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			// Without a context loader there is nothing to load the interface with, so the home is
			// returned as is and only a debug message is written.
			if (cl == null) {
				EJBRuntime.location.logT(Severity.DEBUG, "Unknown component with unknown classloader is requesting bean reference." + "The result could not be narrowed to the requered type."
						+ "The EJB Container expects the result to " + "be assignable to the desired type.");
				return result;
			}

			try {
				FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
				clientAppName = frmw.getApplicationName(cl);

				if (clientAppName == null) {
					EJBRuntime.location.logT(Severity.DEBUG, "Unknown component with classloader " + cl + " is requesting bean reference." + "The result could not be narrowed to the requered type."
							+ "The EJB Container expects the result to " + "be assignable to the desired type.");
					return result;
				}

				// Only a loader the framework reports as an application loader is used for
				// narrowing; any other loader leaves the home unchanged.
				if (!frmw.isApplicationLoader(cl)) {
					EJBRuntime.location.logT(Severity.DEBUG, "Unknown component with classloader name " + clientAppName + " is requesting bean reference." + "The result could not be narrowed to the requered type."
							+ "The EJB Container expects the result to " + "be assignable to the desired type.");
					return result;
				}

			} catch (Exception ex) {
				// Any failure while identifying the caller is traced and handled like an unknown
				// caller: the home is returned unnarrowed.
				EJBRuntime.location.traceThrowableT(Severity.DEBUG,
						"Unknown component with classloader name " + clientAppName + " is requesting bean reference." + "The result could not be narrowed to the requered type."
								+ "The EJB Container expects the result to " + "be assignable to the desired type.", ex);
				return result;
			}

			try {
				// As in the known-client branch, a load failure leaves clazz null, so the home
				// passes through unchanged.
				clazz = cl.loadClass(clazzName);
			} catch (ClassNotFoundException cnfex) {
				EJBRuntime.location.logT(Severity.WARNING,
						"The application " + clientAppName + " has declared reference to bean " + container.getBean() + " but its classloader " + cl
								+ " cannot load bean's the client interface " + clazzName + ". "
								+ "Probably the error is caused due to missing application reference from application " + clientAppName + " to" + " application "
								+ container.getBean().getBeanIdentity().getApplicationName() + "."
								+ " You can add this reference by specifying it in the deployment descriptor of the application.");

			}

			return checkAndReturn(clazz, result, clientAppName, container.getBean(), cl);
		}
	}

	/**
	 * Narrowing happens only when the interface was loaded and the home's class is not assignable
	 * to it, as when the client's loader holds a different copy of the interface class. A
	 * stateless home proxy re-creates itself for the client loader; other objects go to the cross
	 * facade.
	 */
	private Object checkAndReturn(Class clazz, Object result, String clientAppName, Bean bean, ClassLoader cl) {
		if ((clazz != null) && !clazz.isAssignableFrom(result.getClass())) {
			EJBRuntime.location.logT(Severity.WARNING,
					"The application " + clientAppName + " has declared reference to bean " + bean + " but its classloader " + cl + " has no reference to the classloader of application "
							+ bean.getBeanIdentity().getApplicationName() + "."
							+ " You can add this reference by specifying it in the deployment descriptor of the application.");

			// Both proxy branches return inside, so the narrowToStub call below is reached only
			// for non-proxy objects.
			if (java.lang.reflect.Proxy.isProxyClass(result.getClass())) {
				InvocationHandler ih = java.lang.reflect.Proxy.getInvocationHandler((Proxy) result);
				try {
					if (ih instanceof StatelessHomeStubInvocationHandler) {
						return ((StatelessHomeStubInvocationHandler) ih).narrowProxy(cl);
					} else {
						return crossFacade.narrowToStub(result, clazz);
					}
				} catch (ClassNotFoundException cnfex) {
					EJBRuntime.location.logT(Severity.WARNING,
							"The application " + clientAppName + " has declared reference to bean " + bean + " but its classloader " + cl + " has no reference to"
									+ " the classloader of application " + bean.getBeanIdentity().getApplicationName() + "."
									+ " You can add this reference by specifying it in the deployment descriptor of the application.");
					// If narrowing a proxy throws ClassNotFoundException, the original home is
					// returned after the warning.
					return result;
				}
			}

			return crossFacade.narrowToStub(result, clazz);
		}

		return result;
	}
}

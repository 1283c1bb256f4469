/*
 * Holds the per-bean runtime state of a container: the bean model and its class loader, the
 * managers for invocation chains, component interfaces, instance lifecycle and timers, and the
 * security, transaction and injection settings. Protected setters fill these in. Home and
 * component objects are built on demand by the component interface manager's factories, using the
 * interface names the bean model reports. Business interfaces come either from such a factory or
 * from running the interface's method-less invocation chain through the invocation chains manager.
 * Remote results are narrowed to stubs by a facade fetched once per class load, and both
 * business-object paths run with the thread context class loader switched to the application
 * loader.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.lib.injection.InjectionMatrix;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceManager;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InstanceLifecycleManager;
import com.sap.engine.services.ejb3.runtime.TimerServicesManager;
import com.sap.engine.services.ejb3.runtime.impl.copier.CopierFactory;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.transaction.TransactionManager;

public class DefaultEnterpriseBeanContainer implements EnterpriseBeanContainer {

	/**
	 * Shared by every container and looked up once in the static initializer, so the service frame
	 * must already provide the Facades interface when this class is first loaded.
	 */
	private static RMIFacade rmiFacade;

	static {
		rmiFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade();
	}

	private DefaultInvocationChainsManager invocationChainsManager;

	private ComponentInterfaceManager componentInterfaceManager;

	private InstanceLifecycleManager instanceLifecycleManager;

	private TimerServicesManager timerServicesManager;

	private Bean bean;

	// Derived from the bean identity whenever the bean is set.
	private InstanceIdentity containerInstanceIdentity;

	private ClassLoader loader;

	private ContainerJ2EESecurityProvider securityProvider;
	
	private ResourceUsageTrackerFactory resourceUsageTrackerFactory;
	
	private CopierFactory copierFactory; 
	
	private BusinessClasses classesHolder;

	private InjectionMatrix injectionMatrix;
	
	/**
	 * Injection matrices for interceptors, keyed by the string passed to
	 * setInjectionMatrix(String, ...); the bean's own matrix lives in injectionMatrix.
	 */
	private Map<String, InjectionMatrix> interceptorInjectionMatrixes = new HashMap<String, InjectionMatrix>();

	private TransactionManager tm;

	/**
	 * Maps a class name to the bean class or a business interface; getApplicationClass reads it
	 * and setApplicationClasses replaces it.
	 */
	private Map<String, Class> applicationClasses = new HashMap<String, Class>();

	private boolean active;

	/**
	 * A name missing from the map is logged as a trace message and null is returned, so callers
	 * receive the null.
	 */
	protected Class getApplicationClass(String className) {
		Class clazz = applicationClasses.get(className);
		if (clazz == null) {
			EJBRuntime.location.logT(400,
					"Class " + className + " is neither bean class nor business interface.");
		}
		return clazz;
	}

	protected void setApplicationClasses(Map<String, Class> classes) {
		// Keeps the caller's map object rather than a copy, so later changes to it are visible
		// here.
		this.applicationClasses = classes;
	}

	protected CopierFactory getCopierFactory() {
		return this.copierFactory;
	}

	protected void setCopierFactory(CopierFactory factory) {
		this.copierFactory = factory;
	
	}

	protected DefaultEnterpriseBeanContainer() {
		// Fetched once at construction and then returned unchanged by getTransactionManager.
		tm = ServiceFrame.getService().getProvidedInterface(Facades.class).getTransactionFacade()
				.getTransactionManager();
	}

	public DefaultInvocationChainsManager getInvocationChainsManager() {
		return invocationChainsManager;
	}

	public ComponentInterfaceManager getComponentInterfaceManager() {
		return componentInterfaceManager;
	}

	public InstanceLifecycleManager getInstanceLifecycleManager() {
		return instanceLifecycleManager;
	}

	public Bean getBean() {
		return bean;
	}

	public ClassLoader getApplicationClassLoader() {
		return loader;
	}

	protected void setApplicationClassLoader(ClassLoader loader) {
		this.loader = loader;
		// The loader reaches the business-classes holder only if one is already set; a holder set
		// later through setClassesHolder does not get the loader from this method.
		if (this.classesHolder != null) {
			this.classesHolder.setAppLoader(loader);
		}
	}

	public void setBean(Bean bean) {
		this.bean = bean;
		// A null bean clears the identity instead of failing.
		containerInstanceIdentity = (bean == null) ? null : new ContainerInstanceIdentity(bean.getBeanIdentity());
	}

	protected void setComponentInterfaceManager(ComponentInterfaceManager componentInterfaceManager) {
		this.componentInterfaceManager = componentInterfaceManager;
	}

	protected void setInstanceLifecycleManager(InstanceLifecycleManager instanceLifecycleManager) {
		this.instanceLifecycleManager = instanceLifecycleManager;
	}

	protected void setInvocationChainsManager(DefaultInvocationChainsManager invocationChainsManager) {
		this.invocationChainsManager = invocationChainsManager;
	}

	protected void setTimerServicesManager(TimerServicesManager timerServicesManager) {
		this.timerServicesManager = timerServicesManager;
	}

	public ContainerJ2EESecurityProvider getSecurityProvider() {
		return securityProvider;
	}

	protected void setSecurityProvider(ContainerJ2EESecurityProvider securityProvider) {
		this.securityProvider = securityProvider;
	}

	public boolean isActive() {
		return active;
	}

	protected void setActive(boolean active) {
		this.active = active;
	}

	public InstanceIdentity getContainerInstanceIdentity() {
		return containerInstanceIdentity;
	}

	protected ResourceUsageTrackerFactory getResourceUsageTrackerFactory() {
		return resourceUsageTrackerFactory;
	}

	protected void setResourceUsageTrackerFactory(ResourceUsageTrackerFactory resourceUsageTrackerFactory) {
		this.resourceUsageTrackerFactory = resourceUsageTrackerFactory;
	}
	
	/**
	 * Builds a slash-separated name from the application, jar and bean names, so a bean must be
	 * set first. For example, application shop, jar orders.jar and bean Cart give
	 * ejbContexts/shop/orders.jar/Cart.
	 */
	protected final String getResourceContextName() {
		String appName = bean.getBeanIdentity().getApplicationName();
		StringBuffer sb = new StringBuffer(50);
		sb.append("ejbContexts").append("/");
		sb.append(appName).append("/");
		sb.append(bean.getBeanIdentity().getJarIdentity().getJarName());
		sb.append("/");
		sb.append(bean.getBeanName());
		return sb.toString();
	}
	
	protected InjectionMatrix getInjectionMatrix() {
		return injectionMatrix;
	}
	
	protected void setInjectionMatrix(InjectionMatrix injectionMatrix) {
		this.injectionMatrix = injectionMatrix;
	}
	
	/**
	 * Storing under an existing interceptor name replaces the earlier matrix;
	 * getInjectionMatrix(String) returns null for a name never stored.
	 */
	protected void setInjectionMatrix(String interceptor, InjectionMatrix injectionMatrix) {
		this.interceptorInjectionMatrixes.put(interceptor, injectionMatrix);
	}
	
	protected InjectionMatrix getInjectionMatrix(String interceptor) {
		return this.interceptorInjectionMatrixes.get(interceptor);
	}

	/**
	 * The bean model must implement ComponentInterfacesProvider and report a home interface,
	 * otherwise IllegalStateException names the bean. The home comes from the REMOTE factory for
	 * the home interface name and is bound to the container-wide identity, not to a bean instance.
	 */
	public EJBHome getEJBHome() {
		String clazzName = null;
		Bean bean = getBean();
		if (bean instanceof ComponentInterfacesProvider) {
			if (((ComponentInterfacesProvider) bean).hasHome()) {
				try {
					clazzName = ((ComponentInterfacesProvider) bean).getHome();
				} catch (MissingOptionalDataException modex) {
					// The provider reported a home but could not supply its name, so the mismatch
					// surfaces as an illegal state.
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
				return (EJBHome) getComponentInterfaceManager().getComponentInterfaceFactory(clazzName,
						AccessType.REMOTE).newInstance(getContainerInstanceIdentity());
			} else {
				throw new IllegalStateException("Cannot access EJBHome object instance of a bean without home"
						+ " interface. Bean is " + bean.getBeanIdentity());
			}
		} else {
			throw new IllegalStateException("Cannot access EJBHome object instance of a bean without home"
					+ " interface. Bean is " + bean.getBeanIdentity());
		}
	}

	/**
	 * Same checks as getEJBHome for the local home, using the LOCAL factory and the container
	 * identity.
	 */
	public EJBLocalHome getEJBLocalHome() {
		String clazzName = null;
		Bean bean = getBean();
		if (bean instanceof ComponentInterfacesProvider) {
			if (((ComponentInterfacesProvider) bean).hasLocalHome()) {
				try {
					clazzName = ((ComponentInterfacesProvider) bean).getLocalHome();
				} catch (MissingOptionalDataException modex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
				return (EJBLocalHome) getComponentInterfaceManager().getComponentInterfaceFactory(clazzName,
						AccessType.LOCAL).newInstance(getContainerInstanceIdentity());
			} else {
				throw new IllegalStateException("Cannot access EJBLocalHome object instance of a bean without local"
						+ " home interface. Bean is " + bean.getBeanIdentity());
			}
		} else {
			throw new IllegalStateException("Cannot access EJBLocalHome object instance of a bean without local"
					+ " home interface. Bean is " + bean.getBeanIdentity());
		}
	}

	/**
	 * Unlike the home accessors, binds the new local object to the caller-supplied instance
	 * identity instead of the container identity.
	 */
	protected EJBLocalObject getEJBLocalObject(InstanceIdentity id) {
		String clazzName = null;
		Bean bean = getBean();
		if (bean instanceof ComponentInterfacesProvider) {
			if (((ComponentInterfacesProvider) bean).hasLocal()) {
				try {
					clazzName = ((ComponentInterfacesProvider) bean).getLocal();
				} catch (MissingOptionalDataException modex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
				return (EJBLocalObject) getComponentInterfaceManager().getComponentInterfaceFactory(clazzName,
						AccessType.LOCAL).newInstance(id);
			} else {
				throw new IllegalStateException("Cannot access EJBLocalObject object instance of a bean"
						+ " without local interface. Bean is " + bean.getBeanIdentity());
			}
		} else {
			throw new IllegalStateException("Cannot access EJBLocalObject object instance of a bean"
					+ " without local interface. Bean is " + bean.getBeanIdentity());
		}
	}

	/**
	 * Remote counterpart of getEJBLocalObject: uses the REMOTE factory for the remote interface
	 * name and the supplied instance identity.
	 */
	protected EJBObject getEJBObject(InstanceIdentity id) {
		String clazzName = null;
		Bean bean = getBean();
		if (bean instanceof ComponentInterfacesProvider) {
			if (((ComponentInterfacesProvider) bean).hasRemote()) {
				try {
					clazzName = ((ComponentInterfacesProvider) bean).getRemote();
				} catch (MissingOptionalDataException modex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
				return (EJBObject) getComponentInterfaceManager().getComponentInterfaceFactory(clazzName,
						AccessType.REMOTE).newInstance(id);
			} else {
				throw new IllegalStateException("Cannot access EJBObject object instance for bean without"
						+ " remote interface. Bean is " + bean.getBeanIdentity());
			}
		} else {
			throw new IllegalStateException("Cannot access EJBObject object instance for bean without"
					+ " remote interface. Bean is " + bean.getBeanIdentity());
		}
	}

	public TransactionManager getTransactionManager() {
		return tm;
	}

	/**
	 * Uses the first access type the component interface manager lists for the interface. If the
	 * list starts with REMOTE, the object is narrowed to a stub of intf; if it starts with LOCAL,
	 * the component interface itself is returned.
	 */
	protected Object getBusinessObject(Class intf, InstanceIdentity id) {
		Thread currentThread = Thread.currentThread();
		ClassLoader oldLoader = currentThread.getContextClassLoader();
		// The context loader stays switched for the factory call and the stub narrowing; the
		// finally block restores the previous loader even when an exception is thrown.
		currentThread.setContextClassLoader(getApplicationClassLoader());

		try {
			AccessType[] types = getComponentInterfaceManager().getSupportedAccess(intf.getName());
			if (types.length != 0) {
				AccessType access = types[0];
				ComponentInterface ci = getComponentInterfaceManager().getComponentInterfaceFactory(intf.getName(),
						access).newInstance(id);
				if (access == AccessType.REMOTE) {
					return rmiFacade.narrowToStub(ci, intf);
				} else {
					return ci;
				}
			} else {
				// An empty access list means the manager knows no way to serve this interface.
				throw new IllegalStateException("Unknown access type for interface " + intf.getName());
			}
		} finally {
			currentThread.setContextClassLoader(oldLoader);
		}
	}

	/**
	 * Unlike getBusinessObject, the caller picks the access type. The object is produced by
	 * running the chain stored under a null method for that interface, with no instance, method or
	 * arguments.
	 */
	public Object getBusinessInterface(String intf, AccessType access) {
		Thread currentThread = Thread.currentThread();
		ClassLoader oldLoader = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(getApplicationClassLoader());

		try {

			Class clazz = getApplicationClass(intf);

			DefaultInvocationChains chains = (DefaultInvocationChains) getInvocationChainsManager()
					.getInvocationChains(clazz, access);
			DefaultInvocationChain chain = (DefaultInvocationChain) chains.getChain((Method) null);
			
			ComponentInterface ci = (ComponentInterface) getInvocationChainsManager().startChain(chain, null, null,
					null, null);

			if (access == AccessType.REMOTE) {
				return rmiFacade.narrowToStub(ci, clazz);
			} else {
				return ci;
			}
		} catch (EJBException ejbexc) {
			// An EJBException is rethrown after RuntimeUtils adjusts its cause chain; an
			// ApplicationException is unwrapped so its cause becomes the cause of a new
			// EJBException.
			throw RuntimeUtils.fixExceptionChain(ejbexc);
		} catch (ApplicationException ex) {
			EJBException toThrow = new EJBException((Exception) ex.getCause());
			throw RuntimeUtils.fixExceptionChain(toThrow);
		} finally {
			currentThread.setContextClassLoader(oldLoader);
		}
	}

	public TimerServicesManager getTimerServicesManager() {
		return timerServicesManager;
	}

	/**
	 * Throws IllegalStateException until setClassesHolder has supplied a holder.
	 */
	public BusinessClasses getApplicationBusinessClassesHolder() {
		if (this.classesHolder == null) {
			throw new IllegalStateException("Business classes cache is not initialized.");
		}
		return this.classesHolder;
	}

	public void setClassesHolder(BusinessClasses classesHolder) {
		this.classesHolder = classesHolder;
	}
}

package com.sap.engine.services.ejb.baseimpl;

import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.adapter.EnterpriseBeanContainerAdapter;
import com.sap.engine.services.ejb.adapter.EntityInstanceIdentityAdapter;
import com.sap.engine.services.ejb.adapter.EntityTimerServicesManager;
import com.sap.engine.services.ejb.base.BeanActivationException;
import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.BeanRuntime;
import com.sap.engine.services.ejb.base.BeanRuntimesRegistry;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.base.InactiveContainerException;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.base.MethodInvocations;
import com.sap.engine.services.ejb.base.TimerIdentity;
import com.sap.engine.services.ejb.base.TimerService;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.engine.services.ejb.util.TxAttributesUtils;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.engine.services.ejb.util.pool.PoolException;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.UnsatisfiedReferenceException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.Timer;
import javax.transaction.TransactionManager;

/**
 * Base implementation of the EJB container. Holds the container's environment,
 * descriptor, class loader, home objects, pool, monitoring information and
 * restricted resource context.
 */
public abstract class BaseContainer implements BeanRuntime {

	/**
	 * Constructor that is used only by subclasses.
	 */
	protected BaseContainer() throws RemoteException {
	}

	/**
	 * The remote/local home object implementation.
	 */
	private EJBHome ejbHome = null;
	private EJBLocalHome ejbLocalHome = null;

	/**
	 * The container environment object.
	 */
	private Environment environment = null;

	/**
	 * The application name.
	 */
	private String appName = null;

	/**
	 * The container parsed deployment descriptor.
	 */
	private DeploymentDescriptor descriptor = null;

	/**
	 * The container classloader.
	 */
	private ClassLoader loader = null;

	/**
	 * IIOP specific. Generates the security tagged components of the IOR.
	 */
	private EJBIORGeneratorInterface iorGenerator = null;

	/**
	 * Keeps this container's SimpleProfile.
	 */
	private SimpleProfileInterface iiopSimpleProfile = null;

	/**
	 * The monitoring information.
	 */
	private MonitoringInfo monitoringInfo = null;

	/**
	 * The container single defined class.
	 */
	private Class beanClass = null;

	/**
	 * The container impl class.
	 */
	private Class beanImplClass = null;

	/**
	 * The container pool holding container bean instances.
	 */
	private ContainerPool containerPool = null;

	/**
	 * The container restricted resource context.
	 */
	private ResourceContext resourceContext = null;

	private ContainerJ2EESecurityProvider containerJ2EESecurityProvider;

	private EnterpriseBeanContainerAdapter adapter;

	private boolean active = false;

	/**
	 * Methods's invocation contexts
	 */
	List methodInvocations = new ArrayList();

	/**
	 * Ids are list indexes handed out by registerMethodInvocations; an id at or past the size
	 * gives null, while a negative id throws IndexOutOfBoundsException.
	 */
	public MethodInvocations getMethodInvocations(int infraMetodsId) {
		if (infraMetodsId >= methodInvocations.size()) {
			return null;
		}

		return (MethodInvocations) methodInvocations.get(infraMetodsId);
	}

	/**
	 * Returns the index of the newly appended entry, e.g. the third registration returns 2.
	 * Duplicates are added as separate entries.
	 */
	public int registerMethodInvocations(MethodInvocations mis) {
		if (mis == null) {
			throw new NullPointerException("mis");
		}

		methodInvocations.add(mis);

		return (methodInvocations.size() - 1);
	}

	private HashMap cifs = new HashMap();

	public ComponentInterfaceFactory getComponentInterfaceFactory(Class ciClass) {
		return (ComponentInterfaceFactory) cifs.get(ciClass);
	}

	/**
	 * Returns the factory previously registered for the same interface class, or null. A later
	 * registration replaces the earlier one.
	 */
	public ComponentInterfaceFactory registerComponentInterfaceFactory(
			Class ciClass, ComponentInterfaceFactory cif) {
		synchronized (cifs) {
			return (ComponentInterfaceFactory) cifs.put(ciClass, cif);
		}
	}

	/**
	 * Every registered factory is asked to destroy the component interface of the given bean; the
	 * first exception stops the loop and skips the remaining factories.
	 */
	public void destroyComponentInterfaces(BeanIdentity bi) throws Exception {
		Iterator i = cifs.values().iterator();

		while (i.hasNext()) {
			ComponentInterfaceFactory cif = (ComponentInterfaceFactory) i
					.next();

			cif.destroyComponentInterface(bi);
		}
	}

	/**
	 * Looks up the TX attribute of the bean's ejbTimeout method in the
	 * deployment descriptor and delegates to the abstract timeout method.
	 */
	public void timeout(TimerIdentity timer) throws Throwable {
		// The timeout tx attribute is taken from the descriptor for ejbTimeout with no interface
		// type.
		int tx = TxAttributesUtils.getTxAttribute(
				BeanMethods.METHOD_BEAN_ejbTimeout, getDescriptor(), null);
		timeout(new BaseContext.Timer(timer), tx, timer.getBeanIdentity());
	}

	public abstract void timeout(Timer timer, int tx, BeanIdentity bi)
			throws Throwable;

	/**
	 * Gets the container monitoring information.
	 * 
	 * @return the container monitoring information.
	 * @exception throws
	 *                an IllegalStateException if the monitoring information has
	 *                not yet been initialized.
	 */
	public MonitoringInfo getMonitoringInfo() {
		assertActive();

		if (monitoringInfo == null) {
			throw new IllegalStateException();
		}

		return monitoringInfo;
	}

	/**
	 * Gets the container's restricted resource context.
	 */
	public ResourceContext getRestrictedResourceContext() {
		assertActive();
		return resourceContext;
	}

	/**
	 * Gets the resource context factory for beans in the container.
	 * 
	 * @return the resource context factory for beans in the container.
	 */
	public ResourceContextFactory getResourceContextFactory() {
		assertActive();

		return getEnvironment().getResourceContextFactory();
	}

	/**
	 * Gets the remote home object of this container or null if this container
	 * type does not support home object.
	 * 
	 * @return the remote home object of this container or null if this
	 *         container type does not support home object.
	 */
	public EJBHome getEJBHome() {
		assertActive();
		return ejbHome;
	}

	protected void setEJBHome(EJBHome home) {
		ejbHome = home;
	}

	/**
	 * Gets the local home object of this container or null if this container
	 * type does not support local home object.
	 * 
	 * @return the local home object of this container or null if this container
	 *         type does not support home object.
	 */
	public EJBLocalHome getEJBLocalHome() {
		assertActive();
		return ejbLocalHome;
	}

	protected void setEJBLocalHome(EJBLocalHome home) {
		ejbLocalHome = home;
	}

	/**
	 * Gets the bean name.
	 * 
	 * @return the bean name.
	 */
	public String getBeanName() {
		assertActive();
		return getDescriptor().getEjbName();
	}

	/**
	 * Gets the bean class.
	 * 
	 * @return the bean class.
	 */
	public Class getBeanClass() {
		assertActive();
		return beanClass;
	}

	/**
	 * Gets the runtime bean class.
	 * 
	 * @return the runtime bean class.
	 */
	protected Class getBeanImplClass() {
		assertActive();
		return beanImplClass;
	}

	protected void setBeanClass(Class _beanClass) {
		beanClass = _beanClass;
	}

	/**
	 * Gets the pool filled with container beans samples.
	 * 
	 * @return the pool filled with container beans samples.
	 */
	public ContainerPool getContainerPool() {
		assertActive();

		if (containerPool == null) {
			throw new IllegalStateException();
		}

		return containerPool;
	}

	/**
	 * Destroys the container pool.
	 */
	protected void destroyContainerPool() {
		containerPool.destroy();
	}

	/**
	 * Gets the container identity.
	 * 
	 */
	public ContainerIdentity getContainerIdentity() {
		assertActive();

		return descriptor.getContainerIdentity();
	}

	private void initBeanClass() {
		try {
			String className = getDescriptor().getClassName();
			beanClass = getClassLoader().loadClass(className);
		} catch (Exception any) {
			throw new BaseRuntimeException("ejb_0023", new Object[] {
					getBeanName() }, any);
		}
	}

	private void initBeanImplClass() {
		try {
			String className = getDescriptor().getRuntimeClassName();
			beanImplClass = getClassLoader().loadClass(className);
		} catch (Exception any) {
			throw new BaseRuntimeException("ejb_0023", new Object[] {
					getBeanName() }, any);
		}
	}

	public TransactionManager getTransactionManager() {
		assertActive();

		return getEnvironment().getTransactionManager();
	}

	protected Properties getBeanProperties() {
		return getDescriptor().getBeanProperties();
	}

	public abstract BaseContext getActiveBean(BeanIdentity bi)
			throws BeanActivationException;

	public abstract void releaseActiveBean(BaseContext bc);

	public abstract void destroyInstance(BaseContext bc) throws Exception;

	/**
	 * Initializes the container, starts it and registers it in the bean
	 * runtimes registry.
	 * 
	 * @param environment
	 *            the container environment.
	 * @param appName
	 *            the application name.
	 * @param descriptor
	 *            container's descriptor.
	 * @param loader
	 *            container's classloader.
	 * @param adapter
	 *            the container adapter.
	 */
	public final void init(Environment environment, String appName,
			DeploymentDescriptor descriptor, ClassLoader loader,
			EnterpriseBeanContainerAdapter adapter)
			throws ContainerInitializationException {
		// The flag is raised before start() because start() calls getters guarded by
		// assertActive(); it is cleared again only if start or registration fails.
		active = true;

		this.environment = environment;
		this.appName = appName;
		this.descriptor = descriptor;
		this.loader = loader;
		this.adapter = adapter;

		try {
			start();
			BeanRuntimesRegistry.getInstance().registerBeanRuntime(this);
		} catch (Throwable t) {
			// Errors that must not be swallowed are rethrown here before the container is marked
			// inactive and the failure wrapped.
			ThrowableFilter.throwUnstoppableThrowable(t);
			active = false;
			traceError(t);
			throw new ContainerInitializationException(t);
		}
	}

	/**
	 * The EJB 2 container boot's init: the container with no adapter.
	 */
	public void init(Environment environment, String appName,
			DeploymentDescriptor descriptor, ClassLoader loader)
			throws ContainerInitializationException {
		init(environment, appName, descriptor, loader, null);
	}

	public Environment getEnvironment() {
		return environment;
	}

	public String getAppName() {
		return appName;
	}

	public DeploymentDescriptor getDescriptor() {
		return descriptor;
	}

	public ClassLoader getClassLoader() {
		return loader;
	}

	/**
	 * Starts the container's internals.
	 */
	protected void start() throws Throwable {
		// Order matters: the IOR lookup, bean class and security use the descriptor and class
		// loader, the impl class follows security, and the resource context comes last because it
		// reads descriptor names after the interfaces are set up.
		initMonitoringInfo();
		initIOR();
		initBeanClass();
		initJ2EESecurity();
		initBeanImplClass();

		if (getDescriptor().hasRemoteInterfaces()) {
			initRemoteInterfacesInfrastructure();
		}

		if (getDescriptor().hasLocalInterfaces()) {
			initLocalInterfacesInfrastructre();
		}

		initRestrictedResourceContext();
	}

	private void initTimerService() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds one invocation per business method of the interface, pairing it with the bean method
	 * of the same signature and its tx attribute.
	 */
	public MethodInvocations createIntfMethodInvocations(Class intf,
			boolean doCreates, String intfType) {
		List methods = BeanMethods.getBusinessMethods(intf);
		Iterator i = methods.iterator();
		MethodInvocations mis = new MethodInvocations();

		while (i.hasNext()) {
			Method im = (Method) i.next();

			String beanMethodName = im.getName();

			// create<Suffix> on the interface maps to ejbCreate<Suffix> on the bean
			if (doCreates && im.getName().startsWith("create")) {
				// For example, createByName(String) is resolved as ejbCreateByName(String) on the
				// bean class.
				beanMethodName = "ejbCreate"
						+ im.getName().substring("create".length());
			}

			Method bm;
			try {
				bm = getBeanClass().getMethod(beanMethodName,
						im.getParameterTypes());
			} catch (NoSuchMethodException nsme) {
				// A missing bean method is treated as an impossible state, since deployment is
				// expected to have validated the signatures.
				throw new AssertionError(nsme);
			}

			int txAttribute = TxAttributesUtils.getTxAttribute(im,
					getDescriptor(), intfType);
			MethodInvocation invocation = new MethodInvocation(bm, txAttribute);
			mis.registerMethodInvocation(im, invocation);
		}

		return mis;
	}

	/**
	 * Subclasses must override this; the base version always fails, which aborts start().
	 */
	protected void initJ2EESecurity() throws JACCException {
		throw new IllegalStateException(
				"This is the old implementation of the BaseContainer class. "
						+ "It must be extended only from EntityContainer class. "
						+ "The initJ2EESecurity(...) method must be overrided here.");
	}

	public ContainerJ2EESecurityProvider getContainerJ2EESecurityProvider() {
		return containerJ2EESecurityProvider;
	}

	protected void setContainerJ2EESecurityProvider(
			ContainerJ2EESecurityProvider _containerJ2EESecurityProvider) {
		containerJ2EESecurityProvider = _containerJ2EESecurityProvider;
	}

	/**
	 * Stops the container. Releases all container's internals. This is the
	 * reversal code of the start() method.
	 */
	public final void destroy() {
		assertActive();

		try {
			stop();
		} finally {
			// Runs even when stop() throws, so the registry entry is removed and every reference
			// dropped; getContainerIdentity() needs active still true and the descriptor still
			// set, so this precedes the clearing below.
			BeanRuntimesRegistry.getInstance().removeBeanRuntime(
					getContainerIdentity());

			ejbHome = null;
			ejbLocalHome = null;
			environment = null;
			appName = null;
			descriptor = null;
			loader = null;
			iorGenerator = null;
			iiopSimpleProfile = null;
			monitoringInfo = null;
			beanClass = null;
			beanImplClass = null;
			containerPool = null;
			resourceContext = null;
			active = false;
		}
	}

	protected void stop() {
		// Each teardown step is guarded separately so one failure does not skip the rest; the
		// security provider and timer steps are not guarded and can end stop() with an exception.
		try {
			destroyRemoteInterfacesInfrastructure();
		} catch (Throwable any) {
			ThrowableFilter.throwUnstoppableThrowable(any);
			traceError(any);
		}

		try {
			destroyRestrictedResourceContext();
		} catch (Throwable any) {
			ThrowableFilter.throwUnstoppableThrowable(any);
			traceError(any);
		}

		destroyContainerJ2EESecurityProvider();
		destroyTimerService();
	}

	private void destroyTimerService() {
	}

	/**
	 * Assumes the security provider was set during initJ2EESecurity; if not, this throws.
	 */
	private void destroyContainerJ2EESecurityProvider() {
		containerJ2EESecurityProvider.destroy();
	}

	public TimerService getTimerService() {
		throw new UnsupportedOperationException();
	}

	public javax.ejb.TimerService getNewTimerService() {
		return getAdapter().getTimerServicesManager().getTimerService();
	}

	/**
	 * Timers are cancelled only when the timer services manager allows a timer service; the
	 * manager must be an EntityTimerServicesManager or the cast fails.
	 */
	public void removeTimers(BeanIdentity bi) {
		EntityTimerServicesManager etsm = (EntityTimerServicesManager) getAdapter()
				.getTimerServicesManager();

		if (etsm.isTimerServiceAllowed()) {
			com.sap.engine.services.ejb3.timer.TimerService ts = ServiceFrame
					.getService().getProvidedInterface(
							com.sap.engine.services.ejb3.timer.TimerService.class);
			InstanceIdentity ii = new EntityInstanceIdentityAdapter(bi,
					getAdapter().getBean().getBeanIdentity());

			ts.cancelTimers(ii);
		}
	}

	public EnterpriseBeanContainerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Initializes the monitoring information per container.
	 */
	private void initMonitoringInfo() {
		monitoringInfo = new MonitoringInfo(getMonitorType());
	}

	protected abstract int getMonitorType();

	/**
	 * Creates the IIOP security stuff if any
	 */
	private void initIOR() throws UnsatisfiedReferenceException {
		// The IOR generator and simple profile are set only when at least one IOR descriptor
		// exists; otherwise both stay null and addIIOPSimpleProfile would throw.
		IORDescriptor[] iorDescriptors = getDescriptor().getIORDescriptors();

		if (iorDescriptors.length > 0) {
			iorGenerator = getEnvironment().getIORGenerator();

			iiopSimpleProfile = iorGenerator
					.generateSecurityTaggedComponent(iorDescriptors);
		}
	}

	/**
	 * Initializes container's restricted resource context. The context is
	 * named 'ejbContexts/<application name>/<jar name>/<bean name>'.
	 */
	private void initRestrictedResourceContext() {
		// For example, application "app", jar "beans.jar" and bean "Order" give
		// "ejbContexts/app/beans.jar/Order".
		resourceContext = getResourceContextFactory().createContext(
				getAppName(),
				"ejbContexts/" + getAppName() + "/"
						+ descriptor.getJarName() + "/"
						+ descriptor.getEjbName(), false);
	}

	/**
	 * Destroy container's restricted resource context.
	 * 
	 */
	private void destroyRestrictedResourceContext() {
		resourceContext.destroy();
	}

	/**
	 * Add this container SimpleProfile object to the given IOR
	 * 
	 * @param ri
	 *            The RemoteInterface
	 * 
	 */
	public final void addIIOPSimpleProfile(Remote ri) {
		iorGenerator.addTaggedComponent(ri, iiopSimpleProfile);
	}

	/**
	 * Init the remote objects- server stubs
	 */
	protected abstract void initRemoteInterfacesInfrastructure()
			throws Exception;

	/**
	 * Destroy all remote objects that are assosiated with the ejb
	 * 
	 */
	protected void destroyRemoteInterfacesInfrastructure() {
		Facades facades;

		// Unexport the remote home object
		if (ejbHome != null) {
			try {
				facades = ServiceFrame.getService()
						.getProvidedInterface(Facades.class);
				facades.getRMIFacade().unexportObject(getAppName(), ejbHome);
			} catch (NoSuchObjectException nsoe) {
				traceError(nsoe);
			}
		}
	}

	protected abstract void initLocalInterfacesInfrastructre() throws Exception;

	/**
	 * Creates a remote or local home instance of the given class, passing this
	 * container to its constructor.
	 */
	private Object createRemoteOrLocalHomeInstance(String className)
			throws Exception {
		Class cl = getClassLoader().loadClass(className);
		// The home class must declare a public constructor taking exactly this container's runtime
		// class.
		Constructor cnstr = cl.getConstructor(getClass());

		return cnstr.newInstance(this);
	}

	protected final void createContainerPool(PoolUser poolUser) throws Exception {
		String poolClassName = null;

		// A "PoolClass" bean property can replace the default pool; the class must have a public
		// constructor taking (PoolUser, Environment, Properties).
		poolClassName = getBeanProperties().getProperty(
				"PoolClass", "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl");

		Class poolClass = loader.loadClass(poolClassName);
		Constructor c = poolClass.getConstructor(PoolUser.class,
				Environment.class, Properties.class);
		containerPool = (ContainerPool) c.newInstance(poolUser, getEnvironment(),
				getBeanProperties());
	}

	/**
	 * The pool must be created with createContainerPool first, otherwise getContainerPool throws
	 * IllegalStateException.
	 */
	protected final void initContainerPool() throws PoolException {
		getContainerPool().init();
	}

	/**
	 * Called by most getters so that use before init or after destroy throws
	 * InactiveContainerException.
	 */
	public final void assertActive() {
		if (!active) {
			throw new InactiveContainerException();
		}
	}

	public int getStoresNumber() {
		assertActive();

		return getMonitoringInfo().getStores();
	}

	public int getLoadsNumber() {
		assertActive();

		return getMonitoringInfo().getLoads();
	}

	public int getActivationsNumber() {
		assertActive();

		return getMonitoringInfo().getActivations();
	}

	public int getCreationsNumber() {
		assertActive();

		return getMonitoringInfo().getCreations();
	}

	public int getRemovalsNumber() {
		assertActive();

		return getMonitoringInfo().getRemovals();
	}

	public int getPassivationsNumber() {
		assertActive();

		return getMonitoringInfo().getPassivations();
	}

	/**
	 * Traces at severity 500, returning the throwable so callers can rethrow it in one expression;
	 * unstoppable throwables are rethrown instead of traced.
	 */
	public static Throwable traceError(Throwable t) {
		ThrowableFilter.throwUnstoppableThrowable(t);

		EJBResourceAccessor.location.traceThrowableT(500, "", t);

		return t;
	}

	/**
	 * Same as traceError but at severity 300.
	 */
	public static Throwable traceInfo(Throwable t) {
		ThrowableFilter.throwUnstoppableThrowable(t);

		EJBResourceAccessor.location.traceThrowableT(300, "", t);

		return t;
	}

	/**
	 * Identical in effect to traceInfo.
	 */
	public static Throwable logInfo(Throwable t) {
		ThrowableFilter.throwUnstoppableThrowable(t);

		EJBResourceAccessor.location.traceThrowableT(300, "", t);

		return t;
	}

	/**
	 * Identical in effect to traceError.
	 */
	public static Throwable logError(Throwable t) {
		ThrowableFilter.throwUnstoppableThrowable(t);

		EJBResourceAccessor.location.traceThrowableT(500, "", t);

		return t;
	}
}

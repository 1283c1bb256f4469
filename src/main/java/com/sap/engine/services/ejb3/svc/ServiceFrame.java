/*
 * Runs the container service lifecycle. start publishes this frame as a static singleton, builds
 * each configured module by reflection, and starts the modules in configuration order. After each
 * module starts, its provided interfaces are merged into one shared map, and then the subclass
 * hook startCustom runs. Modules reach one another only through getService and
 * getProvidedInterface, so an interface becomes visible only after its module has started. The
 * static instance also serves as the running flag: lookups and stop throw IllegalStateException
 * while it is null, and start throws while it is set. stop undoes all of this in reverse.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ServiceFrame {

	/**
	 * Non-null from the moment start begins until stop runs or start fails. The assertions read
	 * this field, so it decides whether the service counts as running.
	 */
	private static ServiceFrame instance = null;

	private StartupConfiguration configuration;

	private ServiceModule [] svcModules;

	/**
	 * Maps each interface Class to the implementation a module supplied for it. Every key comes
	 * from exactly one module, because duplicates are rejected before merging.
	 */
	private Map interfaces = new HashMap();

	/**
	 * Holds the index of the module whose start was called most recently. It begins negative, so
	 * the loop in stop runs zero times if no module has been attempted yet.
	 */
	private int lastAttemptedModule = -26;
	
	private ServiceStatus state = ServiceStatus.SERVICE_NOT_INITIALIZED;
	

	public ServiceFrame(StartupConfiguration _configuration) {
		this.configuration = _configuration; 
	}

	public static ServiceFrame getService() throws IllegalStateException {
		assertNotStopped();
		return instance;
	}

	
	protected abstract StartupContext createStartupContext();

	protected abstract Class <? extends StartupContext> getStartupContextClass();

	protected abstract void startCustom() throws Exception;
	protected abstract void stopCustom();
	
	protected abstract Location getLocation();
	
	/**
	 * On any exception, the finally block clears instance because state never reached
	 * SERVICE_RUNNING. A failed start therefore leaves the frame startable again.
	 */
	public void start() throws Exception
	{
		
		assertStopped();

		try {

			StartupContext startupContext = createStartupContext();

			// The instance is published before any module is built, so module constructors and
			// start methods can already call getService and getProvidedInterface.
			instance = this;

			state = ServiceStatus.SERVICE_STARTING;
			
			createServiceModules(startupContext);
			startServiceModules(startupContext);

			startCustom();
			
			state = ServiceStatus.SERVICE_RUNNING;
			
		} finally {
			
			if (state != ServiceStatus.SERVICE_RUNNING) {
				
				//if instance is null nothing will happen in this call
				instance = null;
				
			}

		}
	}

	/**
	 * Fills svcModules in configuration order. Each module gets a public constructor that takes
	 * the exact startup context class if it has one, and otherwise its public no-argument
	 * constructor.
	 */
	private void createServiceModules(StartupContext startupContext)
			throws Exception {

		int modulesCount = getServiceConfiguration().getServiceModules().length;
		svcModules = new ServiceModule[modulesCount];

		int i=0; 
		try {
			for (; i < modulesCount; i++) {

				final Class moduleClass = Class.forName(configuration.getServiceModules()[i]);
				Constructor c;
				
				try {
					c = moduleClass.getConstructor(getStartupContextClass());
					svcModules[i] = (ServiceModule) c.newInstance(startupContext);
				} catch (NoSuchMethodException nsme) {

					// This is reached only when getConstructor finds no constructor with the
					// context parameter type. If there is no public no-argument constructor
					// either, the exception goes to the outer catch.
					c = moduleClass.getConstructor();
					svcModules[i] = (ServiceModule) c.newInstance();
				}
			}

		} catch(Exception e){

			instance = null;

			// At this point i still holds the index of the module that failed, so the message
			// names that module.
			final String errMsg = "Service EJB Container won't start because it was" +
				"unable to create service module " + configuration.getServiceModules()[i];
			
			SimpleLogger.traceThrowable(500,
				getLocation(), e,
				"ASJ.ejb.007002","{0}",
				new Object[] { errMsg });
			
			throw e;
			
		}

	}

	/**
	 * Starts the modules one at a time and caches their interfaces immediately, so module k can
	 * look up interfaces from modules 0 to k-1 but not from later ones. On failure, stop also
	 * stops the module that failed, then the exception is rethrown to start.
	 */
	private void startServiceModules(StartupContext startupContext) throws Exception {

		try{

			for (int i = 0; i < svcModules.length; i++) {
				lastAttemptedModule = i;
				svcModules[i].start(startupContext);

				cacheServiceModuleInterface(svcModules[i]);
			}

			
		} catch (Exception e) {

			String errMsg = "Service EJB Container won't start because it was unable to " +
					"initialize service module " + svcModules[lastAttemptedModule].getName();
			
			SimpleLogger.traceThrowable(500,
				getLocation(), e,
				"ASJ.ejb.007003","{0}",
				new Object[] { errMsg });

			stop();
			throw e;

		}
		

	}

	
	private void cacheServiceModuleInterface(ServiceModule sm)
			throws Exception {

		final Map provided = sm.getProvidedInterfaces();

		cacheServiceModuleInterfaceHelper(sm.getName(), provided);

	}

	/**
	 * All three checks run before putAll, so a rejected map adds none of its entries to the shared
	 * map.
	 */
	private void cacheServiceModuleInterfaceHelper(String moduleName,
			Map provided) throws Exception {

		if (provided.containsKey(null)) {

			final String errMsg = "Service EJB Container won't start because type for an " +
					"interface provided by service module " + moduleName + " is null";
			
			getLocation().debugT(errMsg);

			throw new IllegalStateException(errMsg);

		}

		if (provided.containsValue(null)) {

			final String errMsg = "Service EJB Container won't start be souse " +
					"implementation for an interface provided by service module " + moduleName + 
					" is null";
			
			getLocation().debugT(errMsg);

			throw new IllegalStateException(errMsg);

		}

		if (!disjoint(provided.keySet(), this.interfaces.keySet())) {

			final String errMsg = "Service EJB Container won't start because an interface " +
					"provided by service module " + moduleName + " has already been provided by " +
					"another service module.";
			

			getLocation().debugT(errMsg);

			throw new IllegalStateException(errMsg);

		}

		interfaces.putAll(provided);

	}

	/**
	 * Swaps the arguments so that the loop iterates over the smaller collection and calls contains
	 * on the other. For example, with 2 new keys and 5 cached keys, the method makes 2 lookups
	 * instead of 5.
	 */
	private boolean disjoint(Collection c1, Collection c2) {

		if (((c1 instanceof Set) && !(c2 instanceof Set))
				|| (c1.size() > c2.size())) {
			Collection tmp = c1;
			c1 = c2;
			c2 = tmp;
		}

		for (Iterator i = c1.iterator(); i.hasNext();)
			if (c2.contains(i.next()))
				return false;

		return true;

	}

	
	/**
	 * stopCustom runs before any module stops. Modules then stop in reverse start order, and a
	 * module that throws is logged without halting the rest. Clearing instance last makes later
	 * lookups throw.
	 */
	public void stop() {
		
		assertNotStopped();

		state = ServiceStatus.SERVICE_STOPPING;
		
		stopCustom();
		
		//start from the last attempted module, as a module that failed in its
		//start method still has to be stopped
		for (int i = lastAttemptedModule; i >= 0; i--) {
			try {
				svcModules[i].stop();
			} catch (Exception e) {

				SimpleLogger.traceThrowable(500,
					getLocation(), e,
					"ASJ.ejb.007004","Unable to stop service module " +
						"{0}. Continueing stopping other service modules",
					new Object[] { svcModules[i].getName() });

			}

		}

		interfaces.clear();
		svcModules = null;
		instance = null;
	}

	/**
	 * 
	 * @return start/stop state of the ejb container service.
	 * 
	 * @throws IllegalStateException
	 *             service is stopped.
	 * 
	 * 
	 */
	public synchronized ServiceStatus getServiceStatus() {

		assertNotStopped();

		return state;
		
	}

	private StartupConfiguration getServiceConfiguration() {
		return configuration;
	}
	
	
	/**
	 * Matches by the exact Class key only: asking for a supertype of a registered interface does
	 * not find it.
	 */
	public <T> T getProvidedInterface(Class<T> ic)
		throws InterfaceNotProvidedException {

		assertNotStopped();

		Object o = interfaces.get(ic);
		if(o != null) {
			return (T)o;
		} else {
			throw new InterfaceNotProvidedException("Interface " + ic.getName() +
				" is not provided by any service module." +
				" Probably the responsible service module has not been started yet");
		}

	}

	protected static void assertNotStopped() {
		if (instance == null) {
			throw new IllegalStateException("Service EJB Container is stopped");
		}
	}

	protected static void assertStopped() {
		if (instance != null) {
			throw new IllegalStateException("Service EJB Container is running");
		}
	}
	
	
}

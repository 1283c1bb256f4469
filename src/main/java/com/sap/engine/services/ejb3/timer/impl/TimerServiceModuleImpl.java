/*
 * Service module that creates the timer service on start, destroys it on stop and publishes it
 * under the TimerService interface. It also gives the package a shared logging location and access
 * to the transaction manager.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.engine.services.ejb3.timer.TimerService;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.transaction.TransactionManager;

/**
 * The Timer Service Module.
 *
 */
public class TimerServiceModuleImpl implements ServiceModule {

	protected static final Location LOCATION = Location.getLocation(TimerServiceModuleImpl.class.getPackage().getName());
	
	/**
	 * Null until start succeeds; stop and getProvidedInterfaces depend on start having run.
	 */
	TimerService timerService;
	
	public TimerServiceModuleImpl(ServiceStartupContext startupContext) {
		// do nothing
	}
	
	public String getName() {
		return "This is the service module which provides runtime module, asynchronous backend for the timer services";
	}
	
	public void start(StartupContext startupContext) throws ServiceModuleException {
		try {
			timerService = new TimerServiceImpl();
		} catch (Exception e) {
			// Any failure while creating the session domain, such as a domain that already exists,
			// is wrapped as ServiceModuleException.
			throw new ServiceModuleException("Cannot initialize the EJB timer service", e);
		}
	}

	public void stop() throws ServiceModuleException {
		timerService.destroy();
	}

	public Map getProvidedInterfaces() {
		Map intfs = new HashMap(1); 
		
		// Maps the interface class to the implementation instance; the returned map is read-only.
		intfs.put(TimerService.class, timerService);
		
		return Collections.unmodifiableMap(intfs);
	}
	
	static TransactionManager getTransactionManager() {
		return Environment.getEnvironment().getTransactionManager();
	}

}

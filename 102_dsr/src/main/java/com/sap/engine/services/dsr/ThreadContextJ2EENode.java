package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.dsr.ejb.StatisticContextEJB;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityContextObjectListener;

import java.util.Vector;

public class ThreadContextJ2EENode extends ThreadContextParent implements StatisticContextEJB {

	// Service reference
	private DSRContextProvider contextService = null;

	// Object reference
	private DSRHandlerJ2EENode myHandler = null;

	// Security Services Object ID
	private int securityContextObjectID = -1;

	// Registered SCO listeners. The array of listeners is an array of Object arrays. Each Object array has always 2 elements. The first element is the registered listener,
	// the second element is the security context object. The array is kept in order to be able to clean up any remaining listeners in finalizeContext().
	private Vector scoListeners = new Vector(100);

	// The registration lock flag. When set to "true", no more security context object listeners will be registered.
	private boolean registrationLock = false;

	/**
	 * Interned so that the identity comparison with the interned method name works.
	 */
	private static final String WEB_CONTAINER_SERVICE_METHOD = "web_container".intern();

	public ThreadContextJ2EENode(ThreadSystem threadSystem, DSRContextProvider service, DSRHandlerJ2EENode handler){
		super(threadSystem);

		if (service == null) {
			throw new IllegalArgumentException("DSR ThreadContextJ2EENode: DSRContextProvider can not be null!");
		}
		contextService = service;

		if (handler == null) {
			throw new IllegalArgumentException("DSR ThreadContextJ2EENode: DSRHandlerJ2EENode can not be null!");
		}
		myHandler = handler;

		// The ID is looked up once and reused for every new thread context.
		securityContextObjectID = contextService.getContextObjectID("security");
	}

	public void setApplicationContext(String componentName, String applicationName, String methodName) {
		// Sets the application context of the current thread once; after that the EJBCalled flag
		// prevents it from being set again. Calls for the web container method are ignored.
		if (methodName.intern() != WEB_CONTAINER_SERVICE_METHOD) {
			DSRContextObjectJ2EE context = (DSRContextObjectJ2EE)get();
			if (!context.isEJBCalled()) {
				// Only the first call per thread context sets the application context; later calls
				// are ignored.
				context.setApplicationContext(2, componentName, applicationName, methodName);
				context.setEJBCalled();
			}
		}
	}

	public synchronized void finalizeContext(){
		// Set first so that contexts created from now on no longer add listeners to the list that
		// is about to be cleared.
		registrationLock = true;
		Object[] registeredListeners = scoListeners.toArray();
		for (int i = 0; i < registeredListeners.length; i++) {
			Object[] scoListenerEntry = (Object[])registeredListeners[i];
			((SecurityContextObject)scoListenerEntry[1]).removeListener((SecurityContextObjectListener)scoListenerEntry[0]);
		}
		// After this, getInitialValue() must never reach scoListeners.add(); the lock set above
		// guarantees it.
		scoListeners = null;
	}

	protected synchronized DSRContextObject getInitialValue(){
		DSRContextObjectJ2EE initialValue = new DSRContextObjectJ2EE(myHandler);

		if (registrationLock) return initialValue;

		SecurityContextObject sco = (SecurityContextObject)contextService.getContextObject(securityContextObjectID);
		if (sco != null) {
			// Each listener is also recorded with its security context object, so
			// finalizeContext() can remove it again.
			sco.addListener(initialValue, false);
			Object[] scoListenerEntry = new Object[2];
			scoListenerEntry[0] = initialValue;
			scoListenerEntry[1] = sco;
			scoListeners.add(scoListenerEntry);
		}
		return initialValue;
	}
}

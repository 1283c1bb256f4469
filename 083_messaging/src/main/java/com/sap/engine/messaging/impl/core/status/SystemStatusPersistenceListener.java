/*
 * Keeps a stored record of system status events. A single listener, created by init, registers
 * itself with the CallbackManager. Each onSystemProblem call it then receives passes the reported
 * vector to SystemStatusPersistence for storage. init and destroy are synchronized on the class
 * and share the static INSTANCE, so init must not be called again until destroy has cleared it.
 * Failures to register, unregister or persist are traced and swallowed, so none reach the caller.
 */
package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.event.EventAccessException;
import com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

/**
 * $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistenceListener.java#1 $
 * 
 * Event listener for SystemStatusEvents.
 */
public class SystemStatusPersistenceListener
	implements SystemStatusEvent
{
	/**
	 * Version ID for source control.
	 */
	private static final String VERSION_ID = 
		"$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistenceListener.java#1 $";
	
	/** Standard trace. */
	private static final Trace TRACE = new Trace(VERSION_ID);
		
	/** Singleton instance of this class */
	private static SystemStatusPersistenceListener INSTANCE;
	
	/**
	 * Constructor.
	 */
	private SystemStatusPersistenceListener() {
	}
	
	
	/**
	 * Starts this listener.
	 */
	public static synchronized void init() {
		final String SIGNATURE = "start()";
		TRACE.entering(SIGNATURE);
		
		// A second init without a destroy in between throws IllegalStateException. INSTANCE is set
		// even if registration in start fails, so a retry still needs destroy first.
		if (INSTANCE == null) {
			INSTANCE = new SystemStatusPersistenceListener();
			INSTANCE.start();
		} else {
			IllegalStateException e = new IllegalStateException("SystemStatusPersistenceListener is already started");
			TRACE.throwing(SIGNATURE, e);
			throw e;
		}
			 		
		TRACE.exiting(SIGNATURE);
	}
	
	
    /**
     * Stops this listener.
     */
    public static synchronized void destroy() {
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		
		// Calling destroy when not started, or calling it twice, does nothing.
		if (INSTANCE != null) {
			INSTANCE.stop();
			INSTANCE = null;
		}
		 		
		TRACE.exiting(SIGNATURE);	
    }

    
	/**
	 * Registers with callback manager
	 */
	protected void start() {
		final String SIGNATURE = "start()";
		TRACE.entering(SIGNATURE);
		
		try {
			// A failed registration is only traced. The listener then gets no events, yet init
			// still returns normally.
			CallbackManager.getInstance().registerEventCallback(this, false, false, true);
		} catch (EventAccessException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not register SystemStatusEvent with callback manager: {0}", e);
		} 
		
		TRACE.exiting(SIGNATURE);
	}

	
	/**
	 * Unregisters from callback manager
	 */
	protected void stop() {
		final String SIGNATURE = "stop()";
		TRACE.entering(SIGNATURE);
		
		try {
			CallbackManager.getInstance().unregisterEventCallback(this);
		} catch (EventAccessException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not unregister SystemStatusEvent from callback manager: {0}", e);
		} 
		
		TRACE.exiting(SIGNATURE);
	}

	
	/**
	 * @see com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent#onSystemProblem(com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector)
	 */
	public void onSystemProblem(SystemMatrixVector smv) {
		final String SIGNATURE = "onSystemProblem(SystemMatrixVector)";
		TRACE.entering(SIGNATURE, smv);
		
		try {
			// persistSystemStatus casts the vector to SystemMatrixVectorImpl. A
			// PersistenceException from storage is traced here and not rethrown, so the code that
			// raised the event carries on.
			SystemStatusPersistence.persistSystemStatus(smv);
		} catch (PersistenceException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not persist system matrix vector: {0}", e);
		}
		
		TRACE.exiting(SIGNATURE);	
	}
}

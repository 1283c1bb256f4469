package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.event.EventAccessException;
import com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

/**
 * This class collects all <code>SystemStatusEvent</code> objects
 * and logs them to the database.
 */
public class SystemStatusPersistenceListener implements SystemStatusEvent
{
	/** Holds id of class version */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistenceListener.java#1 $";
	
	/** Trace for this class */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** The singleton instance of this class */
	private static SystemStatusPersistenceListener INSTANCE;
	
	/**
	 * Constructor.
	 */
	private SystemStatusPersistenceListener()
	{
	}
	
	/**
	 * Initializes (makes it possible to be called by service) this class and
	 * registers the listener with the <code>CallbackManager</code>.
	 */
	public static synchronized void init()
	{
		// The trace signature reads "start()" even though this method is init.
		final String SIGNATURE = "start()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		// A second init without destroy throws, so this must be paired with destroy before a
		// restart.
		if (INSTANCE == null)
		{
			INSTANCE = new SystemStatusPersistenceListener();
			INSTANCE.start();
		}
		else
		{
			IllegalStateException e = new IllegalStateException("SystemStatusPersistenceListener is already started"); //$NON-NLS-1$
			TRACE.throwing(SIGNATURE, e);
			throw e;
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Unregisters this instance with the <code>CallbackManager</code> and removes this listener.
	 */
	public static synchronized void destroy()
	{
		final String SIGNATURE = "destroy()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		// Calling destroy when not started is a no-op.
		if (INSTANCE != null)
		{
			INSTANCE.stop();
			INSTANCE = null;
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Use <code>init()</code> instead.
	 * 
	 * @see #init()
	 */
	protected void start()
	{
		final String SIGNATURE = "start()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		// register this listener with the callback manager
		try
		{
			// A registration failure is only logged; init still succeeds and events are then not
			// persisted.
			CallbackManager.getInstance().
				registerEventCallback(this, false, false, true);
		}
		catch (EventAccessException e)
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not register SystemStatusEvent with callback manager: {0}", e); //$NON-NLS-1$
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Use <code>destroy()</code> instead.
	 * 
	 * @see #destroy()
	 */
	protected void stop()
	{
		final String SIGNATURE = "stop()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		// unregister from callback manager
		try
		{
			CallbackManager.getInstance().unregisterEventCallback(this);
		}
		catch (EventAccessException e)
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not unregister SystemStatusEvent from callback manager: {0}", e); //$NON-NLS-1$
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * @see com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent#onSystemProblem(com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector)
	 */
	public void onSystemProblem(SystemMatrixVector smv)
	{
		final String SIGNATURE = "onSystemProblem(SystemMatrixVector)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, smv);
		
		try
		{
			// Runs inside SystemMatrixImpl.update's callback loop; a persistence failure is
			// swallowed here, so the in-memory entry is still kept.
			SystemStatusPersistence.persistSystemStatus(smv);
		}
		catch (PersistenceException e)
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not persist system matrix vector: {0}", e); //$NON-NLS-1$
		}
		
		TRACE.exiting(SIGNATURE);
	}
}

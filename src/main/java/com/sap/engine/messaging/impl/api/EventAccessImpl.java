/*
 * Validates and routes callback registration requests to the messaging runtime. Each registration
 * overload ends in the private three-argument method, which checks that MessagingSystem is started
 * and that the callback is not null before handing it to the CallbackManager singleton. The Map
 * overload first turns its attributes into the two flags. Unregistration makes the same two checks
 * and then delegates to the same manager. The class holds no state of its own beyond its trace
 * object.
 */
package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.event.EventAccess;
import com.sap.engine.interfaces.messaging.api.event.EventAccessException;
import com.sap.engine.interfaces.messaging.api.event.EventCallback;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EventAccessImpl implements EventAccess {

	/**
	 * The version id of this class.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/EventAccessImpl.java#1 $";

	/**
	 * The standard trace & logging object.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.event.EventAccess#registerEventCallback(com.sap.engine.interfaces.messaging.api.event.EventCallback)
	 */
	public void registerEventCallback(EventCallback event)
			throws EventAccessException {
		final String SIGNATURE = "registerEventCallback(EventCallback)";
		TRACE.entering(SIGNATURE, event);

		// The literal false selects the boolean overload rather than the Map one, so the callback
		// is registered with applicationLevel and synchronous both false.
		registerEventCallback(event, false);

		TRACE.exiting(SIGNATURE);

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.event.EventAccess#registerEventCallback(com.sap.engine.interfaces.messaging.api.event.EventCallback,
	 *      java.util.Map)
	 */
	public void registerEventCallback(EventCallback event, Map attributes)
			throws EventAccessException {
		final String SIGNATURE = "registerEventCallback(EventCallback event, Map attributes)";
		TRACE.entering(SIGNATURE, event, attributes);

		// Per default (if no Map is parameter).
		boolean applicationLevel = false;
		// These defaults stay in force for a null map, an empty map, or any flag the map does not
		// mention; for example, {"SYNCHRONOUS"=TRUE} gives applicationLevel=false and
		// synchronous=true.
		boolean synchronous = false;

		if (attributes == null) {
			registerEventCallback(event, applicationLevel, synchronous);
		} else {

			// Check the attributes.
			Set keys = attributes.keySet();
			Iterator iter = keys.iterator();
			Object key = null;
			Object value = null;
			String attribute = null;
			EventAccessException e;

			// Every entry is checked before anything is registered, so one bad entry throws and
			// leaves no callback registered.
			while (iter.hasNext()) {
				key = iter.next();
				value = attributes.get(key);
				if (key instanceof String) {
					attribute = (String) key;
					// Keys are matched ignoring case, so "applicationLevel" and "APPLICATIONLEVEL"
					// set the same flag. If both are present, whichever entry the map iterates
					// last wins.
					if (attribute.equalsIgnoreCase("applicationLevel")) {
						// A null value fails this instanceof test and is rejected in the same way
						// as a value of another type, such as the String "true".
						if (value instanceof Boolean) {
							applicationLevel = ((Boolean) value).booleanValue();
						} else {
							e = new EventAccessException(
									"Attribute applicationLevel does not have a Boolean typed value.");
							TRACE.throwing(SIGNATURE, e);
							throw e;
						}
					}else if (attribute.equalsIgnoreCase("synchronous")) {
						if (value instanceof Boolean) {
							synchronous = ((Boolean) value).booleanValue();
						} else {
							e = new EventAccessException(
									"Attribute synchronous does not have a Boolean typed value.");
							TRACE.throwing(SIGNATURE, e);
							throw e;
						}
					}else {
						// Only the two known attribute names are accepted; any other String key is
						// an error rather than being ignored.
						e = new EventAccessException("Unknown String attribute "
								+ attribute + " received.");
						TRACE.throwing(SIGNATURE, e);
						throw e;
					}
				} else {
					// Keys that are not Strings, including a null key in maps that allow one, end
					// up here.
					e = new EventAccessException(
							"Attribute of undefined type received.");
					TRACE.throwing(SIGNATURE, e);
					throw e;
				}
			}
			// This is reached only after all entries have passed validation.
			registerEventCallback(event, applicationLevel, synchronous);
		}

		TRACE.exiting(SIGNATURE);

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.event.EventAccess#registerEventCallback(com.sap.engine.interfaces.messaging.api.event.EventCallback,
	 *      boolean)
	 */
	public void registerEventCallback(EventCallback event,
			boolean applicationLevel) throws EventAccessException {
		final String SIGNATURE = "registerEventCallback(EventCallback, boolean)";
		TRACE.entering(SIGNATURE, event, new Boolean(applicationLevel));
		// The synchronous flag cannot be set through this overload; only the Map overload can set
		// it to true.
		boolean synchronous = false;
		registerEventCallback(event, applicationLevel, synchronous);

		TRACE.exiting(SIGNATURE);

	}
	
	 /**
	   * The local registration of an EventCallback.
	   * 
	   * @param event
	   *            EventCallback 
	   * @param applicationLevel
	   *            boolean
	   * @param synchronous
	   *            boolean
	   * @exception EventAccessException
	   *                Thrown if some error occured during EventCallback
	   *                registration.
	   */
	  private void registerEventCallback(EventCallback event,
	      boolean applicationLevel, boolean synchronous) throws EventAccessException {
	    final String SIGNATURE = "registerEventCallback(EventCallback event, boolean applicationLevel, boolean synchronous)";
	    TRACE.entering(SIGNATURE, event, new Boolean(applicationLevel), new Boolean(synchronous));
	    String error;
	    EventAccessException eaex;
	    // The started check comes first, so a null callback sent while the system is stopped is
	    // reported as "not started" rather than as null.
	    if (!MessagingSystem.isStarted()) {
	      error = "The EventCallback cannot be registered. The MS is currently not started.";
	      TRACE.errorT(SIGNATURE, error);
	      eaex = new EventAccessException(error);
	      TRACE.throwing(SIGNATURE, eaex);
	      throw eaex;
	    }
	    // When both checks pass, the callback goes to the CallbackManager along with
	    // applicationLevel and synchronous, plus a fixed false third argument that none of these
	    // public overloads can change.
	    if (event == null) {
	      error = "The EventCallback cannot be registered because it is null.";
	      TRACE.errorT(SIGNATURE, error);
	      eaex = new EventAccessException(error);
	      TRACE.throwing(SIGNATURE, eaex);
	      throw eaex;
	    } else
	    	CallbackManager.getInstance().registerEventCallback(event, applicationLevel, false, synchronous);
	    TRACE.exiting(SIGNATURE);

	  }

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.event.EventAccess#unregisterEventCallback(com.sap.engine.interfaces.messaging.api.event.EventCallback)
	 */
	public void unregisterEventCallback(EventCallback event)
			throws EventAccessException {
		final String SIGNATURE = "unregisterEventCallback(EventCallback)";
		TRACE.entering(SIGNATURE, event);
		String error;
		EventAccessException eaex;
		// These are the same two checks, in the same order, as registration, so unregistering
		// while stopped always fails even for a callback registered earlier.
		if (!MessagingSystem.isStarted()) {
			error = "The EventCallback cannot be unregistered. The MS is currently not started.";
			TRACE.errorT(SIGNATURE, error);
			eaex = new EventAccessException(error);
			TRACE.throwing(SIGNATURE, eaex);
			throw eaex;
		}
		if (event == null) {
			error = "The EventCallback cannot be unregistered because it is null.";
			TRACE.errorT(SIGNATURE, error);
			eaex = new EventAccessException(error);
			TRACE.throwing(SIGNATURE, eaex);
			throw eaex;
		} else
			CallbackManager.getInstance().unregisterEventCallback(event);

		TRACE.exiting(SIGNATURE);

	}

}

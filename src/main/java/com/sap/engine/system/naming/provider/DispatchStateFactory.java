package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.StateFactory;

/**
 * This class serves for switching state factory.
 */
public class DispatchStateFactory
	implements StateFactory
		{
	/** Key for getting the extra state factories */
	public static final String EXTRA_STATE_FACTORIES =
			"com.sap.engine.services.jndi.provider.state.factories";

	/**
	 * Returns state to bind by delegating to the Manager.
	 *
	 * @param obj Object that needs its states to be managed during binding
	 * @param name of the object
	 * @param nameCtx Context relative to which the name parameter is specified.
	 * @param environment The environment used in creating the object's state.
	 *
	 * @return Object representing the state to be bound
	 */
	public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable environment)
		throws NamingException{
		return Manager.getInstance().getStateToBind(obj,name,nameCtx,environment);
		}
	}

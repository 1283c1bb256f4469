/*
 * Keeps one registered factory for the whole process: a subclass registers itself through
 * setImplementation and callers fetch it through newInstance, which throws RuntimeException until
 * something has been registered. The subclass lists the logical destinations and builds query
 * objects.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.query.exceptions.ObjectNotExistsException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;

public abstract class EngineWSFactory extends WSFactory {

	private static EngineWSFactory singleton;

	protected EngineWSFactory() {
		super();
	}
	
	/**
	 * Only classes in this package can call this; EngineWSFactoryImpl's constructor does so, and a
	 * later registration replaces the earlier one.
	 */
	static synchronized void setImplementation(EngineWSFactory implementation) {
		singleton = implementation; 
	}

	/**
	 * Returns the registered factory implementation.
	 */
	public static synchronized EngineWSFactory newInstance()
			throws RuntimeException {

		if (singleton == null) {
			throw new RuntimeException();
		}

		return singleton;
	}

	/**
	 * Returns the available logical web service destinations.
	 * 
	 * @return objects describing the logical destinations.
	 */
	public abstract WSLogicalDestination[] getLogicalDestinations()
		throws TechnicalException;

	public abstract WSQuery getWSQuery(String metaDataDestName)
			throws NullPointerException, ObjectNotExistsException, 
			TechnicalException;

}

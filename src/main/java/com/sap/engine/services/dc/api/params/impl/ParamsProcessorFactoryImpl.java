/*
 * Provides the concrete factory for parameter processors: every createParamsProcessor call returns
 * a fresh ParamsProcessorImpl tied to the caller's session.
 */
package com.sap.engine.services.dc.api.params.impl;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.params.ParamsException;
import com.sap.engine.services.dc.api.params.ParamsProcessor;
import com.sap.engine.services.dc.api.params.ParamsProcessorFactory;
import com.sap.engine.services.dc.api.session.Session;

public class ParamsProcessorFactoryImpl extends ParamsProcessorFactory {

	/**
	 * Returns <code>ParamsProcessor</code> instance, which is used to maintain 
	 * <code>ServiceParam</code> setting
	 */
	public ParamsProcessor createParamsProcessor(Session session) throws ParamsException, ConnectionException {
		// The factory keeps no state, so each processor works only through the session handed in
		// here.
		return new ParamsProcessorImpl(session);
	}
}

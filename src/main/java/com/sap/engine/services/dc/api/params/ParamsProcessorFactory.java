package com.sap.engine.services.dc.api.params;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.session.Session;

/**
 * Creates the processors that maintain the deploy controller's parameters over a session.
 */
public abstract class ParamsProcessorFactory {

	public abstract ParamsProcessor createParamsProcessor(Session session) throws ParamsException, ConnectionException;
}

/*
 * Supplies ValidateProcessor instances for a session. Each call builds a new
 * ValidateProcessorImpl, so the connection and validator setup runs again for every call, and
 * setup failures reach the caller as ConnectionException or ValidateException.
 */
package com.sap.engine.services.dc.api.validate.impl;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.validate.ValidateException;
import com.sap.engine.services.dc.api.validate.ValidateProcessor;
import com.sap.engine.services.dc.api.validate.ValidateProcessorFactory;

/**
 * Creates {@link ValidateProcessor} processors
 */
public class ValidateProcessorFactoryImpl extends ValidateProcessorFactory {

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.api.validate.ValidateProcessorFactory#createValidateProcessor(com.sap.engine.services.dc.api.session.Session)
	 */
	public ValidateProcessor createValidateProcessor(final Session session) throws ConnectionException, ValidateException {
		// Nothing is cached, so two callers never share a processor or its busy flag.
		return new ValidateProcessorImpl(session);
	}

}

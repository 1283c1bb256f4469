package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.session.Session;

/**
 * Creates the processors that validate batches over a session.
 */
public abstract class ValidateProcessorFactory {

	public abstract ValidateProcessor createValidateProcessor(Session session) throws ConnectionException, ValidateException;
}

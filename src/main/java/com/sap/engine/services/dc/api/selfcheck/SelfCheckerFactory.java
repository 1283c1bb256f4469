package com.sap.engine.services.dc.api.selfcheck;

import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.session.Session;

/**
 * Creates the self checkers of the deploy controller over a session.
 */
public abstract class SelfCheckerFactory {

	public abstract SelfChecker createSelfChecker(Session session)
			throws SelfCheckerException, ConnectionException, AuthenticationException;
}

/*
 * Supplies the concrete self-checker factory: each createSelfChecker call builds a new
 * SelfCheckerImpl bound to the given session and keeps no state of its own.
 */
package com.sap.engine.services.dc.api.selfcheck.impl;

import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.selfcheck.SelfChecker;
import com.sap.engine.services.dc.api.selfcheck.SelfCheckerException;
import com.sap.engine.services.dc.api.selfcheck.SelfCheckerFactory;
import com.sap.engine.services.dc.api.session.Session;

public class SelfCheckerFactoryImpl extends SelfCheckerFactory {

	public SelfChecker createSelfChecker(Session session) throws SelfCheckerException, ConnectionException, AuthenticationException {
		return new SelfCheckerImpl(session);
	}

}

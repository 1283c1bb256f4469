/*
 * Creates a new StatefulSession for each requested id; the bean context is attached to it later
 * through setBean.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server.session;

import com.sap.engine.session.CreateException;
import com.sap.engine.session.SessionFactory;

/**
 * Factory implementation for <code>StatefulSessionObject</code> creation.
 * 
 */
public class StatefulSessionFactory implements SessionFactory {

	/**
	 * @see com.sap.engine.session.SessionFactory#getSession(java.lang.String)
	 */
	public StatefulSession getSession(String sessionID) throws CreateException {
		return new StatefulSession(sessionID);
	}
}

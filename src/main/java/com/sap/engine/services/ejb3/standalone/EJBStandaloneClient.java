/*
 * Looks up a remote EJB over P4. It fetches the container's remote object factory from the given
 * host and port, turns the lookup-scheme string into a JNDI Reference, and narrows the result to
 * the caller's class.
 */
package com.sap.engine.services.ejb3.standalone;

import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.io.IOException;

import javax.naming.Reference;

/**
 * An internal EJB client library for the standalone mode of execution.
 */
public class EJBStandaloneClient {
	private P4ObjectBroker broker;

	public EJBStandaloneClient() {
		broker = P4ObjectBroker.init();
	}

	/**
	 * Performs the remote lookup.
	 */
	public Object lookup(String host, int port, String ejbLookupScheme, Class clazz) throws IOException {
		Object obj = broker.resolveInitialReference("EJBContainer_RemoteObjectFactory", host, port);
		RemoteObjectFactory rof = (RemoteObjectFactory) broker.narrow(obj, RemoteObjectFactory.class);
		Reference ref = EJBSchemeUtils.createReferenceFromSchemeLookupString(ejbLookupScheme);
		// The factory resolves the reference; the result is narrowed again so the caller gets the
		// requested type.
		Object remoteResult = rof.resolveReference(ref);
		return broker.narrow(remoteResult, clazz);
	}

}

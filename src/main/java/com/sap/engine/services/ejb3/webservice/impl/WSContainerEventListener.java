/*
 * Forwards server component events to WSModuleImpl: an available component is cast to
 * WebServiceInterface and passed to available, which fails with ClassCastException for other
 * types; loss of the component calls unavailable.
 */
package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.interfaces.webservices.server.WebServiceInterface;
import com.sap.engine.services.ejb3.container.events.AbstractServerComponentEventListener;

public class WSContainerEventListener extends AbstractServerComponentEventListener {

	private WSModuleImpl moduleimpl = null;
	
	protected WSContainerEventListener(WSModuleImpl _moduleimpl, String _name, int _type) {
		super(_name, _type);
		moduleimpl = _moduleimpl;
	}

	public void componentAvailable(Object component) {
		moduleimpl.available((WebServiceInterface) component);
	}

	public void componentNotAvailable() {
		moduleimpl.unavailable();
	}

}

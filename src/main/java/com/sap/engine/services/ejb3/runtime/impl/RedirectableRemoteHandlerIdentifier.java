/*
 * Marks an identifier as naming a remote invocation handler. The object factory checks for this
 * subclass and returns the proxy's handler instead of the proxy.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

public class RedirectableRemoteHandlerIdentifier extends
		RedirectableEJBProxyIdentifier {

	private static final long serialVersionUID = -1125236385050296349L;

	RedirectableRemoteHandlerIdentifier(AccessType access,
			String ciClassName, InstanceIdentity id) {
		super(access, ciClassName, id);
	}

	@Override
	public String _getFactoryName() {
		return RedirectableEJBProxyObjectFactory.BUSINESS_INTERFACE_OBJECT_FACTORY;
	}

}

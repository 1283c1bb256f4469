/*
 * Stateful remote handler that is redirectable. Its p4_objIdentity returns a
 * RedirectableRemoteHandlerIdentifier built from the access type, the component interface class
 * name and the instance identity.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.ObjectIdentifier;
import com.sap.engine.interfaces.cross.RedirectableExt;

public class RedirectableRemoteStatefulBMProxyInvocationHandler extends
		RemoteStatefulBMProxyInvocationHandler implements RedirectableExt {

	private static final long serialVersionUID = -2673142699680439436L;

	protected RedirectableRemoteStatefulBMProxyInvocationHandler(
			RemoteEJBProxyInvocationHandler delegate) {
		super(delegate);
	}

	public ObjectIdentifier p4_objIdentity() {
		return new RedirectableRemoteHandlerIdentifier(getFactory().getAccess(),
				getFactory().getComponentInterfaceClass().getName(), getId());
	}
}

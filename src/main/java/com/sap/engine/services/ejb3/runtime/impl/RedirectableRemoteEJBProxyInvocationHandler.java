/*
 * Gives the remote invocation handler a redirectable identity. p4_objIdentity builds a fresh
 * RedirectableRemoteHandlerIdentifier from the factory's access type, the component interface
 * class name and this handler's instance identity. The object factory later resolves it to an
 * invocation handler rather than a proxy.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.ObjectIdentifier;
import com.sap.engine.interfaces.cross.RedirectableExt;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

/**
 * Remote EJB proxy invocation handler whose object identity is a
 * {@link RedirectableRemoteHandlerIdentifier}.
 */
public class RedirectableRemoteEJBProxyInvocationHandler extends
		RemoteEJBProxyInvocationHandler implements RedirectableExt {

	private static final long serialVersionUID = -6653817389947622141L;

	protected RedirectableRemoteEJBProxyInvocationHandler(
			final ComponentInterfaceFactory factory, final InstanceIdentity id) {
		super(factory, id);
	}

	public ObjectIdentifier p4_objIdentity() {
		// A new identifier per call, so each carries its own lazily built byte form.
		return new RedirectableRemoteHandlerIdentifier(getFactory().getAccess(),
				getFactory().getComponentInterfaceClass().getName(), getId());
	}
}

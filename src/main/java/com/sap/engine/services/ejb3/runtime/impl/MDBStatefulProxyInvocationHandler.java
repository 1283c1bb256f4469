/*
 * Handler variant that puts in a MessageStatefulEndpointImpl, using the parent constructor that
 * skips the default endpoint so that only one endpoint is built.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

public class MDBStatefulProxyInvocationHandler extends MDBProxyInvocationHandler {

	protected MDBStatefulProxyInvocationHandler(
			AbstractComponentInterfaceFactory factory,
			InstanceIdentity id) {
		super(factory, id, false);
		endpoint = new MessageStatefulEndpointImpl(this);
	}

}

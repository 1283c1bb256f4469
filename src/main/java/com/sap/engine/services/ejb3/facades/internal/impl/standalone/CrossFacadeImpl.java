package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.util.Collection;

/**
 * Standalone variant: registration and tagged-component calls do nothing, and getIORProfile always
 * returns null.
 */
public class CrossFacadeImpl implements CrossFacade {

	public void registerCrossObjectFactory(String factoryName, Object crossFactory) {
	}

	public void unregisterCrossObjectFactory(String factoryName) {
	}

	private void init() {
	}

	public SimpleProfileInterface getIORProfile(BeanIdentity carrier, Collection<IORSecurityConfig> iorSecurityConfigs) {
		return null;
	}

	public void addTaggedComponent(BeanIdentity carrier, String home,	ComponentInterface comp, SimpleProfileInterface profile) {
	}

	/**
	 * Narrows the given object to the given class through the P4 object
	 * broker, unwrapping a <code>P4RemoteObject</code> to its info first.
	 * 
	 * @param stub the object to narrow
	 * @param classv the class to narrow to
	 * @return the narrowed object
	 */
	public Object narrowToStub(Object stub, Class classv) {
		// The broker is given the info object of a P4RemoteObject rather than the remote object
		// itself.
		if (stub instanceof P4RemoteObject) {
			stub = ((P4RemoteObject) stub).getInfo();
		}
		return P4ObjectBroker.init().narrow(stub, classv);
	}
}

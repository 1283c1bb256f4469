/*
 * Resolves a JNDI Reference to a component interface instance with RFC access. It gets the EJB
 * runtime from the service frame and finds the bean container registered for the reference. It
 * then asks that container for the RFC factory matching the reference's class name. If that
 * factory exists, it returns a new instance bound to the container's instance identity; otherwise
 * it throws an EJBException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class RFCNamingObjectFactory implements ObjectFactory {
	public RFCNamingObjectFactory() {
	}
	
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
		// The cast assumes obj is always a Reference; name, nameCtx and environment are not read.
		Reference ref = (Reference)obj;

		EJBRuntime runtimeModule = ServiceFrame.getService().getProvidedInterface(EJBRuntime.class);

		// get the container repository and look up the bean container by using the reference as an argument
		DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) runtimeModule.getContainerRepository().getEnterpriseBeanContainer(ref);

		ComponentInterfaceFactory factory = container.getComponentInterfaceManager().getComponentInterfaceFactory(ref.getClassName(), AccessType.RFC);

		// A null factory means the bean has no RFC view for this class name.
		if (factory != null) {
			return factory.newInstance(container.getContainerInstanceIdentity());
		} else {
			throw new EJBException(" Bean " + container.getBean().getBeanIdentity() + " does not expose RFC access");
		}		
	}

}

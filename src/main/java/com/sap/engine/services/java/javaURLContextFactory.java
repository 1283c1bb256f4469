package com.sap.engine.services.java;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.ResourceUsageTrackerImpl;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * The java: URL context of the standalone EJB container, found through the URL package prefix
 * com.sap.engine.services its naming properties name: inside a bean's method a java:comp name
 * resolves in that bean's naming context, where the container bound its environment. Outside of
 * one it gives no context, and the name goes to the container's root as before.
 */
public class javaURLContextFactory implements ObjectFactory {

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
		String beanContextName = ResourceUsageTrackerImpl.getCurrentContextName();
		if (beanContextName == null) {
			return null;
		}
		return ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade().newRootContext().lookup(beanContextName);
	}
}

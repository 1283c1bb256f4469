/*
 * Contract for operations that link EJBs with other services: registering and removing object
 * factories by name, building and tagging IOR security profiles for a bean, and narrowing objects
 * to stubs.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;

import java.util.Collection;

public interface CrossFacade {
	void registerCrossObjectFactory(String name, Object factory);

	void unregisterCrossObjectFactory(String name);

	SimpleProfileInterface getIORProfile(BeanIdentity bi, Collection<IORSecurityConfig> iorSecurityConfig);

	/**
	 * The ssProfile parameter has the same type that getIORProfile returns.
	 */
	void addTaggedComponent(BeanIdentity bi, String appName,
			ComponentInterface ci, SimpleProfileInterface ssProfile);

	Object narrowToStub(Object part, Class clazz);
}

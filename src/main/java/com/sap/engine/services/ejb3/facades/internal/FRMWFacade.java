/*
 * Contract for framework lookups: class loaders by application name and the reverse, runtime
 * component interfaces by name, the cluster id, and an application's component name.
 */
package com.sap.engine.services.ejb3.facades.internal;

public interface FRMWFacade {

	ClassLoader getClassLoader(String applicationName);

	Object getRuntimeComponent_ProvidedInterface(String string);

	Object getRuntimeComponent_ServiceInterface(String string);

	int getClusterId();

	String getComponentCsnComponent(String applicationName);

	String getApplicationName(ClassLoader classLoader);

	boolean isApplicationLoader(String appName);

	/**
	 * Overload of the check above that takes the loader itself instead of an application name.
	 */
	boolean isApplicationLoader(ClassLoader classLoader);

	String[] getReferencedApplicationLoadersNames(ClassLoader classLoader);
}

package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** A main instance of a product: the installation directory on a host and its components. */
public interface IMainInstance {

	String getName();

	String getHost();

	/** The instance's directory on its host. */
	String getPath();

	/** The components (IComponent) installed in the main instance. */
	Collection getComponents() throws RetrieveException;

	/** The component of the name, or null. */
	IComponent getComponent(String name) throws RetrieveException;

	ILogStores getLogStores() throws RetrieveException;

	IConfigStores getConfigStores() throws RetrieveException;
}

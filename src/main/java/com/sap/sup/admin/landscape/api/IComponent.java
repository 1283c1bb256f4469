package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** A component of a main instance, with its instances (nodes) and config stores. */
public interface IComponent {

	String getName();

	String getVersion();

	/** The instances (IInstance) of the component. */
	Collection getInstances() throws RetrieveException;

	IConfigStores getConfigStores() throws RetrieveException;

	ILogStores getLogStores() throws RetrieveException;
}

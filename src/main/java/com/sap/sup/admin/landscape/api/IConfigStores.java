package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** The configuration files of a component or instance, under a directory. */
public interface IConfigStores {

	/** The directory of the stores, relative to the main instance's. */
	String getPath();

	/** The stores (IConfigStore). */
	Collection getAllConfigStore() throws RetrieveException;
}

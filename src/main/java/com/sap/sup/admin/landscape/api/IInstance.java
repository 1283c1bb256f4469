package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

/** An instance (node) of a component. */
public interface IInstance {

	String getNodeid();

	String getType();

	/** The instance's config stores, or null when it has none. */
	IConfigStores getConfigStores() throws RetrieveException;

	ILogStores getLogStores() throws RetrieveException;

	/** The node's config store of the alias, or null. */
	IConfigStore getConfigStoreForAlias(String alias) throws RetrieveException;
}

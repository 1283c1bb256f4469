package com.sap.sup.admin.landscape.api;

import java.util.Collection;

/** A system landscape of a solution: its products. */
public interface ISystemLandscape {

	String getName();

	/** The products (IProduct) of the landscape. */
	Collection getProducts();

	/** The product of the name, system id and installation number, or null. */
	IProduct getProduct(String name, String sid, String instnr);
}

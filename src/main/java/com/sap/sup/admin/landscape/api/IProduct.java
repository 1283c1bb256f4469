package com.sap.sup.admin.landscape.api;

import java.util.Collection;

/** A product installation of a landscape, known by name, system id and installation number. */
public interface IProduct {

	String getName();

	String getSid();

	String getInstnr();

	/** The main instances (IMainInstance) of the installation. */
	Collection getMainInstances();

	/** The main instance on the host, or null. */
	IMainInstance getMainInstance(String host);
}

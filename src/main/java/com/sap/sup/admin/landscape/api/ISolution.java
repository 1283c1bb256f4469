package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** A solution: a named set of system landscapes. */
public interface ISolution {

	String getName();

	/** The landscapes (ISystemLandscape) of the solution, by name. */
	Collection getSystemLandscapes() throws RetrieveException;

	/** The landscape of the name, or null. */
	ISystemLandscape getSystemLandscape(String name) throws RetrieveException;
}

package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** The solutions of the console, each with its system landscapes. */
public abstract class AbstractSolutionLandscapeFactory {

	/** All solutions (ISolution), by name. */
	public abstract Collection getAllSolutions() throws RetrieveException;

	/** The solution of the name, or null. */
	public abstract ISolution getSolution(String name) throws RetrieveException;
}

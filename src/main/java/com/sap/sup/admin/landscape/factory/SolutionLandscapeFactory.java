package com.sap.sup.admin.landscape.factory;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.impl.DbSolutionLandscapeFactory;

import java.util.Collection;
import java.util.Collections;

/** Gives the landscape factory of an implementation. */
public final class SolutionLandscapeFactory {

	/** The landscapes the configuration reporting stores in the console's database. */
	public static final String DEFAULT_IMPL = "database";
	/** A landscape with no solutions, for callers that go on without landscape data. */
	public static final String DUMMY_IMPL = "dummy";

	private SolutionLandscapeFactory() {
	}

	/** The factory of the default implementation. */
	public static AbstractSolutionLandscapeFactory newInstance() {
		return newInstance(DEFAULT_IMPL);
	}

	public static AbstractSolutionLandscapeFactory newInstance(String impl) {
		if (DUMMY_IMPL.equals(impl)) {
			return new AbstractSolutionLandscapeFactory() {
				public Collection getAllSolutions() {
					return Collections.EMPTY_LIST;
				}

				public ISolution getSolution(String name) {
					return null;
				}
			};
		}
		if (DEFAULT_IMPL.equals(impl)) {
			return new DbSolutionLandscapeFactory();
		}
		throw new IllegalArgumentException("no landscape implementation " + impl);
	}
}

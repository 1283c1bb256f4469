package com.sap.engine.services.orpersistence.model.ormappingmodel;

import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.DatabaseSchemaValidator;

import java.util.List;

/**
 * Creates the validators of a persistence unit's mapping.
 */
public final class ValidatorFactory {

	private ValidatorFactory() {
	}

	/**
	 * A validator that checks that every table and column the unit maps to exists in the database
	 * schema seen by the checker; each missing one is added to the log as an issue.
	 */
	public static PersistenceUnitValidator createDatabaseSchemaValidator(List<Issue> log, ExistenceChecker checker) {
		return new DatabaseSchemaValidator(log, checker);
	}
}

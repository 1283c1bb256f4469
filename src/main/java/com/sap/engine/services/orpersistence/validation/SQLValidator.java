package com.sap.engine.services.orpersistence.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;

import java.util.List;

/**
 * Implementations report a problem by appending to the list; the JPQL validator treats any growth
 * of the list as a failure.
 */
public interface SQLValidator {
	
	/**
	 * Validates the mapped SQL and adds error to the issues list
	 * 
	 * @param mappedSQLStatement the mapped SQL statement to be validated
	 * @param issues the issues list
	 */
	public void validate(String mappedSQLStatement, List<Issue> issues);
}

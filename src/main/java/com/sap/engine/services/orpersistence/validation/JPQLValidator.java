package com.sap.engine.services.orpersistence.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;

import java.util.List;

/**
 * 
 * Exposes three validators for JPQL named queries.
 * 
 */
public interface JPQLValidator {
	
	/**
	 * Parses all the named JPQL queries and does a static type checking on the query information.
	 * The parser does error recovery.
	 * 
	 * The parsing has three steps: <br>
	 * -# Lexical analysis / parsing (syntax check)<br>
	 * -# Resolving of class identifiers<br>
	 * -# Semantic check<br>
	 * The parsing stops with the first step which makes the input invalid. Semantic check with invalid class identifiers is useless.
	 * However, a syntactically invalid part of the query does not prevent parsing the remaining part(s). The parser does its best
	 * to parse the whole query string without producing false error issues as a result of already reported error issues.
	 * Returned issues are with severity ERROR.
	 * 
	 * @param pu the persistence unit to validate
	 * @param issues variable to collect issues
	 */
	public void parse(PersistenceUnit pu, List<Issue> issues);
	
	/**
	 * performs {@link #parse(PersistenceUnit, List)}. 
	 * If there were no errors, translates the named JPQL queries of the persistence unit into SQL statements. The translation relies
	 * on the correctness of the results of the step.
	 * Collects issues if query translation fails. Returned issues are with severity ERROR.
	 * 
	 * @param pu        the persistence unit to validate
	 * @param issues    variable to collect issues
	 * @param vendorID  the databaseVendorID
	 * @see {@link #parse(PersistenceUnit, List)}
	 * @see {@link SQLMappingResult#getStatementString(int)}, {@link SQLMappingException}
	 */
	public void parseTranslate(PersistenceUnit pu, List<Issue> issues, int vendorID);
	
	/**
	 * performs {@link #parseTranslate(PersistenceUnit, List, int)}.<br>
	 * If there were no errors, validates the resulting SQL statements. The validation is controlled by the given SQLValidator instance.
	 * Collects issues when validation fails. Returned issues are with severity ERROR.
	 * 
	 * @param pu        the persistence unit to validate
	 * @param issues    variable to collect issues
	 * @param vendorID  the database vendor ID
	 * @param sv        determines the validation procedure
	 */
	public void parseTranslateValidate(PersistenceUnit pu, List<Issue> issues, int vendorID, SQLValidator sv);

}

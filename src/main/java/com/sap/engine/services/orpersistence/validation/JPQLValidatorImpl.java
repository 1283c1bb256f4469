/*
 * Checks the named JPQL queries of a persistence unit in up to three stages, each building on the
 * last: parsing with class-name resolution, translation to SQL for a database vendor, and
 * validation of that SQL by a caller-supplied SQLValidator. Each public method extracts the
 * queries into a name-to-statement map and gives every query a fresh parsing context. For
 * translation, one SQLGenerator built from the unit is shared across all queries. Parser and
 * mapping failures become ERROR-severity JPQLIssue entries appended to the caller's list, and a
 * later stage runs for a query only when the earlier ones yielded a tree or statement.
 */
package com.sap.engine.services.orpersistence.validation;

import com.sap.engine.lib.orpersistence.jpqlparser.JPQLFactory;
import com.sap.engine.lib.orpersistence.jpqlparser.JPQLParserFacade;
import com.sap.engine.lib.orpersistence.jpqlparser.JPQLParsingContext;
import com.sap.engine.lib.orpersistence.jpqlparser.TypeExistenceChecker;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLGenerator;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of the JPQLValidator interface.
 * 
 */
public class JPQLValidatorImpl implements JPQLValidator {
	
	/**
	 * Passed to every parsing context to resolve the class names used in queries.
	 */
	private final TypeExistenceChecker typeExistenceChecker;
	/**
	 * One parser facade, created at construction, serves all queries and all calls.
	 */
	private final JPQLParserFacade parserFacade; 

	/**
	 * In all three templates %1$s is the query name, %2$s the JPQL statement and %3$s the detail
	 * message, so callers pass their arguments in that order.
	 */
	private static final String FORMATTABLE_TRANSLATION_ERROR_MESSAGE = 
		"There was an error during the parsing of the named JPQL query >>%1$s<< with statement >>%2$s<<: %3$s"; 
	private static final String FORMATTABLE_JPQL_NOT_TRANSLATED_MESSAGE = 
		"The named JPQL query >>%1$s<< with statement >>%2$s<< could not be mapped to SQL: %3$s";
	private static final String FORMATTABLE_MESSAGE_SEMANTIC_SQL_ERROR = 
		"The named JPQL query >>%1$s<< with statement >>%2$s<< was translated to an illegal SQL statement: %3$s";
	
	/**
	 * Constructs an instance of this validator.
	 * 
	 * @param typeExistenceChecker used for parsing of JPQL class names
	 */
	public JPQLValidatorImpl(TypeExistenceChecker typeExistenceChecker) {
		this.typeExistenceChecker = typeExistenceChecker;
		parserFacade = JPQLFactory.createJPQLParserFacade();
	}
	
	private static Map<String, String> extractJPQLQueriesFromPU(PersistenceUnit pu) {
		// Duplicate query names collapse to one entry, with the last in array order winning;
		// HashMap iteration leaves the order in which queries, and so their issues, are processed
		// unspecified.
		Map<String, String> namedJpqlQueries = new HashMap<String, String>(pu.getEJBQLQueries().length);
		
        for (EJBQLQueryDescriptor queryDescr: pu.getEJBQLQueries()) {
        	namedJpqlQueries.put(queryDescr.getQueryName(), queryDescr.getEJBQLQueryString());
        }
        
        return Collections.unmodifiableMap(namedJpqlQueries);
	}

	private void parse0(JPQLParsingContext parsingContext, final String queryName, final List<Issue> issues) {
		try {
			parserFacade.parseJQPL(parsingContext);

			// Parser errors are recorded in the context rather than thrown, so they are read from
			// it afterwards and folded into one issue per query that lists all the messages.
			if (parsingContext.getNofErrors() > 0) {
				String errorMessage = String.format(FORMATTABLE_JPQL_NOT_TRANSLATED_MESSAGE, queryName, parsingContext.getQueryString(),
						parsingContext.getErrorMessages());
				issues.add(new JPQLIssue(errorMessage, queryName, null, Severity.ERROR));
			}
		} catch (IllegalArgumentException iaEx) {
			// An IllegalArgumentException from the parser yields the same kind of issue, with the
			// exception message as the detail.
			String errorMessage = String.format(FORMATTABLE_JPQL_NOT_TRANSLATED_MESSAGE, queryName, parsingContext.getQueryString(), iaEx.getMessage());
			issues.add(new JPQLIssue(errorMessage, queryName, null, Severity.ERROR));
		}
	}


	private String parseTranslate0(JPQLParsingContext parsingContext, final String queryName, 
			                       SQLGenerator sqlGenerator,final int databaseVendor, final List<Issue> issues) {
		
		try {
			// Step 1
			parse0(parsingContext, queryName, issues);
			
			// A null parse tree stops translation, as do reported parser errors even if a
			// tree exists.
			Query jpqlTree = parsingContext.getParseTree();
			
			// A missing tree with no reported errors returns null without adding any issue.
			if (jpqlTree == null || parsingContext.getNofErrors() > 0) {
				return null;
			}
			
			// Step 2
			SQLMappingResult mappingResult = sqlGenerator.mapEjbQl(jpqlTree);
			
			return mappingResult.getStatementString(databaseVendor);
		} catch (SQLMappingException e) {
			// Any SQLMappingException raised in the try block, whether from mapping or from
			// statement generation, becomes an issue and a null result.
			String message = String.format(FORMATTABLE_TRANSLATION_ERROR_MESSAGE, queryName, parsingContext.getQueryString(), e.getMessage()); 
			// The mapped-SQL slot carries a fixed note here rather than a statement.
			issues.add(new JPQLIssue(message, queryName, "Statement could not be mapped.", Severity.ERROR));
			return null;
		}

	}

	private SQLGenerator createSQLGenerator(PersistenceUnit pu, int vendorID) {
		try {
		// The enhanced model is built with empty Properties; a failure aborts the whole call with
		// a RuntimeException before any query is checked.
		return SQLMapperFactory.createSQLMapper(SQLMapperFactory.createEnhancedModel(pu, new Properties()), vendorID);
		} catch (SQLMappingException e) {
			throw new RuntimeException("Could not create SQLGenerator.", e);
		}
	}
	

	public void parse(PersistenceUnit pu, List<Issue> issues) {
		Map<String, String> queries = extractJPQLQueriesFromPU(pu);
		for (String queryName: queries.keySet()) {
			// A fresh context per query keeps each query's parse tree and error count separate.
			JPQLParsingContext parsingContext = JPQLFactory.createJPQLParsingContext(pu, typeExistenceChecker);
			parsingContext.setQueryString(queries.get(queryName));
			parse0(parsingContext, queryName, issues);
		}
	}

	public void parseTranslate(PersistenceUnit pu, List<Issue> issues, int vendorID) {
		// The generator is built once per call and reused for every query of the unit.
		SQLGenerator sqlGenerator = createSQLGenerator(pu, vendorID);
		
		Map<String, String> queries = extractJPQLQueriesFromPU(pu); 
		for (String queryName: queries.keySet()) {
			JPQLParsingContext parsingContext = JPQLFactory.createJPQLParsingContext(pu, typeExistenceChecker);
			parsingContext.setQueryString(queries.get(queryName));
			parseTranslate0(parsingContext, queryName, sqlGenerator, vendorID, issues);
		}
	}

	public void parseTranslateValidate(PersistenceUnit pu, List<Issue> issues, int vendorID, SQLValidator sv) {
		SQLGenerator sqlGenerator = createSQLGenerator(pu, vendorID);
		
		Map<String, String> queries = extractJPQLQueriesFromPU(pu);
		for (String queryName: queries.keySet()) {
			JPQLParsingContext parsingContext = JPQLFactory.createJPQLParsingContext(pu, typeExistenceChecker);
			parsingContext.setQueryString(queries.get(queryName));
			
			String mappedSQLStatement = parseTranslate0(parsingContext, queryName, sqlGenerator, vendorID, issues);
			
			if (mappedSQLStatement != null) {
				// Remembering the list size lets the code tell whether the validator added issues
				// for this statement.
				int issueCount = issues.size();
				
				sv.validate(mappedSQLStatement, issues);
				
				// Only the last added issue is replaced: with 3 issues before and 5 after, index 4
				// is swapped for the enriched one, while index 3 stays as the validator wrote it.
				if (issueCount < issues.size()) {
					// invalid SQL statement was created
					// replace error issue with a new enriched error issue
					Issue plainIssue = issues.get(issues.size()-1);
					issues.remove(issues.size()-1);
					// The enriched issue wraps the validator's message in the template and records
					// the generated SQL.
					Issue decoratedIssue = new JPQLIssue(decorateIssueMessage(plainIssue.getMessage(), queries.get(queryName), queryName), 
							queryName, mappedSQLStatement, Severity.ERROR);
					issues.add(decoratedIssue);
				} 
							
			}
		}
	}

	private String decorateIssueMessage(String message, String jpqlStatement,
			String queryName) {
		return String.format(FORMATTABLE_MESSAGE_SEMANTIC_SQL_ERROR, queryName, jpqlStatement, message);
	}
	
	
	/**
	 * Immutable issue tied to a named query; it names no persistent class or field, so those
	 * accessors return null.
	 */
	private static class JPQLIssue implements Issue {
		
		private final String message;
		private final String namedJPQLQueryName;
		private final Severity severity;
		private final String mappedSQLStatement;

		public JPQLIssue(String message,
				String namedJPQLQueryName, String mappedSQLStatement, Severity severity) {
			this.message = message;
			this.namedJPQLQueryName = namedJPQLQueryName;
			this.severity = severity;
			this.mappedSQLStatement = mappedSQLStatement;
		}

		public String getMessage() {
			return message;
		}
		
		public String getMappedSQLStatement() {
			return mappedSQLStatement;
		}
		
		public String getNamedJPQLQueryName() {
			return namedJPQLQueryName;
		}
		
		public PersistentClass getPersistentClass() {
			return null;
		}
		
		public PersistentField getPersistentField() {
			return null;
		}
		
		public Severity getSeverity() {
			return severity;
		}

		public String getPersistentClassName() {
			return null;
		}

		public String getPersistentFieldName() {
			return null;
		}
		
	}

}

package com.sap.engine.lib.orpersistence.jpqlparser;

/**
 * Parses the query of a parsing context into its parse tree.
 */
public class JPQLParserFacade {

	/**
	 * Parses the context's query string, resolving entities, fields and identification variables
	 * through the context's type manager, and sets the parse tree and the input parameters.
	 *
	 * @throws IllegalArgumentException if the query is malformed or names what the persistence
	 *         unit does not hold; the error is also recorded in the context
	 */
	public void parseJQPL(JPQLParsingContext context) {
		if (context.getQueryString() == null) {
			throw new IllegalArgumentException("The query string is null.");
		}
		new JPQLParser(context).parse();
		if (context.getNofErrors() > 0) {
			throw new IllegalArgumentException("The JPQL query >>" + context.getQueryString() + "<< is invalid: " + context.getErrorMessages());
		}
	}
}

package com.sap.engine.services.orpersistence.monitor.data;

public interface QueryIdentifier {

	/**
	 * <p> Gets the JDBC sql string that was sent to the database. </p>
	 * @return JDBC sql string
	 */
	public abstract String getSqlStatement();

	/**
	 * <p> Gets the query type such as <code>{@link QueryType#DYNAMIC}</code>. </p>
	 * @return Indicates if this information is related to a native query and if it is a named query.
	 */
	public abstract QueryType getQueryType();

	/**
	 * getQueryIdentifier derives these from which of JPQL string and query name are null.
	 */
	public enum QueryType {
		/**
		 * A named query, which means the JPQL query is predefined 
		 * using annotations or xml mapping files and can be referenced by 
		 * its name.
		 */
		NAMED,
		/**
		 * A named native query, which means only SQL is provided and it
		 * can be referenced by name.
		 */
		NAMED_NATIVE,
		/**
		 * A dynamic JPQL query, which means the query is not predefined.
		 */
		DYNAMIC,
		/**
		 * A dynamic native query, which means only SQL is provided.
		 */
		DYNAMIC_NATIVE,
	}

}

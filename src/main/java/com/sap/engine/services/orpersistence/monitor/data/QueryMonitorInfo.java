package com.sap.engine.services.orpersistence.monitor.data;

/**
 * <p> This is a value object. It stores all necessary information to track
 * how often a query was executed and its overall db execution time. </p> 
 * 
 *
 */
public interface QueryMonitorInfo {

	/**
	 * <p> Gets the JPQL statement that was used for creating the query. Is null in native queries.</p>
	 * @return JPQL statement that was used to create the query.
	 */
	public abstract String getJPQLStatement();
	
	/**
	 * <p> Gets the name of the named query. Is null in dynamic queries. </p>
	 * @return The name of the query.
	 */
	public String getQueryName();

	/**
	 * <p> Gets the JDBC sql string that was sent to the database. </p>
	 * @return JDBC sql string
	 */
	public abstract String getSQLStatement();

	/**
	 * <p> Gets the number of executions that were performed. </p>
	 * @return Number of executions.
	 */
	public abstract Long getSumExecutionCount();

	/**
	 * <p> Gets the described query's overall db execution time in ms. </p>
	 * @return The overall db execution time in ms.
	 */
	public abstract Long getSumExecutionTime();

	/**
	 * <p> Gets the query type such as <code>{@link QueryIdentifier.QueryType#DYNAMIC}</code>. </p>
	 * @return Indicates if this information is related to a native query and if it is a named query.
	 */
	public abstract QueryIdentifier.QueryType getQueryType();

	/**
	 * @return The identifier under which this query is monitored.
	 */
	public QueryIdentifier getQueryIdentifier();

	/**
	 * Resets all properties of the monitor info i.e. it resets the sumExecutionTime 
	 * and sumExecutionCount of the QueryMonitorInfo to zero.
	 */
	public void reset();	

}

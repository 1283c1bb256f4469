package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.QueryMapping;

import java.util.concurrent.atomic.AtomicLong;

/**
 * <p> This is a value object. It stores all necessary information to track
 * how often a query was executed and its overall db execution time. </p>
 * 
 *
 */
public class QueryMonitorInfoImpl implements QueryMonitorInfo {

	private final QueryIdentifier queryIdentifier;
	private final String queryName; //null if dynamic query
	private final String jpqlStatement;
	
	private final AtomicLong sumExecutionTime = new AtomicLong(0);
	private final AtomicLong sumExecutionCount = new AtomicLong(0);

	public QueryMonitorInfoImpl(
			QueryMapping queryMapping,
			QueryIdentifier queryIdentifier) {
			// This overload leaves queryName null, as for dynamic queries.
			this(null, queryMapping, queryIdentifier);
	}
	
	/**
	 * <p> Creates a new QueryMonitorInfoImpl which describes static information of a query
	 * and can be used to store infos about dynamic accumulated ones - such as the overall 
	 * execution time. </p>
	 * @param queryName the name of the query, could be null at dynamic jpql queries.
	 * @param queryMapping corresponding queryMapping which provides access to the 
	 * 		JPQL statement of the query.
	 * @param queryIdentifier the queryIdentifier that was used from the monitor to store 		
	 * 		and identify this query which provides access to the query type.
	 */
	public QueryMonitorInfoImpl(String queryName,
			QueryMapping queryMapping,
			QueryIdentifier queryIdentifier) {
		this(queryName, 
				queryIdentifier, 
				createJPQLStatement(queryIdentifier.getQueryType(), queryMapping));
	}
	
	private QueryMonitorInfoImpl(String queryName,
			QueryIdentifier queryIdentifier, 
			String jpql) {
		this.queryIdentifier = queryIdentifier;
		this.jpqlStatement = jpql;
		this.queryName = queryName;
	}

	@Override
	public String getQueryName() {
		return queryName;
	}
	
	@Override
	public String getJPQLStatement() {
		return this.jpqlStatement;
	}

	private static String createJPQLStatement(QueryIdentifier.QueryType queryType, QueryMapping queryMapping) {
		// Checked before the type test, so even native queries need a non-null mapping.
		if (queryMapping == null)
			throw new IllegalArgumentException("A QueryMonitorInfo must not be instantiated without an instance of QueryMapping.");
		
		// Only JPQL queries have a JPQL statement
		if (queryType != QueryIdentifier.QueryType.DYNAMIC && queryType != QueryIdentifier.QueryType.NAMED) {
			return null;
		}
		// The cast requires a JPQLQueryMapping for DYNAMIC and NAMED types, otherwise
		// ClassCastException.
		return ((JPQLQueryMapping)queryMapping).getJPQLString();
	}

	/**
	 * Creates a copy with the same static information and counters set to zero.
	 */
	public QueryMonitorInfoImpl getEmptyCopy() {
		// Passes the already derived JPQL string, avoiding the QueryMapping lookup the public
		// constructors need.
		return new QueryMonitorInfoImpl(this.queryName, this.queryIdentifier, this.jpqlStatement);
	}

	@Override
	public Long getSumExecutionTime() {
		return sumExecutionTime.get();
	}

	@Override
	public Long getSumExecutionCount() {
		return sumExecutionCount.get();
	}

	@Override
	public QueryIdentifier.QueryType getQueryType() {
		return this.queryIdentifier.getQueryType();
	}

	@Override
	public String getSQLStatement() {
		return this.queryIdentifier.getSqlStatement();
	}

	@Override
	public QueryIdentifier getQueryIdentifier() {
		return this.queryIdentifier;
	}

	public void update(QueryMonitorInfo queryMonitorInfo) {
		// Adds another info's totals; the count and time are added separately, not as one atomic
		// step.
		sumExecutionCount.getAndAdd(queryMonitorInfo.getSumExecutionCount());
		sumExecutionTime.getAndAdd(queryMonitorInfo.getSumExecutionTime());
		
	}
	
	@Override
	public void reset() {
		sumExecutionCount.getAndSet(0);
		sumExecutionTime.getAndSet(0);
	}
	
	/**
	 * Overwrites the running total; unboxing a null argument throws NullPointerException.
	 */
	public void setSumExecutionTime(Long overallExecutionTime) {
		sumExecutionTime.getAndSet(overallExecutionTime);
	}

	public void setSumExecutionCount(Long overallExecutionNumber) {
		sumExecutionCount.getAndSet(overallExecutionNumber);
	}
	
	public void increaseSumExecutionCount(int executionCount) {
		sumExecutionCount.getAndAdd(executionCount);
	}

	public void increaseSumExecutionTime(Long executionTime) {
		sumExecutionTime.getAndAdd(executionTime);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("QueryMonitorInfo for query: ")
		.append(this.getJPQLStatement())
		.append(".");
		return builder.toString();
	}
}

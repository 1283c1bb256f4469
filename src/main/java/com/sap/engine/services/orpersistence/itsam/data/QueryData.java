/*
 * Declares the item keys of the query composite type and typed accessors over them: the query's
 * name and type, its JPQL and SQL text, and summed execution count and time.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

public interface QueryData extends CompositeData
{
	/* The following fields are used in QueryDataCompositeType. */
	String KEY_QUERY_NAME                 = "QueryName";
	String KEY_QUERY_TYPE                 = "QueryType";
	String KEY_SQL_STATEMENT              = "SQLStatement";
	String KEY_JPQL_STATEMENT             = "JPQLStatement";
	String KEY_SUM_EXECUTION_COUNT        = "SumExecutionCount";
	String KEY_SUM_EXECUTION_TIME         = "SumExecutionTime";

	/**
	 * Each getter and setter pair works on the item stored under the matching key constant above.
	 */
	String getJPQLStatement();

	void setJPQLStatement(String jpqlStatement);

	String getQueryName();

	void setQueryName(String queryName);

	String getQueryType();

	void setQueryType(String queryType);

	String getSQLStatement();

	void setSQLStatement(String sqlStatement);

	/**
	 * Execution count and time are running totals, not per-run values; an average is derived by
	 * dividing time by count.
	 */
	long getSumExecutionCount();

	void setSumExecutionCount(long sumExecutionCount);

	long getSumExecutionTime();

	void setSumExecutionTime(long sumExecutionTime);
	
}

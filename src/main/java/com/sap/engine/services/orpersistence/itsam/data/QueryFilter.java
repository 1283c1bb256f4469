/*
 * Tests a monitored query against the query criteria held in a filter CompositeData. The criteria
 * are read once into fields when the filter is built, and createInstance returns null when none is
 * set, so callers can skip the check entirely. match applies every criterion in turn and stops at
 * the first that fails.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;

import javax.management.openmbean.CompositeData;

public class QueryFilter extends AbstractFilter
{
	private TextFilter queryName;
	private TextFilter queryType;
	private TextFilter sqlStmt;
	private TextFilter jpqlStmt;
	private long sumQueryExeCount;
	private long sumQueryExeTime;
	private double avgQueryExeTime;

	private QueryFilter(CompositeData filter)
	{
		this.filter = filter;
		
		this.queryName    = this.extractFilter(this.getQueryName());
		this.queryType    = this.extractFilter(this.getQueryType());
		this.sqlStmt      = this.extractFilter(this.getSQLStmt());
		this.jpqlStmt     = this.extractFilter(this.getJPQLStmt());
		this.sumQueryExeCount = this.getSumQueryExeCount();
		this.sumQueryExeTime  = this.getSumQueryExeTime();
		this.avgQueryExeTime  = this.getAvgQueryExeTime();
	}
	
	public static QueryFilter createInstance(CompositeData filter)
	{
		// A null result means no query criterion is present, which callers treat as no query
		// filtering.
		if(!queryFilterSet(filter)) return null;
		
		return new QueryFilter(filter);
	}
	
	public boolean match(QueryMonitorInfo queryInfo)
	{
		if(!match(this.sqlStmt, queryInfo.getSQLStatement())) return false;
		if(!match(this.jpqlStmt, queryInfo.getJPQLStatement())) return false;
		// Average time is checked only when a non-zero average was given; then a query with zero
		// executions fails outright, and otherwise time divided by count uses integer division, so
		// 900 ms over 4 runs compares as 225.
		if((this.avgQueryExeTime != 0D) && 
				((queryInfo.getSumExecutionCount().longValue() == 0L) ? true :
					!match(this.avgQueryExeTime, 
					(queryInfo.getSumExecutionTime().longValue())/(queryInfo.getSumExecutionCount().longValue()))))
			return false;
		if(!match(this.queryName, queryInfo.getQueryName())) return false;
		// The query type is compared by its enum constant name.
		if(!match(this.queryType, queryInfo.getQueryType().name())) return false;
		if(!match(this.sumQueryExeCount, queryInfo.getSumExecutionCount().longValue())) return false;
		if(!match(this.sumQueryExeTime, queryInfo.getSumExecutionTime().longValue())) return false;
		
		return true;
	}
}

/*
 * Builds one shared CompositeType for query records and implements the typed accessors by storing
 * and reading items of a changeable composite under the interface's keys. The type is built once
 * when the class loads, and every instance is created against it. Text items are kept as String,
 * the two totals as boxed Long.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings("unchecked")
public class QueryDataImpl extends ChangeableCompositeData implements QueryData
{
	private static final long serialVersionUID = 1L;

	public final static CompositeType COMPOSITE_TYPE;

	private static String[] names;

	static {
		try {
			// The names here and the open types below pair up by position: the first four are text
			// items and the last two are totals.
			names = new String[] { KEY_JPQL_STATEMENT, KEY_QUERY_NAME, KEY_QUERY_TYPE,
				KEY_SQL_STATEMENT, KEY_SUM_EXECUTION_COUNT, KEY_SUM_EXECUTION_TIME };
	
			String[] descriptions = new String[] { KEY_JPQL_STATEMENT, KEY_QUERY_NAME, 
					KEY_QUERY_TYPE, KEY_SQL_STATEMENT, KEY_SUM_EXECUTION_COUNT, KEY_SUM_EXECUTION_TIME };
		
			String compositeTypeName = "QueryDataCompositeType";
			String compositeTypeDescription = "CompositeType that represents a query.";
		
			// Four STRING types for the statement, name and type items, then two LONG types for
			// execution count and time, matching the names order.
			OpenType[] types = {SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
					SimpleType.STRING, SimpleType.LONG, SimpleType.LONG};
		
			COMPOSITE_TYPE = new CompositeType(compositeTypeName,
					compositeTypeDescription, names, descriptions, types);
		}
		catch (OpenDataException e) {
			// Building the type failing is rethrown unchecked, so the class fails to load instead
			// of leaving the shared type null.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Leaves all items unset; the long getters cast and unbox, so they rely on a value having been
	 * stored first.
	 */
	public QueryDataImpl()
	{
		super(COMPOSITE_TYPE);
	}

	/**
	 * The arguments come in a different order than the type's item names, which is harmless
	 * because each setter stores by key, not by position.
	 */
	public QueryDataImpl(String queryName, String queryType, String jpqlStatement, 
			String sqlStatement, long sumExecutionCount, long sumExecutionTime)
	{
		super(COMPOSITE_TYPE);
		setQueryName(queryName);
		setQueryType(queryType);
		setJPQLStatement(jpqlStatement);
		setSQLStatement(sqlStatement);
		setSumExecutionCount(sumExecutionCount);
		setSumExecutionTime(sumExecutionTime);
	}

	public String getJPQLStatement()
	{
		return (String) this.get(KEY_JPQL_STATEMENT);
	}

	public String getQueryType()
	{
		return (String) this.get(KEY_QUERY_TYPE);
	}

	public String getSQLStatement()
	{
		return (String) this.get(KEY_SQL_STATEMENT);
	}

	public long getSumExecutionCount()
	{
		// Casts to Long and unboxes, so it depends on a Long being stored under this key.
		return ((Long) this.get(KEY_SUM_EXECUTION_COUNT)).longValue();
	}

	public long getSumExecutionTime()
	{
		return ((Long) this.get(KEY_SUM_EXECUTION_TIME)).longValue();
	}

	public void setJPQLStatement(String jpqlStat)
	{
		this.set(KEY_JPQL_STATEMENT, jpqlStat);
	}

	public void setQueryType(String queryType)
	{
		this.set(KEY_QUERY_TYPE, queryType);
	}

	public void setSQLStatement(String sqlStat)
	{
		this.set(KEY_SQL_STATEMENT, sqlStat);
	}

	public void setSumExecutionCount(long sumExeCount)
	{
		// Boxes the value so it matches the LONG open type declared for this key.
		this.set(KEY_SUM_EXECUTION_COUNT, new Long(sumExeCount));
	}

	public void setSumExecutionTime(long sumExeTime)
	{
		this.set(KEY_SUM_EXECUTION_TIME, new Long(sumExeTime));
	}

	public String getQueryName()
	{
		return (String) this.get(KEY_QUERY_NAME);
	}

	public void setQueryName(String queryName)
	{
		this.set(KEY_QUERY_NAME, queryName);		
	}
	
}

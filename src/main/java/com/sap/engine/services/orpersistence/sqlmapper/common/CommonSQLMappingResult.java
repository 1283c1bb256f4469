/*
 * Holds the outcome of mapping a query to SQL: the statement tree, its input and result
 * descriptors, the load mode actually applied, and flags for reduced load modes, suppressed
 * DISTINCT and possible fetch-join duplicates. The constructor sorts the result descriptors into
 * two lists of per-position groups, one for select-list items and one for prefetched items.
 * getStatementString renders the tree for a given platform or the default one and wraps rendering
 * failures in SQLMappingException. Results form a chain through nextResult, which hasNext,
 * getNextResult and toString follow.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.InputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.ResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;
import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.StringRepresentationFailureException;

import java.util.ArrayList;
import java.util.List;

public class CommonSQLMappingResult
	implements SQLMappingResult
{
	
	// logging attributes
	
	private static final Trace loc = PersistenceProviderImpl.createTrace(CommonSQLMappingResult.class);

	/**
	 * Method and parameter names passed to DevTrace.entering when getStatementString(int) is
	 * traced.
	 */
	private static final String getStatementString = "getStatementString";
	private static final String getStatementStringParms[] =
		{ "sqlMode" };
	

	// fields
	
	private SQLStatement sqlStatement;
	private CommonInputDescriptor inputDescriptor[];
	private CommonResultDescriptor resultDescriptor[];
	private int loadMode;
	private boolean nonEmptyTablesRequired;
	private boolean lazyWasIgnored;
	private boolean eagerWasIgnored;
	private boolean distinctWasSuppressed;
	private boolean duplicatesPossible;
	/**
	 * Following result in a chain; null marks the last one.
	 */
	private SQLMappingResult nextResult;
	/**
	 * Outer index is select-list position minus 1, and each inner list holds the descriptors for
	 * that position in array order.
	 */
	private List<List<ResultDescriptor>> selectItems;
	private List<List<ResultDescriptor>> fetchItems;
	private int defaultDBVendor;
	
	
	/**
	 * Preconditions: resultDescriptor is non-null, and each descriptor's position lies between 1
	 * and selectListItems, or between 1 and preFetchedItems when it is prefetched; otherwise get
	 * throws IndexOutOfBoundsException.
	 */
	CommonSQLMappingResult(SQLStatement sqlStatement,
			CommonInputDescriptor inputDescriptor[],
			CommonResultDescriptor resultDescriptor[],
			int selectListItems,
			int preFetchedItems,
			int loadMode,
			boolean nonEmptyTablesRequired,
			boolean lazyWasIgnored,
			boolean eagerWasIgnored,
			boolean distinctWasSuppressed,
			boolean duplicatesPossible,
			int defaultDBVendor,
			SQLMappingResult nextResult)
	{
		this.sqlStatement = sqlStatement;
		this.inputDescriptor = inputDescriptor;
		this.resultDescriptor = resultDescriptor;
		this.loadMode = loadMode;
		this.nonEmptyTablesRequired = nonEmptyTablesRequired;
		this.lazyWasIgnored = lazyWasIgnored;
		this.eagerWasIgnored = eagerWasIgnored;
		this.distinctWasSuppressed = distinctWasSuppressed;
		this.duplicatesPossible = duplicatesPossible;
		this.nextResult = nextResult;
		this.defaultDBVendor = defaultDBVendor;
		
		// One empty inner list is created per position so descriptors can be added by index; with
		// a count of 0 the outer list stays empty.
		selectItems = new ArrayList<List<ResultDescriptor>>(selectListItems);
		for (int i = 0; i < selectListItems; i++)
		{
			selectItems.add(new ArrayList<ResultDescriptor>());
		}
		fetchItems = new ArrayList<List<ResultDescriptor>>(preFetchedItems);
		for (int i = 0; i < preFetchedItems; i++)
		{
			fetchItems.add(new ArrayList<ResultDescriptor>());
		}
		for (int i = 0; i < resultDescriptor.length; i++)
		{
			CommonResultDescriptor cResDesc = resultDescriptor[i];
			// Example: with selectListItems 2, non-prefetched descriptors at positions 1, 2 and 2
			// give [[d0], [d1, d2]], and a prefetched one at position 1 goes into
			// fetchItems.get(0).
			int pos = cResDesc.getSelectListPosition() - 1;
			List<List<ResultDescriptor>> list;
			if (cResDesc.isPreFetched())
			{
				list = fetchItems;
			}
			else
			{
				list = selectItems;
			}
			list.get(pos).add(cResDesc);
		}
	}
	

	public SQLStatement getSQLStatement()
	{
		return sqlStatement;
	}

	public String getStatementString(int sqlMode) throws SQLMappingException
	{
		// The argument array is built only when path tracing is on, so the boxing of sqlMode is
		// skipped otherwise.
		if (loc.isPath())
		{
			Object parmValues[] =
				{ sqlMode };
			DevTrace.entering(loc, getStatementString, getStatementStringParms, parmValues);
		}
		// A null statement yields null rather than an exception.
		if (sqlStatement != null)
		{
			try
			{
				return sqlStatement.toSqlString(sqlMode);
			}
			catch( StringRepresentationFailureException srfe )
			{
				// The message also renders the statement with mode -1, the same mode toString
				// uses, and CSM167 marks this throw site.
				throw new SQLMappingException(
					"SQL statement is not valid for underlying database platform.",
					(new StringBuilder()).append(
						"The generated SQL statement is not valid for the underlying database platform "
						+ "(platform no. ").append(sqlMode).append("). For more details see attached exception.").
						append(" SQL statement is ").append(sqlStatement.toSqlString(-1)).toString(),
					"CSM167",
                    srfe);
			}
		}
		else
		{
			return null;
		}
	}

	public String getStatementString() throws SQLMappingException
	{
		// Traces entry without the isPath check used by the overload, renders for the platform
		// fixed at construction, and tags failures with CSM353.
		DevTrace.entering(loc, getStatementString, null, null);
		if (sqlStatement != null)
		{
			try
			{
				return sqlStatement.toSqlString(defaultDBVendor);
			}
			catch( StringRepresentationFailureException srfe )
			{
				throw new SQLMappingException(
					"SQL statement is not valid for underlying database platform.",
					(new StringBuilder()).append(
						"The generated SQL statement is not valid for the underlying database platform "
						+ "(platform no. ").append(defaultDBVendor).append("). For more details see attached exception.").
						append(" SQL statement is ").append(sqlStatement.toSqlString(-1)).toString(),
					"CSM353",
        			srfe);
			}
		}
		else
		{
			return null;
		}
	}


	public int getDefaultDatabasePlatform()
	{
		return defaultDBVendor;
	}
	
	
	/**
	 * These getters return the arrays and lists held by this object, not copies, so changes made
	 * by a caller are seen by every other reader.
	 */
	public InputDescriptor[] getInputDescriptors()
	{
		return inputDescriptor;
	}
	
	public ResultDescriptor[] getResultDescriptors()
	{
		return resultDescriptor;
	}
	
	public List<List<ResultDescriptor>> getSelectListItems()
	{
		return selectItems;
	}
	
	public List<List<ResultDescriptor>> getPreFetchedItems()
	{
		return fetchItems;
	}
	
	public int getActualLoadMode()
	{
		return loadMode;
	}
	
	public boolean requiresNonEmptyTables()
	{
		return nonEmptyTablesRequired;
	}
	
	public boolean loadModeLazyReduced()
	{
		return lazyWasIgnored;
	}
	
	public boolean loadModeEagerReduced()
	{
		return eagerWasIgnored;
	}
	
	public boolean distinctClauseSuppressed()
	{
		return distinctWasSuppressed;
	}
	
	public boolean containsFetchJoinDuplicates()
	{
		return duplicatesPossible;
	}
	
	public boolean hasNext()
	{
		return nextResult != null;
	}
	
	public SQLMappingResult getNextResult()
	{
		return nextResult;
	}

	
	// methods: common
	
	public String toString()
	{
		// Appends only the flags that are true and then recurses into the chained result, so each
		// following result adds one more nested brace level.
		StringBuilder strBuf = new StringBuilder("{ SQLStatement");
		
		// append statement
		strBuf.append(" = ");
		if (sqlStatement != null)
		{
			strBuf.append("{ ");
			// Mode -1 is used here whatever the default platform is.
			strBuf.append(sqlStatement.toSqlString(-1));
			strBuf.append(" }");
		}
		else
		{
			strBuf.append("null");
		}
		
		// append input descriptors 
		strBuf.append(", InputDescriptors = ");
		if (inputDescriptor != null)
		{
			for (int i = 0; i < inputDescriptor.length; i++)
			{
				if (i != 0)
				{
					strBuf.append(", ");
				}
				strBuf.append(inputDescriptor[i].toString());
			}
		}
		else
		{
			strBuf.append("null");
		}
		
		// append result descriptors 
		strBuf.append(", ResultDescriptors = ");
		if (resultDescriptor != null)
		{
			for (int i = 0; i < resultDescriptor.length; i++)
			{
				if (i != 0)
				{
					strBuf.append(", ");
				}
				strBuf.append(resultDescriptor[i].toString());
			}
		}
		else
		{
			strBuf.append("null");
		}
		
		strBuf.append(", load mode = ");
		strBuf.append(loadMode);
		if (nonEmptyTablesRequired)
		{
			strBuf.append(", non-empty tables assumed");
		}
		if (lazyWasIgnored)
		{
			strBuf.append(", load mode lazy ignored");
		}
		if (eagerWasIgnored)
		{
			strBuf.append(", load mode eager ignored");
		}
		if (distinctWasSuppressed)
		{
			strBuf.append(", distinct clause suppressed");
		}
		if (duplicatesPossible)
		{
			strBuf.append(", fetch join duplicates");
		}
		
		strBuf.append(", default db vendor = ");
		strBuf.append(defaultDBVendor);
		
		// hash code 
		strBuf.append(", hashcode = ");
		strBuf.append(hashCode());
		
		if (hasNext())
		{
			strBuf.append(", follow up = ");
			strBuf.append(nextResult.toString());
		}
		strBuf.append(" }");

		return strBuf.toString();
	}

}

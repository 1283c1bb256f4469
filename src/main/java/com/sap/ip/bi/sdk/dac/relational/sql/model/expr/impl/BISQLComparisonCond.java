package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLSimpleCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * The class BISQLComparisonCond is responsible for a comparison Condition.
 * 
 * The arguments and the operator are joined without spaces, e.g. a>5
 */
public final class BISQLComparisonCond extends BISQLBaseObject 
	implements IBISQLBaseObject
	,IBISQLComparisonCond
	,IBISQLSimpleCond
{
	/**
	 * All three parts start null; getExpression refuses to render until each is set.
	 */
	private IBISQLRowConstructor column = null;
	private IBISQLComparisonOperator comparisonOperator = null;
	private IBISQLRowConstructor valueOrColumn = null;
	

	/**
	 * Constructor for a BISQLComparisonCond.
	 */
	private BISQLComparisonCond(DatabaseMetaData meta) throws BISQLException {
		// Leaves every part null, so the setters must fill them before rendering.
		super(meta);
	}


	/**
	 * Constructor for a BISQLComparisonCond.
	 * @param   column_p is the column or the left side argument
     * @param   comparisonOperator_p the operator
     * @param valueOrColumn_p the right side value or column
	 */
	public BISQLComparisonCond(DatabaseMetaData meta, IBISQLRowConstructor column_p, IBISQLComparisonOperator comparisonOperator_p, IBISQLRowConstructor valueOrColumn_p)
 	throws BISQLException	{
	// Parts are kept as given; null checks wait until getExpression runs.
	super (meta);
		  column = column_p;
        comparisonOperator = comparisonOperator_p;
        valueOrColumn = valueOrColumn_p;
    }


  /**
   * Returns the expression for ComparisonCond.
   * @return  the expression for ComparisonCond 
   */
	public StringBuffer getExpression()	throws BISQLException {
		StringBuffer sql = new StringBuffer();
		// validation
		if (column == null || comparisonOperator == null || valueOrColumn == null){
			// One error names all three parts, so it does not say which one is missing.
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
				"sdk.dac.rel.query_3002",
				new Object[] { "column/comparisonOperator/valueOrColumn" });
		}
			// The three parts are appended with no spaces between them, so any spacing must come
			// from the operator's own expression; a, > and 5 give a>5.
			sql.append(column.getExpression().toString());	
			
			//Operator
			sql.append(comparisonOperator.getExpression().toString());
			
				//value
			sql.append(valueOrColumn.getExpression().toString());
		
		
	return sql;

	}


	/**
	 * Set the column property.
	 */
	public void setcolumn(IBISQLRowConstructor column_p)	{
		// Setting null is accepted here but makes the next getExpression throw.
		column = column_p;
	}

	/**
	 * Get the column property.
	 */
	public IBISQLRowConstructor getcolumn()	{
		return column;
	}


	/**
	 * Set the comparisonOperator property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	public void setComparisonOperator(IBISQLComparisonOperator comparisonOperator_p)	{
		// Setting null is accepted here but makes the next getExpression throw.
		comparisonOperator = comparisonOperator_p;
	}

	/**
	 * Get the comparisonOperator property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	public IBISQLComparisonOperator getComparisonOperator()	{
		return comparisonOperator;
	}


	/**
	 * Set the valueOrColumn property.
	 */
	public void setvalueOrColumn(IBISQLRowConstructor valueOrColumn_p)	{
		valueOrColumn = valueOrColumn_p;
	}

	/**
	 * Get the valueOrColumn property.
	 */
	public IBISQLRowConstructor getvalueOrColumn()	{
		return valueOrColumn;
	}



}

package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLBetweenCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLSimpleCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * The class BISQLBetweenCond is responsible for a between condition,
 * rendered as "column BETWEEN lowValue AND highValue".
 */
public final class BISQLBetweenCond extends BISQLBaseObject 
	implements IBISQLBaseObject
	,IBISQLBetweenCond
	,IBISQLSimpleCond
{
	/**
	 * All three operands start null; getExpression refuses to render until each is set.
	 */
	private IBISQLRowConstructor column = null;
	private IBISQLRowConstructor lowValue = null;
	private IBISQLRowConstructor highValue = null;
	

	/**
	 * Constructor for a BISQLBetweenCond.
	 */
	private BISQLBetweenCond(DatabaseMetaData meta) throws BISQLException {
		// Leaves every operand null, so the setters must fill them before rendering.
		super(meta);
	}


	/**
	 * Constructor for a BISQLBetweenCond.
	 * @param column_p the tested column
	 * @param lowValue_p the lower bound
	 * @param highValue_p the upper bound
	 */
	public BISQLBetweenCond(DatabaseMetaData meta, IBISQLRowConstructor column_p, IBISQLRowConstructor lowValue_p, IBISQLRowConstructor highValue_p)
 	throws BISQLException	{
	// Operands are kept as given; null checks wait until getExpression runs.
	super (meta);
		  column = column_p;
        lowValue = lowValue_p;
        highValue = highValue_p;
    }


  /**
   * Returns the expression for Between Cond.
   * @return  the expression for Between Cond 
   */
	public StringBuffer getExpression()	throws BISQLException {
		StringBuffer sql = new StringBuffer();
		// validation
		if (column == null || lowValue == null || highValue == null){
			// One error names all three operands, so it does not say which one is missing.
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
				"sdk.dac.rel.query_3002",
				new Object[] { "column/lowValue/highValue" });
		}
		// The bounds keep their given order, with no check that low is below high; for example, a
		// BETWEEN 1 AND 10.
		sql.append(column.getExpression().toString());	
		//Operator
		sql.append(" BETWEEN ");
		//value
		sql.append(lowValue.getExpression().toString()).append(" AND ").append(highValue.getExpression().toString());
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
	 * Set the lowValue property.
	 */
	public void setlowValue(IBISQLRowConstructor lowValue_p)	{
		lowValue = lowValue_p;
	}

	/**
	 * Get the lowValue property.
	 */
	public IBISQLRowConstructor getlowValue()	{
		return lowValue;
	}


	/**
	 * Set the highValue property.
	 */
	public void sethighValue(IBISQLRowConstructor highValue_p)	{
		highValue = highValue_p;
	}

	/**
	 * Get the highValue property.
	 */
	public IBISQLRowConstructor gethighValue()	{
		return highValue;
	}



}

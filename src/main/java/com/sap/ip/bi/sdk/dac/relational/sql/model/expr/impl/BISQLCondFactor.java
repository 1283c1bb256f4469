/*
 * Renders one factor of an AND term as the SQL of its condition test, optionally preceded by NOT.
 * BISQLCondTerm joins factors with AND inside parentheses, and BISQLCondExpr joins those terms
 * with OR, so negation is applied at this innermost level.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondFactor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTest;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLCondFactor extends BISQLBaseObject 
	implements IBISQLBaseObject
	,IBISQLCondFactor
{
	private boolean not = false;
	private IBISQLCondTest condTest = null;
	

	/**
	 * Constructor for a BISQLCondFactor without negation.
	 * @param condTest_p the condition test
	 */
	public BISQLCondFactor(DatabaseMetaData meta, IBISQLCondTest condTest_p )
		throws BISQLException	{
	super (meta);
		this.not = false;
		this.condTest = condTest_p;
	}

	/**
	 * With not_p true the rendered text is prefixed by "NOT ".
	 */
	public BISQLCondFactor(DatabaseMetaData meta, boolean not_p, IBISQLCondTest condTest_p) throws BISQLException {
super (meta);
		this.not = not_p;
		this.condTest = condTest_p;
	}
	/**
	 * Returns the condition test, prefixed with NOT if negated.
	 */
	public StringBuffer getExpression() throws BISQLException {
		// The test is required; a null one raises error 3002 naming condTest, even when only NOT
		// would be written.
		if (condTest == null) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
				"sdk.dac.rel.query_3002",
				new Object[] { "condTest" });
		}
		
		StringBuffer sql = new StringBuffer();
		// No parentheses are added here, so a negated test "a>5" renders as "NOT a>5".
		if (not) { sql.append("NOT "); }
		sql.append(condTest.getExpression().toString());
		return sql;
}

	public void setNot(boolean not_p)	{
		not = not_p;
	}

	public boolean getNot()	{
		return not;
	}

	public void setCondTest(IBISQLCondTest condTest_p){
		condTest = condTest_p;
	}
	
	public IBISQLCondTest getCondTest() {
		return(condTest);
	}		
}

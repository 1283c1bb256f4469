package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

/** 
 * This interface declares "simpleCase".
 */
public interface IBIMdxSimpleCase extends IBIMdxExpression, IBIMdxCaseExpression {

	// caseOperand
	/**
	 * Set caseOperand
	 * 
	 * @param value
	 *            caseOperand
	 */
	public boolean setCaseOperand(IBIMdxCaseOperand value);

	/**
	 * Get caseOperand
	 * 
	 * @return caseOperand
	 */
	public IBIMdxCaseOperand getCaseOperand();

	// simpleWhenClause
	/**
	 * Set simpleWhenClause
	 * 
	 * @param value
	 *            simpleWhenClause
	 */
	public boolean setSimpleWhenClause(List value);

	/**
	 * Get simpleWhenClause
	 * 
	 * @return simpleWhenClause
	 */
	public List getSimpleWhenClause();

	/**
	 * Add simpleWhenClause
	 * 
	 * @param value
	 *            simpleWhenClause
	 */
	public boolean addSimpleWhenClause(IBIMdxSimpleWhenClause value);

	/**
	 * Remove simpleWhenClause
	 * 
	 * @param value
	 *            simpleWhenClause
	 */
	public boolean removeSimpleWhenClause(IBIMdxSimpleWhenClause value);

	// elseClause
	/**
	 * Set elseClause
	 * 
	 * @param value
	 *            elseClause
	 */
	public boolean setElseClause(IBIMdxElseClause value);

	/**
	 * Get elseClause
	 * 
	 * @return elseClause
	 */
	public IBIMdxElseClause getElseClause();

}

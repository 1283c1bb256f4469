package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "factor".
 */
public interface IBIMdxFactor extends IBIMdxExpression, IBIMdxTerm {

	// minus
	/**
	 * Set minus
	 * 
	 * @param value
	 *            minus
	 */
	public boolean setMinus(boolean value);

	/**
	 * Is minus
	 * 
	 * @return boolean
	 */
	public boolean isMinus();

	// numericPrimary
	/**
	 * Set numericPrimary
	 * 
	 * @param value
	 *            numericPrimary
	 */
	public boolean setNumericPrimary(IBIMdxNumericPrimary value);

	/**
	 * Get numericPrimary
	 * 
	 * @return numericPrimary
	 */
	public IBIMdxNumericPrimary getNumericPrimary();

}

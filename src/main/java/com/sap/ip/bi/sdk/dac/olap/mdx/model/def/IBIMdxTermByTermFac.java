package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "termByTermFac".
 */
public interface IBIMdxTermByTermFac extends IBIMdxExpression, IBIMdxTerm {

	// term
	/**
	 * Set term
	 * 
	 * @param value
	 *            term
	 */
	public boolean setTerm(IBIMdxTerm value);

	/**
	 * Get term
	 * 
	 * @return term
	 */
	public IBIMdxTerm getTerm();

	// solidus
	/**
	 * Set solidus
	 * 
	 * @param value
	 *            solidus
	 */
	public boolean setSolidus(boolean value);

	/**
	 * Is solidus
	 * 
	 * @return boolean
	 */
	public boolean isSolidus();

	// factor
	/**
	 * Set factor
	 * 
	 * @param value
	 *            factor
	 */
	public boolean setFactor(IBIMdxFactor value);

	/**
	 * Get factor
	 * 
	 * @return factor
	 */
	public IBIMdxFactor getFactor();

}

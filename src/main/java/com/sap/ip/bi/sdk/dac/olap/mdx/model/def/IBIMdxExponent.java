package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "exponent".
 */
public interface IBIMdxExponent extends IBIMdxExpression {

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

	// unsignedInteger
	/**
	 * Set unsignedInteger
	 * 
	 * @param value
	 *            unsignedInteger
	 */
	public boolean setUnsignedInteger(IBIMdxUnsignedInteger value);

	/**
	 * Get unsignedInteger
	 * 
	 * @return unsignedInteger
	 */
	public IBIMdxUnsignedInteger getUnsignedInteger();

}

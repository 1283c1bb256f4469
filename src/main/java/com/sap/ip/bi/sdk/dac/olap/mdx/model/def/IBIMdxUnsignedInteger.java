package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "unsignedInteger".
 */
public interface IBIMdxUnsignedInteger extends IBIMdxExpression {

	// unsignedInteger
	/**
	 * Set unsignedInteger
	 * 
	 * @param value
	 *            unsignedInteger
	 */
	public boolean setUnsignedInteger(int value);

	/**
	 * Get unsignedInteger
	 * 
	 * @return unsignedInteger
	 */
	public int getUnsignedInteger();

}

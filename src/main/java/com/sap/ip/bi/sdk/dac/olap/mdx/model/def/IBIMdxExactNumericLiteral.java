package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "exactNumericLiteral".
 */
public interface IBIMdxExactNumericLiteral
		extends IBIMdxExpression, IBIMdxUnsignedNumericLiteral, IBIMdxMantissa {

	// numericLiteral
	/**
	 * Set numericLiteral
	 * 
	 * @param value
	 *            numericLiteral
	 */
	public boolean setNumericLiteral(String value);

	/**
	 * Get numericLiteral
	 * 
	 * @return numericLiteral
	 */
	public String getNumericLiteral();

}

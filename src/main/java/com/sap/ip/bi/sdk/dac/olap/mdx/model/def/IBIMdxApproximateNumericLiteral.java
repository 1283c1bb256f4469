package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "approximateNumericLiteral".
 */
public interface IBIMdxApproximateNumericLiteral extends IBIMdxExpression, IBIMdxUnsignedNumericLiteral {

	// mantissa
	/**
	 * Set mantissa
	 * 
	 * @param value
	 *            mantissa
	 */
	public boolean setMantissa(IBIMdxMantissa value);

	/**
	 * Get mantissa
	 * 
	 * @return mantissa
	 */
	public IBIMdxMantissa getMantissa();

	// exponent
	/**
	 * Set exponent
	 * 
	 * @param value
	 *            exponent
	 */
	public boolean setExponent(IBIMdxExponent value);

	/**
	 * Get exponent
	 * 
	 * @return exponent
	 */
	public IBIMdxExponent getExponent();

}

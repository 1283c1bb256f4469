package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "characterStringLiteral".
 */
public interface IBIMdxCharacterStringLiteral extends IBIMdxExpression, IBIMdxValueExpressionPrimary {

	// characterString
	/**
	 * Set characterString
	 * 
	 * @param value
	 *            characterString
	 */
	public boolean setCharacterString(String value);

	/**
	 * Get characterString
	 * 
	 * @return characterString
	 */
	public String getCharacterString();

}

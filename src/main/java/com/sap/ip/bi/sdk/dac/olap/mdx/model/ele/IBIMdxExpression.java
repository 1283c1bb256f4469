package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * Base interface for all MDX expressions (minimal requirement is to return the
 * corresponding MDX expression string)
 */
public interface IBIMdxExpression {
	/**
	 * Get expression.
	 * 
	 * @return The MDX expression
	 */
	public StringBuffer getExpression();
}

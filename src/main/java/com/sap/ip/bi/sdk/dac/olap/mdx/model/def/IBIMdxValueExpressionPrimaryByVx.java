package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * The Interface IBIMdxValueExpressionPrimaryByVx.
 */
public interface IBIMdxValueExpressionPrimaryByVx extends IBIMdxExpression, IBIMdxValueExpressionPrimary{


	/**
	 * Sets the value expression.
	 * 
	 * @param value the new value expression
	 * 
	 * @return true, if successful
	 */
	public boolean setValueExpression(  IBIMdxValueExpression value ) ;
	
	/**
	 * Gets the value expression.
	 * 
	 * @return the value expression
	 */
	public IBIMdxValueExpression getValueExpression() ;

}

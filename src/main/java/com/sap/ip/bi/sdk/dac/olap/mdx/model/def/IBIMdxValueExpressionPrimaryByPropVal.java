package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

/**
 * The Interface IBIMdxValueExpressionPrimaryByPropVal.
 */
public interface IBIMdxValueExpressionPrimaryByPropVal extends IBIMdxExpression, IBIMdxValueExpressionPrimary{


	/**
	 * Sets the property.
	 * 
	 * @param value the new property
	 * 
	 * @return true, if successful
	 */
	public boolean setProperty(  IBIMdxProperty value ) ;
	
	/**
	 * Gets the property.
	 * 
	 * @return the property
	 */
	public IBIMdxProperty getProperty() ;
	
	/**
	 * Sets the value.
	 * 
	 * @param value the new value
	 * 
	 * @return true, if successful
	 */
	public boolean setValue( boolean value ) ;
	
	/**
	 * Checks if is value.
	 * 
	 * @return true, if is value
	 */
	public boolean isValue();


}

/*
 * Declares a primary value-expression node of the MDX model that holds a dimension, a property and
 * a boolean flag. Each of the three is exposed through a setter that returns a boolean and a
 * matching getter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

/**
 * The Interface IBIMdxValueExpressionPrimaryByMsOlapPropVal.
 */
public interface IBIMdxValueExpressionPrimaryByMsOlapPropVal extends IBIMdxExpression, IBIMdxValueExpressionPrimary{


	public boolean setDimension(  IBIMdxDimension value ) ;
	public IBIMdxDimension getDimension() ;
	public boolean setProperty(  IBIMdxProperty value ) ;
	public IBIMdxProperty getProperty() ;
	public boolean setVal( boolean value ) ;
	public boolean isVal();


}

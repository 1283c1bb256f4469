package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericPrimary;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 *  MDX NumericValueExpression|NumericPrimary element
 */
public interface IBIMdxNumericValueFunction extends IBIMdxExpression, IBIMdxNumericPrimary
{
}

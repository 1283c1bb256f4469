package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "unsignedNumericLiteral".
 */
public interface IBIMdxUnsignedNumericLiteral extends IBIMdxExpression, IBIMdxValueExpressionPrimary {

}

/*
 * Marker type for operands a boolean factor can hold; it adds no methods.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanPrimary extends IBIMdxExpression
{

}

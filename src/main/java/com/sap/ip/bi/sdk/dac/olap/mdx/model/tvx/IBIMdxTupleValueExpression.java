/*
 * Marker type that joins the expression and tuple roles without adding methods; the tuple
 * expression classes here implement it.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

public interface IBIMdxTupleValueExpression extends IBIMdxExpression, IBIMdxTuple
{
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * The Interface IBIMdxWhenOperand.
 */
public interface IBIMdxWhenOperand extends IBIMdxExpression{

}

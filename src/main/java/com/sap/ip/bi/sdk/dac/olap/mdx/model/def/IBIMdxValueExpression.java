package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "valueExpression".
 */
public interface IBIMdxValueExpression extends IBIMdxExpression, IBIMdxTruePart, IBIMdxFalsePart, IBIMdxCaseOperand, IBIMdxWhenOperand, IBIMdxResult {

}

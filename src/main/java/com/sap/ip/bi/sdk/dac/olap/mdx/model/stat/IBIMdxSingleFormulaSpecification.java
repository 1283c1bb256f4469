package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * Common type of the formulas of a WITH clause (a calculated member or a named set), so they can go in one list.
 */
public interface IBIMdxSingleFormulaSpecification extends IBIMdxExpression {
}

/*
 * Common type for cell properties, with no members beyond IBIMdxExpression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxCellProperty extends IBIMdxExpression {
}

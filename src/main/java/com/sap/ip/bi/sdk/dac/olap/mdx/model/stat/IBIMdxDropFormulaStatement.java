/*
 * Common type for the drop-member and drop-set statements, with no members of its own.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxDropFormulaStatement extends IBIMdxExpression, IBIMdxMdxStatement {
}

/*
 * Common type for complete statements; BIMdxSelectStatement implements it, and it adds no members.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxMdxStatement extends IBIMdxExpression {
}

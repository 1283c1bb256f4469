package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * A marker interface to identify all types of properties
 *
 */
public interface IBIMdxProperty extends IBIMdxExpression {
// no implementation required
}

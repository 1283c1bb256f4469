package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * Interface to identify user defined properties
 *
 */
public interface IBIMdxUserDefinedProperty extends IBIMdxExpression, IBIMdxProperty {
}

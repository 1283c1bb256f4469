package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxHierarchy 
 * ::= MdxDimension { '.' (DimensionElementExpression / all) } 
 * </em>
 */
public interface IBIMdxHierarchy extends IBIMdxExpression, IBIMdxDimHier {
}

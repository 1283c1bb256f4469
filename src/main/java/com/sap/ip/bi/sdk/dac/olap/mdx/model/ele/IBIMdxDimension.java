package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimension 
 * ::= (MemberCaption / SetName / IDNum / Dimension-Dimension dimension label)
 * </em>
 */
public interface IBIMdxDimension extends IBIMdxExpression, IBIMdxDimHier {
}

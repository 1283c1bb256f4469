package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxLevel 
 * ::= (MemberCaption / SetName / IDNum / Dimension-Dimension dimension label)
 * </em>
 */
public interface IBIMdxLevel extends IBIMdxExpression {
}

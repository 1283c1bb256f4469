package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimHierarchy 
 * ::= Dimension-Hierarchy / MemberOrdinal / MemberName / IDNumExtended / MemberUniqueName 
 * </em>
 */
public interface IBIMdxDimHier extends IBIMdxExpression {
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxSet
 * ::= Series / MemberName / IDNumExtened / MemberUniqueName / MemberOrdinal
 * </em>
 * Representation of an MDX set (only the set elements, not the set itself)
 */
public interface IBIMdxSet extends IBIMdxExpression {
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxMember
 * ::= { &lt;MdxLevel&gt; '.Members''.'&lt;MemberCaption&gt;&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>[Level].Members.[Member Caption]</em>
 */
public interface IBIMdxMember extends IBIMdxExpression, IBIMdxTuple {
}

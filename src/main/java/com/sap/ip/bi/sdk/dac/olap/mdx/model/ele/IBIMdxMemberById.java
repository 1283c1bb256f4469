package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxMemberByName
 * ::= SpaceBefore MemberByName 
 * </em>
 * Example: <em> MemberByCaption</em>
 */
public interface IBIMdxMemberById extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxMember {
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxMemberFirstSibling ::= [Member].FirstSibling
 * where [Member] the identifier of a member
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxMemberFirstSibling extends IBIMdxExpression, IBIMdxMemberValueExpression {
    /**
     * Set the member for the first-sibling member.
     * @param member The member.
     * @return true if the member has been assigned.
     */
    public boolean setMember(IBIMdxMember member);

    /**
     * Return the member for the first-sibling member.
     * @return the member.
     */
    public IBIMdxMember getMember();
}

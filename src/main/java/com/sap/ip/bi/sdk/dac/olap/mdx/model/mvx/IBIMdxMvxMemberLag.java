package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxMemberLag ::= [Member].Lag(BIMdxSvxIndex)
 * ( where [Member] the identifier of a member
 * and BIMdxSvxIndex numeric value expression that describes a constant number) |
 * [Member].PrevMember
 * where [Member] the identifier of a member
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxMemberLag extends IBIMdxExpression, IBIMdxMemberValueExpression {
    /**
     * Set the member for the Lag member.
     * @param member The member.
     * @return true if the member has been assigned.
     */
    public boolean setMember(IBIMdxMember member);

    /**
     * Return the member for the Lag member.
     * @return the member.
     */
    public IBIMdxMember getMember();

    /**
     * Set the index for the Lag member.
     * @param index The index.
     * @return true if the index has been assigned.
     */
    public boolean setIndex(IBIMdxIndex index);

    /**
     * Return the index for the Lag member.
     * @return the index.
     */
    public IBIMdxIndex getIndex();
}

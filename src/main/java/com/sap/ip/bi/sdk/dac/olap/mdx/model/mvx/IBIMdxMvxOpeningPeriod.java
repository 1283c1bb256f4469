package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxOpeningPeriod ::= OPENINGPERIOD(BIMdxLvx,BIMdxMvxExisting)
 * where [BIMdxLvx is a level value expression and BIMdxMvxExisting is an existing member]
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxOpeningPeriod extends IBIMdxExpression, IBIMdxMemberValueExpression
{
    /**
     * Set the level for the opening period.
     * @param level The level.
     * @return true if the level has been assigned.
     */
    public boolean setLevel(IBIMdxLevel level);

    /**
     * Return the level for the opening period.
     * @return the level.
     */
    public IBIMdxLevel getLevel();

    /**
     * Set the member for the opening period.
     * @param member The member.
     * @return true if the member has been assigned.
     */
    public boolean setMember(IBIMdxMember member);

    /**
     * Return the member for the opening period.
     * @return the member.
     */
    public IBIMdxMember getMember();
}

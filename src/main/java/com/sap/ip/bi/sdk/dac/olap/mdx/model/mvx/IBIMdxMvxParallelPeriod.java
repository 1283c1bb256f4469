package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxParallelPeriod ::= PARALLELPERIOD(BIMdxLvx,BIMdxSvxIndex,BIMdxMvxExisting)
 * where [BIMdxLvx] is a level value expression, BIMdxSvxIndex] is a scalar numeric expression,
 * and [BIMdxMvxExisting] is an existing member
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxParallelPeriod extends IBIMdxExpression, IBIMdxMemberValueExpression {
    /**
     * Set the level for the parallel period.
     * @param level The level.
     * @return true if the level has been assigned.
     */
    public boolean setLevel(IBIMdxLevel level);

    /**
     * Return the level for the parallel period.
     * @return the level.
     */
    public IBIMdxLevel getLevel();

    /**
     * Set the index for the parallel period.
     * @param index The index.
     * @return true if the index has been assigned.
     */
    public boolean setIndex(IBIMdxIndex index);

    /**
     * Return the index for the parallel period.
     * @return the index.
     */
    public IBIMdxIndex getIndex();

    /**
     * Set the member for the parallel period.
     * @param member The member.
     * @return true if the member has been assigned.
     */
    public boolean setMember(IBIMdxMember member);

    /**
     * Return the member for the parallel period.
     * @return the member.
     */
    public IBIMdxMember getMember();
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchy;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxHierarchyDefaultMemberExpression ::= [Dimension].[Hierarchy].DefaultMember
 * where [Dimension].[Hierarchy] identifies a hierarchy by name and dimension
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxHierarchyDefaultMember extends IBIMdxExpression, IBIMdxMemberValueExpression {
    /**
     * Set the hierarchy for the default member.
     * @param hierarchy The hierarchy.
     * @return true if the hierarchy has been assigned.
     */
    public boolean setHierarchy(IBIMdxHierarchy hierarchy);

    /**
     * Return the hierarchy for the default member.
     * @return the hierarchy.
     */
    public IBIMdxHierarchy getHierarchy();
}

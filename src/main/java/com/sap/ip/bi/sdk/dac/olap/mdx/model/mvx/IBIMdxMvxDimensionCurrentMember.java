package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= member value expression):
 * <pre>
 * BIMdxMvxDimensionCurrentMemberExpression ::= [Dimension].CurrentMember
 * where [Dimension] identifies a dimension by name
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public interface IBIMdxMvxDimensionCurrentMember extends IBIMdxExpression, IBIMdxMemberValueExpression {
    /**
     * Set the dimension for the current member.
     * @param dimension The dimension.
     * @return true if the dimension has been assigned.
     */
    public boolean setDimension(IBIMdxDimension dimension);

    /**
     * Return the dimension for the current member.
     * @return the dimension.
     */
    public IBIMdxDimension getDimension();
}

/*
 * Contract for a comparison primary made of two value expressions and a comparison operator. In
 * the implementation, expression 0 is rendered on the left and expression 1 on the right.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanPrimaryByVxOpVx extends IBIMdxExpression, IBIMdxBooleanPrimary {

    public boolean setValueExpression0(IBIMdxValueExpression valueExpression0);

    public IBIMdxValueExpression getValueExpression0();

    public boolean setValueExpression1(IBIMdxValueExpression valueExpression1);

    public IBIMdxValueExpression getValueExpression1();

    public boolean setCompOp(IBIMdxCompOp compOp);

    public IBIMdxCompOp getCompOp();
}

/*
 * Comparison primary that holds a left operand, a right operand and a comparison operator. It
 * renders them as "left op right" with single spaces. All three fields start as null and must be
 * set, through setParameters or the setters, before getExpression is called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxBooleanPrimaryByVxOpVx implements IBIMdxExpression, IBIMdxBooleanPrimary, IBIMdxBooleanPrimaryByVxOpVx {
    public BIMdxBooleanPrimaryByVxOpVx() 
    {
        setValueExpression0(null);
        setValueExpression1(null);
        setCompOp(null);
    }

    public void setParameters(IBIMdxValueExpression valueExpression0, IBIMdxValueExpression valueExpression1, IBIMdxCompOp compOp)
    {
        setValueExpression0(valueExpression0);
        setValueExpression1(valueExpression1);
        setCompOp(compOp);
    }

    public boolean setValueExpression0(IBIMdxValueExpression valueExpression0)
    {
        this.valueExpression0 = valueExpression0;
        return true;
    }

    /**
     * Left operand: it is rendered first, before the operator.
     */
    private IBIMdxValueExpression valueExpression0 = null;

    public IBIMdxValueExpression getValueExpression0()
    {
        return valueExpression0;
    }

    public boolean setValueExpression1(IBIMdxValueExpression valueExpression1)
    {
        this.valueExpression1 = valueExpression1;
        return true;
    }

    /**
     * Right operand: it is rendered after the operator.
     */
    private IBIMdxValueExpression valueExpression1 = null;

    public IBIMdxValueExpression getValueExpression1()
    {
        return valueExpression1;
    }

    public boolean setCompOp(IBIMdxCompOp compOp)
    {
        this.compOp = compOp;
        return true;
    }

    private IBIMdxCompOp compOp = null;

    public IBIMdxCompOp getCompOp()
    {
        return compOp;
    }


    /**
     * Left "[M].[A]", operator ">=" and right "100" give "[M].[A] >= 100". The result is the
     * buffer returned by the left operand, with the rest appended. A null operand or operator here
     * raises a NullPointerException.
     */
    public StringBuffer getExpression() {
        return getValueExpression0().getExpression().append(" ").append(getCompOp().getExpression()).append(" ").append(getValueExpression1().getExpression());
    }
}

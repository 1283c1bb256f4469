package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>CROSSJOIN</tt></b> function over {@code set0} and {@code set1}.</p>
 */
public final class BIMdxSvxCrossJoin implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxCrossJoin {
    /**
     * Creates a new BIMdxSvxCrossJoin.
     */
    public BIMdxSvxCrossJoin() {
        this.setSet0(null);
        this.setSet1(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set0, IBIMdxSet set1) {
        this.setSet0(set0);
        this.setSet1(set1);
    }

    private IBIMdxSet set0 = null;

    /**
     * {@inheritDoc}
     */
    public boolean setSet0(IBIMdxSet value) {
        this.set0 = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxSet getSet0() {
        return set0;
    }

    private IBIMdxSet set1 = null;

    /**
     * {@inheritDoc}
     */
    public boolean setSet1(IBIMdxSet value) {
        this.set1 = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxSet getSet1() {
        return set1;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("CROSSJOIN(");
        expr.append(this.getSet0().getExpression());
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        expr.append(")");
        return expr;
    }
}

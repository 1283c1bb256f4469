package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>EXCEPT</tt></b> function over {@code set0}, {@code set1} and the flag {@code all} (<tt>ALL</tt>).</p>
 */
public final class BIMdxSvxExcept implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxExcept {
    /**
     * Creates a new BIMdxSvxExcept.
     */
    public BIMdxSvxExcept() {
        this.setSet0(null);
        this.setSet1(null);
        this.setAll(false);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set0, IBIMdxSet set1, boolean all) {
        this.setSet0(set0);
        this.setSet1(set1);
        this.setAll(all);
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

    private boolean all = false;

    /**
     * {@inheritDoc}
     */
    public boolean setAll(boolean value) {
        this.all = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAll() {
        return all;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("EXCEPT(");
        expr.append(this.getSet0().getExpression());
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        expr.append(this.isAll() ? ", ALL" : "");
        expr.append(")");
        return expr;
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>DRILLDOWNMEMBER</tt></b> function over {@code set0}, {@code set1} and the flag {@code recursive} (<tt>RECURSIVE</tt>).</p>
 */
public final class BIMdxSvxDrillDownMember implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDrillDownMember {
    /**
     * Creates a new BIMdxSvxDrillDownMember.
     */
    public BIMdxSvxDrillDownMember() {
        this.setSet0(null);
        this.setSet1(null);
        this.setRecursive(false);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set0, IBIMdxSet set1, boolean recursive) {
        this.setSet0(set0);
        this.setSet1(set1);
        this.setRecursive(recursive);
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

    private boolean recursive = false;

    /**
     * {@inheritDoc}
     */
    public boolean setRecursive(boolean value) {
        this.recursive = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("DRILLDOWNMEMBER(");
        expr.append(this.getSet0().getExpression());
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        expr.append(this.isRecursive() ? ", RECURSIVE" : "");
        expr.append(")");
        return expr;
    }
}

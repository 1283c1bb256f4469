package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>DRILLDOWNMEMBERBOTTOM</tt></b> function over {@code set0}, {@code set1}, {@code index}, an optional {@code numericValueExpression} and the flag {@code recursive} (<tt>RECURSIVE</tt>).</p>
 */
public final class BIMdxSvxDrillDownMemberBottom implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDrillDownMemberBottom {
    /**
     * Creates a new BIMdxSvxDrillDownMemberBottom.
     */
    public BIMdxSvxDrillDownMemberBottom() {
        this.setSet0(null);
        this.setSet1(null);
        this.setIndex(null);
        this.setNumericValueExpression(null);
        this.setRecursive(false);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set0, IBIMdxSet set1, IBIMdxIndex index, IBIMdxNumericValueExpression numericValueExpression, boolean recursive) {
        this.setSet0(set0);
        this.setSet1(set1);
        this.setIndex(index);
        this.setNumericValueExpression(numericValueExpression);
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

    private IBIMdxIndex index = null;

    /**
     * {@inheritDoc}
     */
    public boolean setIndex(IBIMdxIndex value) {
        this.index = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxIndex getIndex() {
        return index;
    }

    private IBIMdxNumericValueExpression numericValueExpression = null;

    /**
     * {@inheritDoc}
     */
    public boolean setNumericValueExpression(IBIMdxNumericValueExpression value) {
        this.numericValueExpression = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxNumericValueExpression getNumericValueExpression() {
        return numericValueExpression;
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
        StringBuffer expr = new StringBuffer("DRILLDOWNMEMBERBOTTOM(");
        expr.append(this.getSet0().getExpression());
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        expr.append(", ");
        expr.append(this.getIndex().getExpression());
        if (this.getNumericValueExpression() != null) {
            expr.append(", ");
            expr.append(this.getNumericValueExpression().getExpression());
        }
        expr.append(this.isRecursive() ? ", RECURSIVE" : "");
        expr.append(")");
        return expr;
    }
}

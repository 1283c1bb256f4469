package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>TOGGLEDRILLSTATE</tt></b> function takes two sets as arguments.</p>
 * <p>If the {@code recursive} flag is set, <b><tt>, RECURSIVE</tt></b> is added to the expression. The default is {@code false}.</p>
 */
public final class BIMdxSvxToggleDrillState implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxToggleDrillState {
    /**
     * Creates a new BIMdxSvxToggleDrillState.
     */
    public BIMdxSvxToggleDrillState() {
        this.setSet0(null);
        this.setSet1(null);
        this.setRecursive(false);
    }

    /**
     * {@inheritDoc}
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
        // Both sets must be non-null before this runs; the constructor leaves them null.
        StringBuffer expr = this.getSet0().getExpression();
        // The prefix is inserted at index 0 so that set0 stays the first argument.
        expr.insert(0, "TOGGLEDRILLSTATE(");
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        // With recursive set the result reads "TOGGLEDRILLSTATE({A}, {B}, RECURSIVE)"; otherwise
        // the flag is omitted.
        expr.append(this.isRecursive()?", RECURSIVE":"");
        expr.append(")");
        return expr;
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The function returns the <b><tt>INTERSECT</tt></b> of two sets.</p>
 * <p>If the <b><tt>ALL</tt></b> flag is set, <b><tt>, ALL</tt></b> is added to the expression. The default is {@code false}.</p>
 * @see BIMdxSvxUnion BIMdxSvxUnion
 */
public final class BIMdxSvxIntersect implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxIntersect {
    /**
     * Creates a new BIMdxSvxIntersect.
     */
    public BIMdxSvxIntersect() {
        // Both sets start null, so getExpression fails with a NullPointerException until set0 and
        // set1 are given.
        this.setSet0(null);
        this.setSet1(null);
        this.setAll(false);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set0, IBIMdxSet set1, boolean all) {
        // Sets all three fields in one call; each setter always returns true, so nothing is
        // checked.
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
        // The buffer returned by set0 is edited in place and returned; no copy is made here, so
        // the caller receives the same object set0 handed back.
        StringBuffer expr = this.getSet0().getExpression();
        // Inserting at index 0 after building set0 keeps set0 as the first argument, e.g. "{A}"
        // becomes "INTERSECT({A}".
        expr.insert(0, "INTERSECT(");
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        // With all true the result reads "INTERSECT({A}, {B}, ALL)"; otherwise "INTERSECT({A},
        // {B})".
        expr.append(this.isAll()?", ALL":"");
        expr.append(")");
        return expr;
    }
}

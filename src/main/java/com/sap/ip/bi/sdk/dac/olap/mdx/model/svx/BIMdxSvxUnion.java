package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The function returns the <b><tt>UNION</tt></b> of two sets.</p>
 * <p>If the <b><tt>ALL</tt></b> flag is set, <b><tt>, ALL</tt></b> is added to the expression. The default is {@code false}.</p>
 * @see BIMdxSvxIntersect BIMdxSvxIntersect
 */
public final class BIMdxSvxUnion implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxUnion {
    /**
     * Creates a new BIMdxSvxUnion.
     */
    public BIMdxSvxUnion() {
        // The flag defaults to false, so ALL is left out unless it is requested.
        this.setSet0(null);
        this.setSet1(null);
        this.setAll(false);
    }

    /**
     * {@inheritDoc}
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
        // The set0 buffer is edited in place and returned; both sets must be non-null.
        StringBuffer expr = this.getSet0().getExpression();
        expr.insert(0, "UNION(");
        expr.append(", ");
        expr.append(this.getSet1().getExpression());
        // With all true the output is "UNION({A}, {B}, ALL)", otherwise "UNION({A}, {B})".
        expr.append(this.isAll()?", ALL":"");
        expr.append(")");
        return expr;
    }
}

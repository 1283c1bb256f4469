package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>BOTTOMSUM</tt></b> function over a {@code set} and two numeric value expressions.</p>
 * @see BIMdxSvxOrder BIMdxSvxOrder
 * @see BIMdxSvxBottomCount BIMdxSvxBottomCount
 * @see BIMdxSvxBottomPercent BIMdxSvxBottomPercent
 */
public final class BIMdxSvxBottomSum implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxBottomSum {
    /**
     * Creates a new BIMdxSvxBottomSum.
     */
    public BIMdxSvxBottomSum() {
        // All three arguments start null and must all be supplied, since getExpression has no null
        // checks.
        this.setSet(null);
        this.setNumericValueExpression0(null);
        this.setNumericValueExpression1(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression0, IBIMdxNumericValueExpression numericValueExpression1) {
        this.setSet(set);
        this.setNumericValueExpression0(numericValueExpression0);
        this.setNumericValueExpression1(numericValueExpression1);
    }


    private IBIMdxSet set = null;

    /**
     * {@inheritDoc}
     */
    public boolean setSet(IBIMdxSet value) {
        this.set = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxSet getSet() {
        return set;
    }

    private IBIMdxNumericValueExpression numericValueExpression0 = null;

    /**
     * {@inheritDoc}
     */
    public boolean setNumericValueExpression0(IBIMdxNumericValueExpression value) {
        this.numericValueExpression0 = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxNumericValueExpression getNumericValueExpression0() {
        return numericValueExpression0;
    }

    private IBIMdxNumericValueExpression numericValueExpression1 = null;

    /**
     * {@inheritDoc}
     */
    public boolean setNumericValueExpression1(IBIMdxNumericValueExpression value) {
        this.numericValueExpression1 = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxNumericValueExpression getNumericValueExpression1() {
        return numericValueExpression1;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // The set's buffer is extended in place and returned; a null set throws here.
        StringBuffer expr = this.getSet().getExpression();
        expr.insert(0, "BOTTOMSUM(");
        expr.append(", ");
        // Both numeric expressions are required and are written in order 0 then 1, e.g.
        // "BOTTOMSUM({A}, 100, [V])"; swapping the fields swaps their meaning.
        expr.append(this.getNumericValueExpression0().getExpression());
        expr.append(", ");
        expr.append(this.getNumericValueExpression1().getExpression());
        expr.append(")");
        return expr;
    }
}

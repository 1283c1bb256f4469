package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>BOTTOMCOUNT</tt></b> function over a {@code set}, an {@code index} and an optional {@code numericValueExpression}.</p>
 * <p>If {@code numericValueExpression} is {@code null}, it is left out of the expression.</p>
 * @see BIMdxSvxOrder BIMdxSvxOrder
 */
public final class BIMdxSvxBottomCount implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxBottomCount {
    /**
     * Creates a new BIMdxSvxBottomCount.
     */
    public BIMdxSvxBottomCount() {
        // All three fields start null; set and index must be supplied before getExpression is
        // called.
        this.setSet(null);
        this.setIndex(null);
        this.setNumericValueExpression(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set, IBIMdxIndex index, IBIMdxNumericValueExpression numericValueExpression) {
        this.setSet(set);
        this.setIndex(index);
        this.setNumericValueExpression(numericValueExpression);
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

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // The set's own buffer receives the prefix and all arguments, and is returned.
        StringBuffer expr = this.getSet().getExpression();
        expr.insert(0, "BOTTOMCOUNT(");
        expr.append(", ");
        expr.append(this.getIndex().getExpression());
        // Only the numeric expression is optional; set and index must be non-null or the earlier
        // lines throw.
        if (this.getNumericValueExpression() != null) {
            expr.append(", ");
            // Example: "BOTTOMCOUNT({A}, 10, [V])", or "BOTTOMCOUNT({A}, 10)" when the expression is
            // null.
            expr.append(this.getNumericValueExpression().getExpression());
        }
        expr.append(")");
        return expr;
    }
}

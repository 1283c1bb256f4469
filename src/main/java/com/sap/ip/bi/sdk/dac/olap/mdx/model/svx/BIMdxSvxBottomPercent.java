package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>BOTTOMPERCENT</tt></b> function over a {@code set}, a {@code percentage} and a {@code numericValueExpression}.</p>
 * @see BIMdxSvxBottomCount BIMdxSvxBottomCount
 * @see BIMdxSvxOrder BIMdxSvxOrder
 */
public final class BIMdxSvxBottomPercent implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxBottomPercent {
    /**
     * Creates a new BIMdxSvxBottomPercent.
     */
    public BIMdxSvxBottomPercent() {
        // The constructor leaves every argument null, and all three must be set before
        // getExpression is called.
        this.setSet(null);
        this.setPercentage(null);
        this.setNumericValueExpression(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set, IBIMdxPercentage percentage, IBIMdxNumericValueExpression numericValueExpression) {
        this.setSet(set);
        this.setPercentage(percentage);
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

    private IBIMdxPercentage percentage = null;

    /**
     * {@inheritDoc}
     */
    public boolean setPercentage(IBIMdxPercentage value) {
        this.percentage = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxPercentage getPercentage() {
        return percentage;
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
        // The set's buffer is extended in place and returned.
        StringBuffer expr = this.getSet().getExpression();
        expr.insert(0, "BOTTOMPERCENT(");
        expr.append(", ");
        // A null percentage throws as well; the output looks like "BOTTOMPERCENT({A}, 20, [V])".
        expr.append(this.getPercentage().getExpression());
        expr.append(", ");
        // Unlike BOTTOMCOUNT, the numeric expression is not optional here; a null value throws.
        expr.append(this.getNumericValueExpression().getExpression());
        expr.append(")");
        return expr;
    }
}

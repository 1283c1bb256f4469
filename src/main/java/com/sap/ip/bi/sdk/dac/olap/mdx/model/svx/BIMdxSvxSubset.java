package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>SUBSET</tt></b> function extracts a subset from a set. The start of the subset is defined by {@code start} and its number of elements by {@code count}.</p>
 * <p>If {@code count} is {@code null}, it is left out of the expression.</p>
 */
public final class BIMdxSvxSubset implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxSubset {
    /**
     * Creates a new BIMdxSvxSubset.
     */
    public BIMdxSvxSubset() {
        this.setSet(null);
        this.setStart(null);
        this.setCount(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set, IBIMdxIndex start, IBIMdxIndex count) {
        this.setSet(set);
        this.setStart(start);
        this.setCount(count);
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

    private IBIMdxIndex start = null;

    /**
     * {@inheritDoc}
     */
    public boolean setStart(IBIMdxIndex value) {
        this.start = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxIndex getStart() {
        return start;
    }

    private IBIMdxIndex count = null;

    /**
     * {@inheritDoc}
     */
    public boolean setCount(IBIMdxIndex value) {
        this.count = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxIndex getCount() {
        return count;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // The set's buffer is modified in place and becomes the returned result.
        StringBuffer expr = this.getSet().getExpression();
        expr.insert(0, "SUBSET(");
        expr.append(", ");
        // start is required; a null start throws here, even though the constructor leaves it null.
        expr.append(this.getStart().getExpression());
        // count is optional and is written with its leading comma only when present, e.g.
        // "SUBSET({A}, 2, 5)" or "SUBSET({A}, 2)".
        expr.append(this.getCount()!=null?new StringBuffer().append(", ").append(this.getCount().getExpression()).toString():"");
        expr.append(")");
        return expr;
    }
}

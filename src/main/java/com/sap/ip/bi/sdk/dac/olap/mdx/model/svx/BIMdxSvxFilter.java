package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>FILTER</tt></b> function over {@code set} and {@code searchCondition}.</p>
 */
public final class BIMdxSvxFilter implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxFilter {
    /**
     * Creates a new BIMdxSvxFilter.
     */
    public BIMdxSvxFilter() {
        this.setSet(null);
        this.setSearchCondition(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set, IBIMdxSearchCondition searchCondition) {
        this.setSet(set);
        this.setSearchCondition(searchCondition);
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

    private IBIMdxSearchCondition searchCondition = null;

    /**
     * {@inheritDoc}
     */
    public boolean setSearchCondition(IBIMdxSearchCondition value) {
        this.searchCondition = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxSearchCondition getSearchCondition() {
        return searchCondition;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("FILTER(");
        expr.append(this.getSet().getExpression());
        expr.append(", ");
        expr.append(this.getSearchCondition().getExpression());
        expr.append(")");
        return expr;
    }
}

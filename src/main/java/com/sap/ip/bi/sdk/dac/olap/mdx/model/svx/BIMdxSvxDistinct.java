package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>DISTINCT</tt></b> function over {@code set}.</p>
 */
public final class BIMdxSvxDistinct implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDistinct {
    /**
     * Creates a new BIMdxSvxDistinct.
     */
    public BIMdxSvxDistinct() {
        this.setSet(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set) {
        this.setSet(set);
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

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("DISTINCT(");
        expr.append(this.getSet().getExpression());
        expr.append(")");
        return expr;
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>DRILLUPLEVEL</tt></b> function over {@code set} and an optional {@code level}.</p>
 */
public final class BIMdxSvxDrillUpLevel implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDrillUpLevel {
    /**
     * Creates a new BIMdxSvxDrillUpLevel.
     */
    public BIMdxSvxDrillUpLevel() {
        this.setSet(null);
        this.setLevel(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set, IBIMdxLevel level) {
        this.setSet(set);
        this.setLevel(level);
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

    private IBIMdxLevel level = null;

    /**
     * {@inheritDoc}
     */
    public boolean setLevel(IBIMdxLevel value) {
        this.level = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxLevel getLevel() {
        return level;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("DRILLUPLEVEL(");
        expr.append(this.getSet().getExpression());
        if (this.getLevel() != null) {
            expr.append(", ");
            expr.append(this.getLevel().getExpression());
        }
        expr.append(")");
        return expr;
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The <b><tt>DRILLDOWNLEVELTOP</tt></b> function over {@code set}, {@code index}, an optional {@code level} and an optional {@code numericValueExpression}.</p>
 */
public final class BIMdxSvxDrillDownLevelTop implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDrillDownLevelTop {
    /**
     * Creates a new BIMdxSvxDrillDownLevelTop.
     */
    public BIMdxSvxDrillDownLevelTop() {
        this.setSet(null);
        this.setIndex(null);
        this.setLevel(null);
        this.setNumericValueExpression(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set, IBIMdxIndex index, IBIMdxLevel level, IBIMdxNumericValueExpression numericValueExpression) {
        this.setSet(set);
        this.setIndex(index);
        this.setLevel(level);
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
        StringBuffer expr = new StringBuffer("DRILLDOWNLEVELTOP(");
        expr.append(this.getSet().getExpression());
        expr.append(", ");
        expr.append(this.getIndex().getExpression());
        if (this.getLevel() != null || this.getNumericValueExpression() != null) {
            expr.append(", ");
            if (this.getLevel() != null) {
                expr.append(this.getLevel().getExpression());
            }
        }
        if (this.getNumericValueExpression() != null) {
            expr.append(", ");
            expr.append(this.getNumericValueExpression().getExpression());
        }
        expr.append(")");
        return expr;
    }
}

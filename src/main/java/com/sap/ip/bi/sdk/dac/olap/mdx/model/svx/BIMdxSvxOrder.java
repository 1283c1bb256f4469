package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <p>The function returns the {@code set} ordered by {@code valueExpression}.</p>
 * <p>The flag {@code desc} selects whether sorting is done in {@code ASC} or {@code DESC} mode. By default the sort is set to {@code ASC}. If the flag {@code breakingHierarchy} is set, the mode is prefixed with {@code B} ({@code BASC} or {@code BDESC}).</p>
 * @see BIMdxSvxTopCount BIMdxSvxTopCount
 * @see BIMdxSvxTopPercent BIMdxSvxTopPercent
 * @see BIMdxSvxTopSum BIMdxSvxTopSum
 */
public final class BIMdxSvxOrder implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxOrder {
    /**
     * Creates a new BIMdxSvxOrder.
     */
    public BIMdxSvxOrder() {
        // All fields are reset to their defaults so that a new instance writes ASC without a
        // hierarchy break.
        this.setSet(null);
        this.setValueExpression(null);
        this.setDesc(false); // default is ASC
        this.setBreakingHierarchy(false);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxSet set, IBIMdxValueExpression valueExpression, boolean desc, boolean breakingHierarchy) {
        this.setSet(set);
        this.setValueExpression(valueExpression);
        this.setDesc(desc);
        this.setBreakingHierarchy(breakingHierarchy);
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

    private IBIMdxValueExpression valueExpression = null;

    /**
     * {@inheritDoc}
     */
    public boolean setValueExpression(IBIMdxValueExpression value) {
        this.valueExpression = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxValueExpression getValueExpression() {
        return valueExpression;
    }

    private boolean desc = false;

    /**
     * {@inheritDoc}
     */
    public boolean setDesc(boolean value) {
        this.desc = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDesc() {
        return desc;
    }

    private boolean breakingHierarchy = false;

    /**
     * {@inheritDoc}
     */
    public boolean setBreakingHierarchy(boolean value) {
        this.breakingHierarchy = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBreakingHierarchy() {
        return breakingHierarchy;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // set and valueExpression are both required here; either being null throws, because only
        // the two flags have defaults.
        StringBuffer expr = this.getSet().getExpression();
        // Example with set "{A}", value "[V]", desc and breakingHierarchy true: "ORDER({A}, [V],
        // BDESC)".
        expr.insert(0, "ORDER(");
        expr.append(", ");
        expr.append(this.getValueExpression().getExpression());
        expr.append(", ");
        // The B prefix goes before the direction, giving ASC, DESC, BASC or BDESC; swapping these
        // two appends would produce an invalid order such as "DESCB".
        expr.append(this.isBreakingHierarchy()?"B":"");
        expr.append(this.isDesc()?"DESC":"ASC");
        expr.append(")");
        return expr;
    }
}

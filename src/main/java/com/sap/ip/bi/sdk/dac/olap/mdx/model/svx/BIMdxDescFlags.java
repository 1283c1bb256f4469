package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * <p>The flags of the <b><tt>DESCENDANTS</tt></b> function: which of the member's level
 * ({@code self}), the levels above it ({@code before}) and below it ({@code after}) are returned,
 * written as <tt>SELF</tt>, <tt>AFTER</tt>, <tt>BEFORE</tt>, <tt>BEFORE_AND_AFTER</tt>,
 * <tt>SELF_AND_AFTER</tt>, <tt>SELF_AND_BEFORE</tt> or <tt>SELF_BEFORE_AFTER</tt>. With no flag set
 * the expression is empty and the function takes its default.</p>
 * @see BIMdxSvxDescendants BIMdxSvxDescendants
 */
public final class BIMdxDescFlags implements IBIMdxExpression, IBIMdxDescFlags {
    /**
     * Creates a new BIMdxDescFlags with no flag set.
     */
    public BIMdxDescFlags() {
        this.setSelf(false);
        this.setBefore(false);
        this.setAfter(false);
    }

    /**
     * Sets all flags.
     */
    public void setParameters(boolean self, boolean before, boolean after) {
        this.setSelf(self);
        this.setBefore(before);
        this.setAfter(after);
    }

    private boolean self = false;

    /**
     * {@inheritDoc}
     */
    public boolean setSelf(boolean value) {
        this.self = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSelf() {
        return self;
    }

    private boolean before = false;

    /**
     * {@inheritDoc}
     */
    public boolean setBefore(boolean value) {
        this.before = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBefore() {
        return before;
    }

    private boolean after = false;

    /**
     * {@inheritDoc}
     */
    public boolean setAfter(boolean value) {
        this.after = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAfter() {
        return after;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();
        if (this.isSelf()) {
            expr.append("SELF");
        }
        if (this.isBefore() && this.isAfter() && this.isSelf()) {
            expr.append("_BEFORE_AFTER");
        } else if (this.isBefore() && this.isAfter()) {
            expr.append("BEFORE_AND_AFTER");
        } else if (this.isBefore()) {
            expr.append(this.isSelf() ? "_AND_BEFORE" : "BEFORE");
        } else if (this.isAfter()) {
            expr.append(this.isSelf() ? "_AND_AFTER" : "AFTER");
        }
        return expr;
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>DESCENDANTS</tt></b> function over {@code member}, an optional {@code level} and an optional {@code descFlags}.</p>
 */
public final class BIMdxSvxDescendants implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDescendants {
    /**
     * Creates a new BIMdxSvxDescendants.
     */
    public BIMdxSvxDescendants() {
        this.setMember(null);
        this.setLevel(null);
        this.setDescFlags(null);
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxMember member, IBIMdxLevel level, IBIMdxDescFlags descFlags) {
        this.setMember(member);
        this.setLevel(level);
        this.setDescFlags(descFlags);
    }

    private IBIMdxMember member = null;

    /**
     * {@inheritDoc}
     */
    public boolean setMember(IBIMdxMember value) {
        this.member = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxMember getMember() {
        return member;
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

    private IBIMdxDescFlags descFlags = null;

    /**
     * {@inheritDoc}
     */
    public boolean setDescFlags(IBIMdxDescFlags value) {
        this.descFlags = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxDescFlags getDescFlags() {
        return descFlags;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("DESCENDANTS(");
        expr.append(this.getMember().getExpression());
        if (this.getLevel() != null || (this.getDescFlags() != null && this.getDescFlags().getExpression().length() > 0)) {
            expr.append(", ");
            if (this.getLevel() != null) {
                expr.append(this.getLevel().getExpression());
            }
        }
        if (this.getDescFlags() != null && this.getDescFlags().getExpression().length() > 0) {
            expr.append(", ");
            expr.append(this.getDescFlags().getExpression());
        }
        expr.append(")");
        return expr;
    }
}

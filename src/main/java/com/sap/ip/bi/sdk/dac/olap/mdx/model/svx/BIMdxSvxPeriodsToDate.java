package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>PERIODSTODATE</tt></b> function takes a level and an optional member of that level.</p>
 * <p>If {@code level} is {@code null}, <b><tt>PERIODSTODATE()</tt></b> is written; if {@code member} is {@code null}, it is left out of the expression.</p>
 */
public final class BIMdxSvxPeriodsToDate implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxPeriodsToDate {
    /**
     * Creates a new BIMdxSvxPeriodsToDate.
     */
    public BIMdxSvxPeriodsToDate() {
        this.setLevel(null);
        this.setMember(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxLevel level, IBIMdxMember member) {
        this.setLevel(level);
        this.setMember(member);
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

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // A null level writes "PERIODSTODATE()" and ignores member even if one is set.
        if (this.getLevel() != null) {
            // The level's buffer is changed in place and returned as the result.
            StringBuffer expr = this.getLevel().getExpression();
            expr.insert(0, "PERIODSTODATE(");
            // The member is written only when a level is present, e.g. "PERIODSTODATE([L], [M])"
            // or "PERIODSTODATE([L])".
            if (this.getMember() != null) {
                expr.append(", ");
                expr.append(this.getMember().getExpression());
            }
            expr.append(")");
            return expr;
        }
        else {
            return new StringBuffer("PERIODSTODATE()");
        }
    }

}

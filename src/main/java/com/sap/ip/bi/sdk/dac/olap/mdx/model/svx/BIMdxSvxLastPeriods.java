package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>LASTPERIODS</tt></b> function over {@code index} and an optional {@code member}.</p>
 * <p>If {@code member} is {@code null}, it is left out of the expression.</p>
 */
public final class BIMdxSvxLastPeriods implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxLastPeriods {
    /**
     * Creates a new BIMdxSvxLastPeriods.
     */
    public BIMdxSvxLastPeriods() {
        this.setIndex(null);
        this.setMember(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxIndex index, IBIMdxMember member) {
        this.setIndex(index);
        this.setMember(member);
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
        // The index is required; only member is optional. A null index makes this line throw.
        StringBuffer expr = this.getIndex().getExpression();
        // The prefix goes at position 0 of the index's own buffer, which is then returned to the
        // caller.
        expr.insert(0, "LASTPERIODS(");
        // A null member drops the argument and its comma, e.g. "LASTPERIODS(3)" instead of
        // "LASTPERIODS(3, m)".
        if (this.getMember() != null) {
            expr.append(", ");
            expr.append(this.getMember().getExpression());
        }
        expr.append(")");
        return expr;
    }
}

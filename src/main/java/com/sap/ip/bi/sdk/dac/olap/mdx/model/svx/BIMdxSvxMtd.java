package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>MTD</tt></b> function returns the Month To Date set of a member.</p>
 * <p>If {@code member} is {@code null}, <b><tt>MTD()</tt></b> is written.</p>
 * @see BIMdxSvxQtd BIMdxSvxQtd
 * @see BIMdxSvxWtd BIMdxSvxWtd
 */
public final class BIMdxSvxMtd implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxMtd {
    /**
     * Creates a new BIMdxSvxMtd.
     */
    public BIMdxSvxMtd() {
        this.setMember(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxMember member) {
        this.setMember(member);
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
        // Unlike the set functions, a null member is allowed and yields the empty call "MTD()".
        if (this.getMember() != null) {
            // Wraps the member's own buffer in place, e.g. "[M]" becomes "MTD([M])".
            return this.getMember().getExpression().insert(0, "MTD(").append(")");
        }
        else {
        	return new StringBuffer("MTD()");
        }
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>WTD</tt></b> function returns the Week To Date set of a member.</p>
 * <p>If {@code member} is {@code null}, <b><tt>WTD()</tt></b> is written.</p>
 * @see BIMdxSvxQtd BIMdxSvxQtd
 * @see BIMdxSvxMtd BIMdxSvxMtd
 */
public final class BIMdxSvxWtd implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxWtd {
    /**
     * Creates a new BIMdxSvxWtd.
     */
    public BIMdxSvxWtd() {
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
        // A null member gives the empty call "WTD()" rather than throwing.
        if (this.getMember() != null) {
            // Wraps the member's own buffer in place, e.g. "[M]" becomes "WTD([M])".
            return this.getMember().getExpression().insert(0, "WTD(").append(")");
        }
        else {
        	return new StringBuffer("WTD()");
        }
    }
}

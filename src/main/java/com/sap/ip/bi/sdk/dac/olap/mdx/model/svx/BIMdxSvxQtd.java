package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>QTD</tt></b> function returns the Quarter To Date set of a member.</p>
 * <p>If {@code member} is {@code null}, <b><tt>QTD()</tt></b> is written.</p>
 * @see BIMdxSvxMtd BIMdxSvxMtd
 * @see BIMdxSvxWtd BIMdxSvxWtd
 */
public final class BIMdxSvxQtd implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxQtd {
    /**
     * Creates a new BIMdxSvxQtd.
     */
    public BIMdxSvxQtd() {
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
        // A null member gives the empty call "QTD()" rather than throwing.
        if (this.getMember() != null) {
            // Wraps the member's own buffer in place, e.g. "[M]" becomes "QTD([M])".
            return this.getMember().getExpression().insert(0, "QTD(").append(")");
        }
        else {
        	return new StringBuffer("QTD()");
        }
    }


}

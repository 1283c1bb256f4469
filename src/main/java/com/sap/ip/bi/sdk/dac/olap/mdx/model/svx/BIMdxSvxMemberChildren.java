package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * <p>The <b><tt>CHILDREN</tt></b> function returns the child members of a member, written as {@code member.CHILDREN}.</p>
 */
public final class BIMdxSvxMemberChildren implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxMemberChildren {
    /**
     * Creates a new BIMdxSvxMemberChildren.
     */
    public BIMdxSvxMemberChildren() {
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
        // Appends to the member's own buffer, e.g. "[M]" becomes "[M].CHILDREN". A null member
        // throws here, as nothing guards against it.
        return this.getMember().getExpression().append(".CHILDREN");
    }
}

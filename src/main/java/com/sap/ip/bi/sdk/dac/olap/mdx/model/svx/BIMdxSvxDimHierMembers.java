package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * <p>The members of a dimension or hierarchy: {@code dimHier}<tt>.MEMBERS</tt>.</p>
 * @see BIMdxSvxLevelMembers BIMdxSvxLevelMembers
 */
public final class BIMdxSvxDimHierMembers implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxDimHierMembers {
    /**
     * Creates a new BIMdxSvxDimHierMembers.
     */
    public BIMdxSvxDimHierMembers() {
        this.setDimHier(null);
    }

    /**
     * Sets the dimension or hierarchy.
     */
    public void setParameters(IBIMdxDimHier dimHier) {
        this.setDimHier(dimHier);
    }

    private IBIMdxDimHier dimHier = null;

    /**
     * {@inheritDoc}
     */
    public boolean setDimHier(IBIMdxDimHier value) {
        this.dimHier = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxDimHier getDimHier() {
        return dimHier;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        return this.getDimHier().getExpression().append(".MEMBERS");
    }
}

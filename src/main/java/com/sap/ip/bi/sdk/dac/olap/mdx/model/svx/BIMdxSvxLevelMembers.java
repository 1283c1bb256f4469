package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;

/**
 * <p>The function returns a set of all members on a particular level, written as {@code level.MEMBERS}.</p>
 */
public final class BIMdxSvxLevelMembers implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxLevelMembers {
    /**
     * Creates a new BIMdxSvxLevelMembers.
     */
    public BIMdxSvxLevelMembers() {
        this.setLevel(null);
    }

    /**
     * {@inheritDoc}
     */
    public void setParameters(IBIMdxLevel level) {
        this.setLevel(level);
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

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        // Appends to the level's own buffer, e.g. "[L]" becomes "[L].MEMBERS". A null level throws
        // here, since no null check is made.
        return this.getLevel().getExpression().append(".MEMBERS");
    }
}

/*
 * Holds the identifier that names a set and renders it verbatim; BIMdxSetSpecification uses it as
 * the name in SET ... AS.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public final class BIMdxSetName implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxSetName {

    // ---------------------------------------------------------------
    // --- class "BIMdxSetName"
    // ---------------------------------------------------------------
    public BIMdxSetName() {
        // Assigns the field its own value, which is still null at this point, so the name stays
        // unset until setIdentifier or setParameters is called.
        setIdentifier(this.identifier);
    }

    public void setParameters(java.lang.String identifier) {
        setIdentifier(identifier);
    }

    // ---------------------------------------------------------------
    // --- association "identifier (BIMdxSetName)"
    // ---------------------------------------------------------------
    private java.lang.String identifier = null;

    public boolean setIdentifier(java.lang.String value) {
        identifier = value;
        return true;
    }

    public java.lang.String getIdentifier() {
        return identifier;
    }

    public StringBuffer getExpression() {
        // Throws NullPointerException while the identifier is null, since a StringBuffer cannot be
        // built from a null String.
        return new StringBuffer(getIdentifier());
    }
}

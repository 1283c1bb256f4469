/*
 * Wraps a single provider-specific cell property name and renders it verbatim as its MDX
 * expression, with no quoting or escaping.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public final class BIMdxProviderSpecificCellProperty
        implements
        IBIMdxExpression,
        IBIMdxIdentifier,
        IBIMdxCellProperty,
        IBIMdxProviderSpecificCellProperty {

    // ---------------------------------------------------------------
    // --- class "BIMdxProviderSpecificCellProperty"
    // ---------------------------------------------------------------
    public BIMdxProviderSpecificCellProperty() {
        // this.identifier is still null here because only the field initializer has run, so a new
        // instance holds no identifier until setIdentifier or setParameters is called.
        setIdentifier(this.identifier);
    }

    public void setParameters(java.lang.String identifier) {
        setIdentifier(identifier);
    }

    // ---------------------------------------------------------------
    // --- association "identifier (BIMdxProviderSpecificCellProperty)"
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
        // Requires a non-null identifier, since the StringBuffer(String) constructor throws
        // NullPointerException on null. A new buffer is built on each call, so callers may modify
        // it.
        return new StringBuffer(getIdentifier());
    }
}

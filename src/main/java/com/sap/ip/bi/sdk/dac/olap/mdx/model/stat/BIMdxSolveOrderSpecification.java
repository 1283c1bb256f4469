/*
 * Renders a SOLVE_ORDER setting from a single unsigned integer value.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxUnsignedInteger;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxSolveOrderSpecification
        implements
        IBIMdxExpression,
        IBIMdxSolveOrderSpecification {

    // ---------------------------------------------------------------
    // --- class "BIMdxSolveOrderSpecification"
    // ---------------------------------------------------------------
    public BIMdxSolveOrderSpecification() {
        // A new instance has no value, so getExpression fails until setUnsignedInteger or
        // setParameters supplies one.
        setUnsignedInteger(null);
    }

    public void setParameters(IBIMdxUnsignedInteger unsignedInteger) {
        setUnsignedInteger(unsignedInteger);
    }

    // ---------------------------------------------------------------
    // --- association "unsignedInteger (BIMdxSolveOrderSpecification)"
    // ---------------------------------------------------------------
    private IBIMdxUnsignedInteger unsignedInteger = null;

    public boolean setUnsignedInteger(IBIMdxUnsignedInteger value) {
        unsignedInteger = value;
        return true;
    }

    public IBIMdxUnsignedInteger getUnsignedInteger() {
        return unsignedInteger;
    }

    public StringBuffer getExpression() {
        // Requires unsignedInteger to be non-null. "SOLVE_ORDER = " is inserted at index 0 of the
        // integer's own buffer, so a value rendering as 5 yields "SOLVE_ORDER = 5", and that same
        // buffer is returned rather than a copy.
        return getUnsignedInteger().getExpression().insert(0, "SOLVE_ORDER = ");
    }
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxUnsignedInteger;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * The solve order of a calculated member.
 */
public interface IBIMdxSolveOrderSpecification extends IBIMdxExpression {
    public boolean setUnsignedInteger(IBIMdxUnsignedInteger value);

    public IBIMdxUnsignedInteger getUnsignedInteger();
}

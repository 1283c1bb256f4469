package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

/**
 * The name of a named set.
 */
public interface IBIMdxSetName extends IBIMdxExpression, IBIMdxIdentifier {
    public boolean setIdentifier(String value);

    public String getIdentifier();
}

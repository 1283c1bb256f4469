package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

/**
 * A cell property of the data provider, named by its identifier.
 */
public interface IBIMdxProviderSpecificCellProperty extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxCellProperty {
    public boolean setIdentifier(String value);

    public String getIdentifier();
}

package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * A named set of a WITH clause: its name and set.
 */
public interface IBIMdxSetSpecification extends IBIMdxExpression, IBIMdxSingleFormulaSpecification {
    public boolean setSetName(IBIMdxSetName value);

    public IBIMdxSetName getSetName();

    public boolean setSet(IBIMdxSet value);

    public IBIMdxSet getSet();
}

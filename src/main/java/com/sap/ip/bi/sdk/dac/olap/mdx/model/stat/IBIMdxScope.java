package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * The scope of a created formula: global or session.
 */
public interface IBIMdxScope extends IBIMdxExpression {
    public boolean setGlobal(boolean value);

    public boolean isGlobal();
}

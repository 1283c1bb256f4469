package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

/**
 * The slicer (WHERE clause) of a select statement: a set or a tuple.
 */
public interface IBIMdxSlicerSpecification extends IBIMdxExpression {
    public boolean setSet(IBIMdxSet value);

    public IBIMdxSet getSet();

    public boolean setTuple(IBIMdxTuple value);

    public IBIMdxTuple getTuple();
}

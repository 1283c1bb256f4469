/*
 * Contract for one axis of a SELECT: a set, a NON EMPTY flag, dimension properties and an axis
 * name. BIMdxSelectStatement renders a list of these.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxAxisSpecification extends IBIMdxExpression {
    public boolean setNonEmpty(boolean value);

    public boolean isNonEmpty();

    public boolean setSet(IBIMdxSet value);

    public IBIMdxSet getSet();

    public boolean setDimProps(IBIMdxDimProps value);

    public IBIMdxDimProps getDimProps();

    public boolean setAxisName(IBIMdxAxisName value);

    public IBIMdxAxisName getAxisName();
}

/*
 * Contract for dimension properties on an axis: a boolean dimension flag and a list of
 * IBIMdxProperty entries, replaceable as a whole or edited per entry.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

import java.util.List;

public interface IBIMdxDimProps extends IBIMdxExpression {
    public boolean setDimension(boolean value);

    public boolean isDimension();

    public boolean setProperty(List entries);

    public List getProperty();

    public boolean addProperty(IBIMdxProperty entry);

    public boolean removeProperty(IBIMdxProperty entry);
}

/*
 * Contract for the cube part of a statement, holding a list of cube names that can be replaced as
 * a whole or edited one entry at a time.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxCubeSpecification extends IBIMdxExpression {
    public boolean setCubeName(List entries);

    public List getCubeName();

    public boolean addCubeName(IBIMdxCubeName entry);

    public boolean removeCubeName(IBIMdxCubeName entry);
}

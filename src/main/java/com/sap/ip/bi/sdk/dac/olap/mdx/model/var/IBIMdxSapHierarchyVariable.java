/*
 * Contract for a SAP variable tied to a hierarchy: its name and the hierarchy it refers to, each
 * with a setter that returns a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyById;

public interface IBIMdxSapHierarchyVariable
       extends IBIMdxExpression,
               IBIMdxSapSingleVariableSpecification {

    public boolean setVariableName(
        String value
    );

    public String getVariableName( );

    public boolean setHierarchyById(
        IBIMdxHierarchyById value
    );

    public IBIMdxHierarchyById getHierarchyById( );

}

/*
 * Contract for a list of single variable specifications. The list can be replaced, read, added to
 * or removed from, and each mutator returns a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxSapVariableSpecification
       extends IBIMdxExpression {

    public boolean setSapSingleVariableSpecification(
        List entries
    );

    public List getSapSingleVariableSpecification( );

    public boolean addSapSingleVariableSpecification(
        IBIMdxSapSingleVariableSpecification entries
    );

    public boolean removeSapSingleVariableSpecification(
        IBIMdxSapSingleVariableSpecification entries
    );

}

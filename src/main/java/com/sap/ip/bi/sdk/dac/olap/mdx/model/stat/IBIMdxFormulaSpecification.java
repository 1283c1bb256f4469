/*
 * Contract for the WITH part of a SELECT: a list of single formula specifications, such as
 * BIMdxSetSpecification, that BIMdxSelectStatement renders after WITH.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxFormulaSpecification extends IBIMdxExpression {
    public boolean setSingleFormulaSpecification(List entries);

    public List getSingleFormulaSpecification();

    public boolean addSingleFormulaSpecification(IBIMdxSingleFormulaSpecification entry);

    public boolean removeSingleFormulaSpecification(IBIMdxSingleFormulaSpecification entry);
}

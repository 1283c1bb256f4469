/*
 * Contract for a statement that defines formulas under a scope, pairing an IBIMdxScope with an
 * IBIMdxFormulaSpecification.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxCreateFormulaStatement extends IBIMdxExpression, IBIMdxMdxStatement {
    public boolean setScope(IBIMdxScope value);

    public IBIMdxScope getScope();

    public boolean setFormulaSpecification(IBIMdxFormulaSpecification value);

    public IBIMdxFormulaSpecification getFormulaSpecification();
}

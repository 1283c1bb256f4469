/*
 * Renders one named set definition inside a formula specification by joining a set name and a set
 * expression in the form SET name AS 'set'.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public final class BIMdxSetSpecification
        implements
        IBIMdxExpression,
        IBIMdxSingleFormulaSpecification,
        IBIMdxSetSpecification {

    // ---------------------------------------------------------------
    // --- class "BIMdxSetSpecification"
    // ---------------------------------------------------------------
    public BIMdxSetSpecification() {
        setSetName(null);
        setSet(null);
    }

    /**
     * Stores both parts without checks; getExpression needs both to be non-null.
     */
    public void setParameters(IBIMdxSetName setName, IBIMdxSet set) {
        setSetName(setName);
        setSet(set);
    }

    // ---------------------------------------------------------------
    // --- association "setName (BIMdxSetSpecification)"
    // ---------------------------------------------------------------
    private IBIMdxSetName setName = null;

    public boolean setSetName(IBIMdxSetName value) {
        setName = value;
        return true;
    }

    public IBIMdxSetName getSetName() {
        return setName;
    }

    // ---------------------------------------------------------------
    // --- association "set (BIMdxSetSpecification)"
    // ---------------------------------------------------------------
    private IBIMdxSet set = null;

    public boolean setSet(IBIMdxSet value) {
        set = value;
        return true;
    }

    public IBIMdxSet getSet() {
        return set;
    }

    /**
     * Both setName and set must be non-null, or a NullPointerException is thrown. The buffer
     * returned by the set name is edited in place: "SET " goes in front, then " AS " and the set
     * text in single quotes are appended. For example, name "Top" and set "{X}" give "SET Top AS
     * '{X}'".
     */
    public StringBuffer getExpression() {
        StringBuffer expr = getSetName().getExpression();

        // Build the expression
        expr.insert(0, "SET ");
        expr.append(" AS ");
        expr.append("'");
        expr.append(getSet().getExpression());
        expr.append("'");

        return expr;
    }
}

/*
 * Holds the WHERE-clause filter of a SELECT statement, which can be given either as a set or as a
 * tuple, and renders whichever one is present.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

public final class BIMdxSlicerSpecification implements IBIMdxExpression, IBIMdxSlicerSpecification {

    // ---------------------------------------------------------------
    // --- class "BIMdxSlicerSpecification"
    // ---------------------------------------------------------------
    public BIMdxSlicerSpecification() {
        setSet(null);
        setTuple(null);
    }

    /**
     * Stores both values without checking that only one is given; getExpression decides which one
     * is used.
     */
    public void setParameters(IBIMdxSet set, IBIMdxTuple tuple) {
        setSet(set);
        setTuple(tuple);
    }

    // ---------------------------------------------------------------
    // --- association "set (BIMdxSlicerSpecification)"
    // ---------------------------------------------------------------
    private IBIMdxSet set = null;

    public boolean setSet(IBIMdxSet value) {
        set = value;
        return true;
    }

    public IBIMdxSet getSet() {
        return set;
    }

    // ---------------------------------------------------------------
    // --- association "tuple (BIMdxSlicerSpecification)"
    // ---------------------------------------------------------------
    private IBIMdxTuple tuple = null;

    public boolean setTuple(IBIMdxTuple value) {
        tuple = value;
        return true;
    }

    public IBIMdxTuple getTuple() {
        return tuple;
    }

    /**
     * The set wins when both are present, so the tuple is rendered only while the set is null. If
     * both are null, getTuple().getExpression() throws NullPointerException. The chosen buffer is
     * returned as is, without the WHERE keyword, which BIMdxSelectStatement adds.
     */
    public StringBuffer getExpression() {
        if (getSet() != null) {
            return getSet().getExpression();
        } else {
            return getTuple().getExpression();
        }
    }
}

/*
 * Models an MDX RANK call from a tuple and a set and renders it as text. setParameters or the two
 * setters fill the fields. getExpression always emits both arguments, tuple first, with no
 * optional part.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

/** 
 *  MDX Numeric Value Function element
 */
public final class BIMdxNvfRank implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfRank
{
    /**
     * Default Constructor
     */
    public BIMdxNvfRank()
    {
        // Both start null, and getExpression needs each to be set, otherwise it throws
        // NullPointerException.
        setTuple(null);
        setSet(null);
    }

    /**
     * @param tuple IBIMdxTuple
     * @param set IBIMdxSet
     */
    public void setParameters(IBIMdxTuple tuple, IBIMdxSet set)
    {
        setTuple(tuple);
        setSet(set);
    }

    /** 
    * IBIMdxNvfRank_Tuple 
    */

    private IBIMdxTuple tuple = null;

    /**
     * @param value IBIMdxTuple 
     * @return boolean
     */
    public boolean setTuple(IBIMdxTuple value)
    {
        // Stores the tuple as given and always returns true.
        tuple = value;
        return true;
    }

    /**
     * @return IBIMdxTuple 
     */
    public IBIMdxTuple getTuple()
    {
        return tuple;
    }

    /** 
    * IBIMdxNvfRank_Set 
    */

    private IBIMdxSet set = null;

    /**
     * @param value IBIMdxSet 
     * @return boolean
     */
    public boolean setSet(IBIMdxSet value)
    {
        set = value;
        return true;
    }

    /**
     * @return IBIMdxSet 
     */
    public IBIMdxSet getSet()
    {
        return set;
    }

    /*
     * from IBIMdxExpression
     */

    public StringBuffer getExpression()
    {
        // Reuses the buffer the tuple returns and wraps it: tuple t and set s give RANK(t, s).
        StringBuffer expr = getTuple().getExpression();
        expr.insert(0, "RANK(");

        expr.append(", ");
        expr.append(getSet().getExpression());

        expr.append(")");

        return expr;
    }

}

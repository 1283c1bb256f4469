/*
 * Models an MDX MIN call over a set with an optional numeric expression and renders it as text.
 * setParameters or the setters store the children. getExpression emits the set and then, when
 * present, the numeric expression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * MDX Numeric Value Function element..
 */
public final class BIMdxNvfMin implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfMin
{
    /**
     * Constructor
     */
    public BIMdxNvfMin()
    {
        // Both children start null; the set must be given a value before rendering.
        setSet(null);
        setNumericValueExpression(null);
    }

    public void setParameters(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression)
    {
        setSet(set);
        setNumericValueExpression(numericValueExpression);
    }

    /*
     * IBIMdxNvfMin_Set  
     */

    private IBIMdxSet set = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setSet(IBIMdxSet value)
    {
        // Takes any reference without checks and always returns true.
        set = value;
        return true;
    }

    /**
     * @return value
     */
    public IBIMdxSet getSet()
    {
        return set;
    }

    /*
     * IBIMdxNvfMin_NumericValueExpression  
     */

    private IBIMdxNumericValueExpression numericValueExpression = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setNumericValueExpression(IBIMdxNumericValueExpression value)
    {
        numericValueExpression = value;
        return true;
    }

    /**
     * @return value
     */
    public IBIMdxNumericValueExpression getNumericValueExpression()
    {
        return numericValueExpression;
    }

    /**
     * get the expression string for the mdx-element. 
     * 
     * @return expression 
     */
    @Override
    public StringBuffer getExpression()
    {
        // Extends the buffer returned by the set, inserting MIN( at its start; a null set throws
        // NullPointerException.
        StringBuffer expr = getSet().getExpression();
        expr.insert(0, "MIN(");
        // Set s alone renders as MIN(s); with expression m it renders as MIN(s, m).
        if (getNumericValueExpression() != null)
        {
            expr.append(", ");
            expr.append(getNumericValueExpression().getExpression());
        }
        expr.append(")");

        return expr;
    }

}

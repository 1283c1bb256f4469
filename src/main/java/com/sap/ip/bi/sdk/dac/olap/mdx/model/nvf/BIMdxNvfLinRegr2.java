/*
 * Models an MDX LINREGR2 call with a set and one or two numeric expressions and renders it as
 * text. The setters or setParameters store the children. getExpression writes them in order: the
 * set, then the first numeric expression, then the second only when it is not null.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * MDX Numeric Value Function 'LinRegr2' element.
 */
public final class BIMdxNvfLinRegr2 implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfLinRegr2
{
    /**
     * Constructor
     */
    public BIMdxNvfLinRegr2()
    {
        // All three children begin null, so the set and the first numeric expression need values
        // before getExpression runs.
        setSet(null);
        setNumericValueExpression0(null);
        setNumericValueExpression1(null);
    }

    /**
     * The order of parameters is the rendered argument order; a null last parameter drops that
     * argument.
     */
    public void setParameters(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression0, IBIMdxNumericValueExpression numericValueExpression1)
    {
        setSet(set);
        setNumericValueExpression0(numericValueExpression0);
        setNumericValueExpression1(numericValueExpression1);
    }

    /*
     * IBIMdxNvfLinRegr2_Set 
     */

    private IBIMdxSet set = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setSet(IBIMdxSet value)
    {
        // Stores the value unchecked and always returns true.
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
     * IBIMdxNvfLinRegr2_NumericValueExpression0 
     */

    private IBIMdxNumericValueExpression numericValueExpression0 = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setNumericValueExpression0(IBIMdxNumericValueExpression value)
    {
        numericValueExpression0 = value;
        return true;
    }

    /**
     * @return value
     */
    public IBIMdxNumericValueExpression getNumericValueExpression0()
    {
        return numericValueExpression0;
    }

    /*
     * IBIMdxNvfLinRegr2_NumericValueExpression1 
     */

    private IBIMdxNumericValueExpression numericValueExpression1 = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setNumericValueExpression1(IBIMdxNumericValueExpression value)
    {
        numericValueExpression1 = value;
        return true;
    }

    /**
     * @return value
     */
    public IBIMdxNumericValueExpression getNumericValueExpression1()
    {
        return numericValueExpression1;
    }

    /**
     * get the expression string for the mdx-element. 
     * 
     * @return expression 
     */
    @Override
    public StringBuffer getExpression()
    {
        // Extends the buffer produced by the set, prefixing the function name; a null set or first
        // numeric expression throws NullPointerException.
        StringBuffer expr = getSet().getExpression();
        expr.insert(0, "LINREGR2(");

        expr.append(", ");
        expr.append(getNumericValueExpression0().getExpression());

        // Set s with y alone gives LINREGR2(s, y); with x as well it gives LINREGR2(s, y, x).
        if (getNumericValueExpression1() != null)
        {
            expr.append(", ");
            expr.append(getNumericValueExpression1().getExpression());
        }
        expr.append(")");

        return expr;
    }

}

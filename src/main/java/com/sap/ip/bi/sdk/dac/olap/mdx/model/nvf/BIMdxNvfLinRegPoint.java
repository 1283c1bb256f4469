/*
 * Models an MDX LINREGPOINT call as four child expressions and renders them as text. Callers fill
 * the children through setParameters or the individual setters, then call getExpression.
 * getExpression reads the fields in argument order: the first numeric expression, the set, the
 * second numeric expression and an optional third. Children are held by reference with no checks,
 * so the rendered text reflects whatever the fields hold at call time.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * MDX Numeric Value Function 'LinRegPoint' element.
 */
public final class BIMdxNvfLinRegPoint implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfLinRegPoint
{
    /**
     * Constructor
     */
    public BIMdxNvfLinRegPoint()
    {
        // Every child starts null, so the first three must be set before getExpression is called.
        setNumericValueExpression0(null);
        setSet(null);
        setNumericValueExpression1(null);
        setNumericValueExpression2(null);
    }

    /**
     * Sets all four children at once in rendered argument order; passing null for the last one
     * makes getExpression leave out the fourth argument.
     */
    public void setParameters(IBIMdxNumericValueExpression numericValueExpression0, IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression1,
            IBIMdxNumericValueExpression numericValueExpression2)
    {
        setNumericValueExpression0(numericValueExpression0);
        setSet(set);
        setNumericValueExpression1(numericValueExpression1);
        setNumericValueExpression2(numericValueExpression2);
    }

    /*
     * IBIMdxNvfLinRegPoint_NumericValueExpression0 
     */

    private IBIMdxNumericValueExpression numericValueExpression0 = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setNumericValueExpression0(IBIMdxNumericValueExpression value)
    {
        // Stores the reference as given, null included, and always returns true.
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
     * IBIMdxNvfLinRegPoint_Set 
     */

    private IBIMdxSet set = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setSet(IBIMdxSet value)
    {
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
     * IBIMdxNvfLinRegPoint_NumericValueExpression1 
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

    /*
     * IBIMdxNvfLinRegPoint_NumericValueExpression2 
     */

    private IBIMdxNumericValueExpression numericValueExpression2 = null;

    /**
     * @param value   
     * @return true/false
     */
    public boolean setNumericValueExpression2(IBIMdxNumericValueExpression value)
    {
        numericValueExpression2 = value;
        return true;
    }

    /**
     * @return value
     */
    public IBIMdxNumericValueExpression getNumericValueExpression2()
    {
        return numericValueExpression2;
    }

    /**
     * get the expression string for the mdx-element. 
     * 
     * @return expression 
     */
    @Override
    public StringBuffer getExpression()
    {
        // Builds on the buffer returned by the first numeric child instead of a new one, inserting
        // the function name in front; a null first child throws NullPointerException here.
        StringBuffer expr = numericValueExpression0.getExpression();
        expr.insert(0, "LINREGPOINT(");

        expr.append(", ");
        expr.append(getSet().getExpression());

        expr.append(", ");
        expr.append(numericValueExpression1.getExpression());

        // Only the fourth argument is optional: children x, s, y with no fourth render as
        // LINREGPOINT(x, s, y), and adding z gives LINREGPOINT(x, s, y, z).
        if (numericValueExpression2 != null)
        {
            expr.append(", ");
            expr.append(numericValueExpression2.getExpression());
        }
        expr.append(")");

        // Returns the same buffer object the first numeric child handed back, now holding the
        // whole call.
        return expr;
    }

}

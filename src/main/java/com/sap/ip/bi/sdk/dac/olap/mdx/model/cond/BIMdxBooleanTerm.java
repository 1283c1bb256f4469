/*
 * Left-nested chain of boolean factors joined by AND. booleanTerm holds everything to the left and
 * is null for the first factor. booleanFactor is the rightmost operand, so three factors form
 * term(term(null, A), B), C.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxBooleanTerm implements IBIMdxExpression, IBIMdxSearchCondition, IBIMdxBooleanTerm {
    public BIMdxBooleanTerm() 
    {
        setBooleanTerm(null);
        setBooleanFactor(null);
    }

    public void setParameters(IBIMdxBooleanTerm booleanTerm, IBIMdxBooleanFactor booleanFactor)
    {
        setBooleanTerm(booleanTerm);
        setBooleanFactor(booleanFactor);
    }

    public boolean setBooleanTerm(IBIMdxBooleanTerm booleanTerm)
    {
        this.booleanTerm = booleanTerm;
        return true;
    }

    private IBIMdxBooleanTerm booleanTerm = null;

    public IBIMdxBooleanTerm getBooleanTerm()
    {
        return booleanTerm;
    }

    public boolean setBooleanFactor(IBIMdxBooleanFactor booleanFactor)
    {
        this.booleanFactor = booleanFactor;
        return true;
    }

    private IBIMdxBooleanFactor booleanFactor = null;

    public IBIMdxBooleanFactor getBooleanFactor()
    {
        return booleanFactor;
    }


    /**
     * The factor is always required and the term is optional. With term "A" and factor "NOT B", "
     * AND " is inserted at position 0 first and then "A" in front of it, giving "A AND NOT B".
     * Swapping the two inserts would yield " AND A" before the factor.
     */
    public StringBuffer getExpression()
    {
        StringBuffer expr = getBooleanFactor().getExpression();

        if( getBooleanTerm() != null )
        {
            expr.insert(0, " AND ");
            expr.insert(0, getBooleanTerm().getExpression());
        }

        return expr;
    }
}

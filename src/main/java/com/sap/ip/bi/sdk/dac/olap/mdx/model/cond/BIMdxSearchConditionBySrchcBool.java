/*
 * Search condition that joins a left search condition to a boolean term with OR, or with XOR when
 * the flag is set. Like BIMdxBooleanTerm it nests to the left, so "A OR B XOR C" is built as ((A
 * OR B) XOR C) without any parentheses in the output.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxSearchConditionBySrchcBool implements IBIMdxExpression, IBIMdxSearchCondition, IBIMdxSearchConditionBySrchcBool {
    public BIMdxSearchConditionBySrchcBool() 
    {
        setSearchCondition(null);
        setXor(false);
        setBooleanTerm(null);
    }

    public void setParameters(IBIMdxSearchCondition searchCondition, boolean xor, IBIMdxBooleanTerm booleanTerm)
    {
        setSearchCondition(searchCondition);
        setXor(xor);
        setBooleanTerm(booleanTerm);
    }

    public boolean setSearchCondition(IBIMdxSearchCondition searchCondition)
    {
        this.searchCondition = searchCondition;
        return true;
    }

    private IBIMdxSearchCondition searchCondition = null;

    public IBIMdxSearchCondition getSearchCondition()
    {
        return searchCondition;
    }

    public boolean setXor(boolean xor)
    {
        this.xor = xor;
        return true;
    }

    /**
     * Chooses " XOR " when true and " OR " when false; there is no other connective.
     */
    private boolean xor = false;

    public boolean isXor()
    {
        return xor;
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


    /**
     * Condition "A", xor false and term "B AND C" give "A OR B AND C". Grouping in the text comes
     * only from a BIMdxBooleanPrimaryBySrchc. Both the condition and the term must be non-null.
     */
    public StringBuffer getExpression()
    {
        return getSearchCondition().getExpression().append(new StringBuffer((isXor() ? " XOR " : " OR "))).append(getBooleanTerm().getExpression());
    }
}

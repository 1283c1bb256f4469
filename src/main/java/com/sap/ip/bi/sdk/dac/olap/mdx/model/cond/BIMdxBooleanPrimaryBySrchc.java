/*
 * Boolean primary that wraps a whole search condition in parentheses. This lets an OR or XOR
 * condition be used as one operand of NOT or AND.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxBooleanPrimaryBySrchc implements IBIMdxExpression, IBIMdxBooleanPrimary, IBIMdxBooleanPrimaryBySrchc {
    public BIMdxBooleanPrimaryBySrchc() 
    {
        setSearchCondition(null);
    }

    public void setParameters(IBIMdxSearchCondition searchCondition)
    {
        setSearchCondition(searchCondition);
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


    /**
     * A condition rendering "A OR B" becomes "(A OR B)". The condition must be set before this
     * call.
     */
    public StringBuffer getExpression() {
        return getSearchCondition().getExpression().insert(0, "(").append(")");
    }
}

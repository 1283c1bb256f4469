/*
 * Contract for joining a search condition and a boolean term with OR or XOR. The xor flag selects
 * the connective, and both operands are needed to render.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxSearchConditionBySrchcBool extends IBIMdxExpression, IBIMdxSearchCondition {

    public boolean setSearchCondition(IBIMdxSearchCondition searchCondition);

    public IBIMdxSearchCondition getSearchCondition();

    public boolean setXor(boolean xor);

    public boolean isXor();

    public boolean setBooleanTerm(IBIMdxBooleanTerm booleanTerm);

    public IBIMdxBooleanTerm getBooleanTerm();
}

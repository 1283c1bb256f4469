/*
 * Contract for a boolean primary that holds a nested search condition, rendered in parentheses.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanPrimaryBySrchc extends IBIMdxExpression, IBIMdxBooleanPrimary {

    public boolean setSearchCondition(IBIMdxSearchCondition searchCondition);

    public IBIMdxSearchCondition getSearchCondition();
}

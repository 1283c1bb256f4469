/*
 * Contract for an AND chain: an optional preceding term plus one boolean factor. It is also usable
 * as a search condition.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanTerm extends IBIMdxExpression, IBIMdxSearchCondition {

    public boolean setBooleanTerm(IBIMdxBooleanTerm booleanTerm);

    public IBIMdxBooleanTerm getBooleanTerm();

    public boolean setBooleanFactor(IBIMdxBooleanFactor booleanFactor);

    public IBIMdxBooleanFactor getBooleanFactor();
}

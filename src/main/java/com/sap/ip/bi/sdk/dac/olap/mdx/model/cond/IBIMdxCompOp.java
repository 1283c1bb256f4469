/*
 * Contract for a comparison operator held as six boolean flags, one per symbol. Each setter
 * returns a status. The implementation resolves several set flags by a fixed priority and renders
 * ">=" when none is set.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxCompOp extends IBIMdxExpression {

    public boolean setEquals(boolean equals);

    public boolean isEquals();

    public boolean setNotEquals(boolean notEquals);

    public boolean isNotEquals();

    public boolean setLessThanOperator(boolean lessThanOperator);

    public boolean isLessThanOperator();

    public boolean setGreaterThanOperator(boolean greaterThanOperator);

    public boolean isGreaterThanOperator();

    public boolean setLessThanOrEqualsOperator(boolean lessThanOrEqualsOperator);

    public boolean isLessThanOrEqualsOperator();

    public boolean setGreaterThanOrEqualsOperator(boolean greaterThanOrEqualsOperator);

    public boolean isGreaterThanOrEqualsOperator();
}

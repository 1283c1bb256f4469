/*
 * Contract for a boolean factor: a NOT flag over a boolean primary. The setters return a status
 * flag.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanFactor extends IBIMdxExpression {

    public boolean setNot(boolean not);

    public boolean isNot();

    public boolean setBooleanPrimary(IBIMdxBooleanPrimary booleanPrimary);

    public IBIMdxBooleanPrimary getBooleanPrimary();
}

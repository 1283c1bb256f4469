/*
 * Contract for defining a member property as a pair: an identifier naming the property and a value
 * expression giving its value.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public interface IBIMdxMemberPropertyDefinition extends IBIMdxExpression {
    public boolean setIdentifier(IBIMdxIdentifier value);

    public IBIMdxIdentifier getIdentifier();

    public boolean setValueExpression(IBIMdxValueExpression value);

    public IBIMdxValueExpression getValueExpression();
}

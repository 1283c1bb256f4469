/*
 * Contract for a boolean primary that tests one value expression for emptiness; its implementation
 * renders ISEMPTY(...).
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxBooleanPrimaryByIsEmptVx extends IBIMdxExpression, IBIMdxBooleanPrimary {

    public boolean setValueExpression(IBIMdxValueExpression valueExpression);

    public IBIMdxValueExpression getValueExpression();
}

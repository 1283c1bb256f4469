/*
 * Boolean primary that tests a value expression for emptiness by rendering it inside ISEMPTY( ).
 * It starts with a null expression, which must be set through setParameters or setValueExpression
 * before rendering.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxBooleanPrimaryByIsEmptVx implements IBIMdxExpression, IBIMdxBooleanPrimary, IBIMdxBooleanPrimaryByIsEmptVx {
    public BIMdxBooleanPrimaryByIsEmptVx() 
    {
        setValueExpression(null);
    }

    public void setParameters(IBIMdxValueExpression valueExpression)
    {
        setValueExpression(valueExpression);
    }

    public boolean setValueExpression(IBIMdxValueExpression valueExpression)
    {
        this.valueExpression = valueExpression;
        return true;
    }

    private IBIMdxValueExpression valueExpression = null;

    public IBIMdxValueExpression getValueExpression()
    {
        return valueExpression;
    }


    /**
     * An expression rendering "[M].[A]" becomes "ISEMPTY([M].[A])". The buffer returned by the
     * value expression is edited in place and then returned.
     */
    public StringBuffer getExpression() {
        return getValueExpression().getExpression().insert(0, "ISEMPTY(").append(")");
    }
}

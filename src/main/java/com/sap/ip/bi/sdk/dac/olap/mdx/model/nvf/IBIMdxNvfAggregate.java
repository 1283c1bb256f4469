package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * MDX Numeric Value Function element.
 */
public interface IBIMdxNvfAggregate extends IBIMdxExpression, IBIMdxNumericValueFunction
{
    /*
     * IBIMdxNvfAggregate_Set 
     */

    /**
     * @param value   
     * @return true/false
     */
    public abstract boolean setSet(IBIMdxSet value);

    /**
     * @return value
     */
    public abstract IBIMdxSet getSet();

    /*
     * IBIMdxNvfAggregate_NumericValueExpression 
     */

    /**
     * @param value   
     * @return true/false
     */
    public abstract boolean setNumericValueExpression(IBIMdxNumericValueExpression value);

    /**
     * @return value
     */
    public abstract IBIMdxNumericValueExpression getNumericValueExpression();

}

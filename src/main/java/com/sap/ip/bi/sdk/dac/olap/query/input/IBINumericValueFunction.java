package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import javax.jmi.reflect.JmiException;

/**
 * A numeric function over a set expression.
 */
public interface IBINumericValueFunction extends IBIInputReference
{
    IBISetExpression getSet() throws JmiException;

    void setSet(IBISetExpression newValue) throws JmiException;
}

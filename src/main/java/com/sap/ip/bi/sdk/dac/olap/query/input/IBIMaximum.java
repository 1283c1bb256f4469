package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The maximum of a numeric expression over a set.
 */
public interface IBIMaximum extends IBINumericValueFunction
{
    IBIInputReference getNumericExpression() throws JmiException;

    void setNumericExpression(IBIInputReference newValue) throws JmiException;
}

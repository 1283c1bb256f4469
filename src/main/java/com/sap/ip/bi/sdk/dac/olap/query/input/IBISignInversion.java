package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The negated value of an input.
 */
public interface IBISignInversion extends IBIOperation
{
    IBIInputReference getNumericExpression() throws JmiException;

    void setNumericExpression(IBIInputReference newValue) throws JmiException;
}

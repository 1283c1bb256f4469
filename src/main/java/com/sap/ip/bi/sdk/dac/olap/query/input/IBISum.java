/*
 * Declares a sum function over numbers whose single numeric expression is read and written as an
 * input reference.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * Represents a sum (numeric expression)
 *
 */

public interface IBISum
extends IBINumericValueFunction
{

    IBIInputReference getNumericExpression() throws JmiException;

    void setNumericExpression(IBIInputReference inputReference) throws JmiException;
}

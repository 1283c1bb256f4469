package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The sum of two inputs.
 */
public interface IBIAddition extends IBIOperation
{
    IBIInputReference getAddend1() throws JmiException;

    void setAddend1(IBIInputReference newValue) throws JmiException;

    IBIInputReference getAddend2() throws JmiException;

    void setAddend2(IBIInputReference newValue) throws JmiException;
}

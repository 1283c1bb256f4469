package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The difference of two inputs.
 */
public interface IBISubtraction extends IBIOperation
{
    IBIInputReference getMinuend() throws JmiException;

    void setMinuend(IBIInputReference newValue) throws JmiException;

    IBIInputReference getSubtrahend() throws JmiException;

    void setSubtrahend(IBIInputReference newValue) throws JmiException;
}

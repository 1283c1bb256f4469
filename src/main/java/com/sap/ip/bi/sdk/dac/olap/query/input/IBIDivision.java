package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The quotient of two inputs.
 */
public interface IBIDivision extends IBIOperation
{
    IBIInputReference getDividend() throws JmiException;

    void setDividend(IBIInputReference newValue) throws JmiException;

    IBIInputReference getDivisor() throws JmiException;

    void setDivisor(IBIInputReference newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The product of two inputs.
 */
public interface IBIMultiplication extends IBIOperation
{
    IBIInputReference getFactor1() throws JmiException;

    void setFactor1(IBIInputReference factor1) throws JmiException;

    IBIInputReference getFactor2() throws JmiException;

    void setFactor2(IBIInputReference factor2) throws JmiException;
}

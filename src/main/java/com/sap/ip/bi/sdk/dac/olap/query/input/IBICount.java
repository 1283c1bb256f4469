package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The number of tuples of a set, with or without empty ones.
 */
public interface IBICount extends IBINumericValueFunction
{
    boolean isIncludingEmpty() throws JmiException;

    void setIncludingEmpty(boolean newValue) throws JmiException;
}

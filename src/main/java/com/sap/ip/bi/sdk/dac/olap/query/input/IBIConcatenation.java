package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * The concatenation of a prefix and a suffix input.
 */
public interface IBIConcatenation extends IBIOperation
{
    IBIInputReference getPrefix() throws JmiException;

    void setPrefix(IBIInputReference newValue) throws JmiException;

    IBIInputReference getSuffix() throws JmiException;

    void setSuffix(IBIInputReference newValue) throws JmiException;
}

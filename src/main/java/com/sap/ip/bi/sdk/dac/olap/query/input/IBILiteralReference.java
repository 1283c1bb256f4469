package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;

/**
 * A literal constant.
 */
public interface IBILiteralReference extends IBIInputReference
{
    Object getConstant() throws JmiException;

    void setConstant(Object newValue) throws JmiException;
}

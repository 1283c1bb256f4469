package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import javax.jmi.reflect.JmiException;

/**
 * A reference to a tuple.
 */
public interface IBITupleReference extends IBIInputReference
{
    IBITuple getTuple() throws JmiException;

    void setTuple(IBITuple newValue) throws JmiException;
}

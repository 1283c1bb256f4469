package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import javax.jmi.reflect.JmiException;

/**
 * The position of a tuple in a set.
 */
public interface IBIRank extends IBINumericValueFunction
{
    IBITuple getTuple() throws JmiException;

    void setTuple(IBITuple newValue) throws JmiException;
}

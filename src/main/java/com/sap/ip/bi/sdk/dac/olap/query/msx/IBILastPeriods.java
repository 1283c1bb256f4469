package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import javax.jmi.reflect.JmiException;

/**
 * The periods up to a member, counted by an index.
 */
public interface IBILastPeriods extends IBITimeSeries
{
    IBIInputReference getIndex() throws JmiException;

    void setIndex(IBIInputReference newValue) throws JmiException;
}

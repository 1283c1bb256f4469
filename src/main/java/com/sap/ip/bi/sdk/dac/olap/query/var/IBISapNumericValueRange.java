package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import javax.jmi.reflect.JmiException;

/**
 * A range of numbers as value of a numeric variable.
 */
public interface IBISapNumericValueRange extends IBISapVariableValueRange
{
    IBIAnyDataValue getLow() throws JmiException;

    void setLow(IBIAnyDataValue newValue) throws JmiException;

    IBIAnyDataValue getHigh() throws JmiException;

    void setHigh(IBIAnyDataValue newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import javax.jmi.reflect.JmiException;

/**
 * A variable whose values are numbers.
 */
public interface IBISapNumericVariable extends IBISapVariable
{
    IBIAnyDataValue getDefaultLow() throws JmiException;

    void setDefaultLow(IBIAnyDataValue newValue) throws JmiException;

    IBIAnyDataValue getDefaultHigh() throws JmiException;

    void setDefaultHigh(IBIAnyDataValue newValue) throws JmiException;
}

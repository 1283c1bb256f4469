package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import javax.jmi.reflect.JmiException;

/**
 * A range of values of a variable: sign, option, low and high value.
 */
public interface IBISapVariableValueRange extends IBISapVariableValue
{
    IBISapRangeSignType getSign() throws JmiException;

    void setSign(IBISapRangeSignType newValue) throws JmiException;

    IBIRelationalOperatorType getOption() throws JmiException;

    void setOption(IBIRelationalOperatorType newValue) throws JmiException;
}

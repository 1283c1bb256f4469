package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import javax.jmi.reflect.JmiException;

/**
 * A filter that keeps the top or bottom members or tuples by a numeric expression.
 */
public interface IBIRankingFilter extends IBIFilter
{
    IBIRankType getRankType() throws JmiException;

    void setRankType(IBIRankType newValue) throws JmiException;

    IBILiteralReference getValue() throws JmiException;

    void setValue(IBILiteralReference newValue) throws JmiException;

    IBIInputReference getNumericExpression() throws JmiException;

    void setNumericExpression(IBIInputReference newValue) throws JmiException;
}

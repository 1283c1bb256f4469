package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import javax.jmi.reflect.JmiException;

/**
 * A filter that keeps the members or tuples for which a comparison holds.
 */
public interface IBIConditionBasedFilter extends IBIFilter
{
    IBIRelationalOperatorType getRelationalOperator() throws JmiException;

    void setRelationalOperator(IBIRelationalOperatorType newValue) throws JmiException;

    IBIInputReference getLeftExpression() throws JmiException;

    void setLeftExpression(IBIInputReference newValue) throws JmiException;

    IBIInputReference getRightExpression() throws JmiException;

    void setRightExpression(IBIInputReference newValue) throws JmiException;

    IBIInputReference getBetweenExpression() throws JmiException;

    void setBetweenExpression(IBIInputReference newValue) throws JmiException;
}

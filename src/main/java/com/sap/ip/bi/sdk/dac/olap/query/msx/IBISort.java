package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import javax.jmi.reflect.JmiException;

/**
 * A sort of members or tuples by an expression.
 */
public interface IBISort extends IBIMemberSetExpression, IBITupleSetExpression
{
    IBISortDirectionType getSortDirection() throws JmiException;

    void setSortDirection(IBISortDirectionType newValue) throws JmiException;

    boolean isBreakingHierarchy() throws JmiException;

    void setBreakingHierarchy(boolean newValue) throws JmiException;

    IBIInputReference getExpression() throws JmiException;

    void setExpression(IBIInputReference newValue) throws JmiException;
}

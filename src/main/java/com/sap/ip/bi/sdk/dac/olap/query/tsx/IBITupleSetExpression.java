package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import javax.jmi.reflect.JmiException;

/**
 * An expression that adds tuples to a tuple set, directly or within a composite expression.
 */
public interface IBITupleSetExpression extends IBISetExpression
{
    IBITupleSet getTupleSet() throws JmiException;

    IBICompositeTupleSetExpression getCompositeTupleSetExpression() throws JmiException;
}

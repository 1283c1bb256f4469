package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * A tuple set expression made of ordered tuple set expressions.
 */
public interface IBICompositeTupleSetExpression extends IBITupleSelection
{
    List getTupleSetExpression() throws JmiException;
}

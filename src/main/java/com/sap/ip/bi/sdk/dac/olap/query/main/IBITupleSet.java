package com.sap.ip.bi.sdk.dac.olap.query.main;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * The set of tuples of an axis, built from tuple set expressions.
 */
public interface IBITupleSet extends IBISet
{
    IBIAxis getAxis() throws JmiException;

    List getTupleSetExpression() throws JmiException;
}

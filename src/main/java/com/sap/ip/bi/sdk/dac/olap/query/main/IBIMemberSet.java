package com.sap.ip.bi.sdk.dac.olap.query.main;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * The set of members of one axis dimension, built from member set expressions.
 */
public interface IBIMemberSet extends IBISet
{
    IBIAxisDimension getAxisDimension() throws JmiException;

    List getMemberSetExpression() throws JmiException;
}

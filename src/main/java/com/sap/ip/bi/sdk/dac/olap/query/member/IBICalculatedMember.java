package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import javax.jmi.reflect.JmiException;

/**
 * A member calculated from a formula, on an axis dimension.
 */
public interface IBICalculatedMember extends IBIMember
{
    int getSolveOrder() throws JmiException;

    void setSolveOrder(int newValue) throws JmiException;

    IBIAxisDimension getAxisDimension() throws JmiException;

    IBIInputReference getFormula() throws JmiException;

    void setFormula(IBIInputReference newValue) throws JmiException;
}

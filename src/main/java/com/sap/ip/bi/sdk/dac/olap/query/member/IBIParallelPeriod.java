package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * The member at the same position in an earlier period of a level.
 */
public interface IBIParallelPeriod extends IBIMemberExpression
{
    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;

    IBIInputReference getOffset() throws JmiException;

    void setOffset(IBIInputReference newValue) throws JmiException;
}

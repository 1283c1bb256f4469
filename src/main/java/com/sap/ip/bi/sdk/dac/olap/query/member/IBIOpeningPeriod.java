package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * The first period of a member on a level.
 */
public interface IBIOpeningPeriod extends IBIMemberExpression
{
    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;

/**
 * An expression that yields a set of members or tuples; inactive expressions are skipped.
 */
public interface IBISetExpression extends IBIIdentifiable
{
    boolean isActive() throws JmiException;

    void setActive(boolean newValue) throws JmiException;
}

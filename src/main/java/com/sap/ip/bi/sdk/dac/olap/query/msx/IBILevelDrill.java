package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * A drill of the members of a level.
 */
public interface IBILevelDrill extends IBIDrill, IBIMemberSetExpression
{
    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;
}

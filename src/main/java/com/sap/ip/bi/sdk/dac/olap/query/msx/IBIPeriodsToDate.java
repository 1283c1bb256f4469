package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * The periods from the start of a level up to a member.
 */
public interface IBIPeriodsToDate extends IBITimeSeries
{
    IBILevelType getLevelType() throws JmiException;

    void setLevelType(IBILevelType newValue) throws JmiException;

    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;
}

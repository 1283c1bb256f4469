package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * All members of a level.
 */
public interface IBILevelMembers extends IBIMemberSelection
{
    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Dimension;

/**
 * All members of a dimension.
 */
public interface IBIDimensionMembers extends IBIMemberSelection
{
    Dimension getDimension() throws JmiException;

    void setDimension(Dimension newValue) throws JmiException;
}

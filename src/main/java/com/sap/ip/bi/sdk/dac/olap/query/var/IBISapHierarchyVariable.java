package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;

/**
 * A variable whose value is a hierarchy of a dimension.
 */
public interface IBISapHierarchyVariable extends IBISapVariable
{
    Dimension getDimension() throws JmiException;

    void setDimension(Dimension newValue) throws JmiException;

    Hierarchy getDefaultValue() throws JmiException;

    void setDefaultValue(Hierarchy newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Hierarchy;

/**
 * A hierarchy as value of a hierarchy variable.
 */
public interface IBISapHierarchyValue extends IBISapVariableValue
{
    Hierarchy getHierarchy() throws JmiException;

    void setHierarchy(Hierarchy newValue) throws JmiException;
}

package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Hierarchy;

/**
 * All members of a hierarchy.
 */
public interface IBIHierarchyMembers extends IBIMemberSelection
{
    Hierarchy getHierarchy() throws JmiException;

    void setHierarchy(Hierarchy information) throws JmiException;
}

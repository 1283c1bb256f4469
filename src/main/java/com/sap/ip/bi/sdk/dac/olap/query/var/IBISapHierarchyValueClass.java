package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBISapHierarchyValue: creates its instances, empty or with their attribute values.
 */
public interface IBISapHierarchyValueClass extends RefClass
{
    IBISapHierarchyValue createIBISapHierarchyValue() throws JmiException;

    IBISapHierarchyValue createIBISapHierarchyValue(String aName, VisibilityKind aVisibility, Hierarchy aContext) throws JmiException;
}

/*
 * Declares a typed JMI association between SAP hierarchy variables and the hierarchies serving as
 * their default value; exists, add and remove take both ends, while each getter takes one end and
 * returns a single object from the other.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Hierarchy;

public interface IBISapHierarchyVariableReferenceDefaultValue extends RefAssociation  {

    public boolean exists (IBISapHierarchyVariable sapHierarchyVariable, Hierarchy defaultValue)
    throws JmiException;

    public IBISapHierarchyVariable getSapHierarchyVariable(Hierarchy defaultValue)
    throws JmiException;

    public Hierarchy getDefaultValue(IBISapHierarchyVariable sapHierarchyVariable)
    throws JmiException;

    public boolean add(IBISapHierarchyVariable sapHierarchyVariable, Hierarchy defaultValue)
    throws JmiException;

    public boolean remove(IBISapHierarchyVariable sapHierarchyVariable, Hierarchy defaultValue)
    throws JmiException;

}

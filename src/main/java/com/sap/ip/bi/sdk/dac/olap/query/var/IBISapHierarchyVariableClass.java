package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBISapHierarchyVariable: creates its instances, empty or with their attribute values.
 */
public interface IBISapHierarchyVariableClass extends RefClass
{
    IBISapHierarchyVariable createIBISapHierarchyVariable() throws JmiException;

    IBISapHierarchyVariable createIBISapHierarchyVariable(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, String id, String label, String description, IBISapVariableSelectionType selectionType, boolean initialSupported, boolean mandatory) throws JmiException;
}

/*
 * Defines the class proxy that creates Attribute instances, either with no values or with the
 * name, visibility, scopes, changeability, multiplicity, ordering and initial value all given in
 * one call.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

public interface AttributeClass extends RefClass  {

    public org.omg.cwm.objectmodel.core.Attribute createAttribute ();
    
    public org.omg.cwm.objectmodel.core.Attribute createAttribute (String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue) throws JmiException ;
    

}

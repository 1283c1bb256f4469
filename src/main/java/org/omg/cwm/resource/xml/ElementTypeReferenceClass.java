/*
 * Declares the class proxy that creates ElementTypeReference instances, either empty or with all
 * values given at once: name, visibility, scope, changeability, multiplicity, ordering, target
 * scope, initial value and occurrence. Only the full-argument factory declares JmiException.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

public interface ElementTypeReferenceClass extends RefClass {

    public org.omg.cwm.resource.xml.ElementTypeReference createElementTypeReference();

    public org.omg.cwm.resource.xml.ElementTypeReference createElementTypeReference(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind scope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, org.omg.cwm.resource.xml.OccurrenceType occurrence) throws JmiException;

}

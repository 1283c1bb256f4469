package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * In an XML element a defined attribute is an attribute that has been given a value in 
 * the XML document, or it cannot be defined by DTD. Attributes {attributeType, elementType,
 * defaultKind, defaultValue} can be set if isDefined is false.
 */
public interface AttributeClass extends RefClass {
   /**
    * Creates an instance of this class.
    */
   public Attribute createAttribute();

   /**
    * Creates an instance of this class.
    */
   public Attribute createAttribute(String name__, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, AttributeDefault defaultKind) throws JmiException;
}

package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * In an XML element a defined attribute is an attribute that has been given a value in 
 * the XML document, or it cannot be defined by DTD. Attributes {attributeType, elementType,
 * defaultKind, defaultValue} can be set if isDefined is false.
 */
public interface Attribute extends org.omg.cwm.objectmodel.core.Attribute {
   /**
    * Gets the value of the defaultKind reference.
    * The default kind indicate whether the default value can be overridden in 
    * instances of the owning element or whether the specified value (if present) must
    * be used.
    */
   public AttributeDefault getDefaultKind() throws JmiException;

   /**
    * Sets the value of the defaultKind reference.
    * The default kind indicate whether the default value can be overridden in 
    * instances of the owning element or whether the specified value (if present) 
    * must be used.
    * 
    * @param defaultKind the new value for the defaultKind reference.
    */
   public void setDefaultKind(AttributeDefault defaultKind) throws JmiException;

   /**
    * Gets the value of the elementType reference.
    * A reference to the Element that the Attribute applies to.
    */
   public Classifier getElementType() throws JmiException;

   /**
    * Sets the value of the elementType reference.
    * A reference to the Element that the Attribute applies to.
    * 
    * @param elementType the new value for the elementType reference.
    */
   public void setElementType(Classifier elementType) throws JmiException;

}

package org.omg.cwm.resource.xml;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Content type has maximum multiplicity of one, and no attributes.
 * Content has either content {Attributes} (but not when the content type is
 * ANY or EMPTY) or is owned by or client of a choice ModelElement. 
 * A content also contains a choice ModelElement if it is not a element
 * that has comlexType definition.
 */
public interface Content extends ModelElement {
   /**
    * Gets the value of the type attribute.
    * Type of the content. It can take the values PCDATA,ELEMENT,ANY,EMPTY.
    * This is Content Type which is defined in the DTD.
    */
   public ContentType getType() throws JmiException;

   /**
    * Sets the value of the type attribute.
    * Type of the content. It can take the values PCDATA,ELEMENT,ANY,EMPTY.
    * This is Content Type which is defined in the DTD.
    * 
    * @param type the new value for the type attribute.
    */
   public void setType(ContentType type) throws JmiException;

   /**
    * Gets the value of the occurrence attribute.
    * The number of the occurrence of the contents of an element. 
    * It can take the values ?(optional), +(one or more),
    * *(zero or more) and 1(only one). 
    */
   public OccurrenceType getOccurrence() throws JmiException;

   /**
    * Sets the value of the occurrence attribute.
    * The number of the occurrence of the contents of an element. 
    * It can take the values ?(optional), +(one or more),
    * *(zero or more) and 1(only one). 
    * 
    * @param occurrence the new value for the occurrence attribute.
    */
   public void setOccurrence(OccurrenceType occurrence) throws JmiException;

   /**
    * Gets the values of the elementType reference.
    * Reference to the element that the Content applies to. It is an element of the 
    * type: Element,Model,Group.
    */
   public Collection getElementType() throws JmiException;

   /**
    * Gets the values of the ownedElementType reference.
    * Reference to the element that the Content applies to. It is an element of the 
    * type: Element,Model,Group.
    */
   public Collection getOwnedElementType() throws JmiException;

}

/*
 * Declares the JMI association between Content and ElementType. Lookups return a single Content
 * for an ElementType but a Collection of ElementTypes for a Content. exists, add and remove each
 * take a Content–ElementType pair.
 */
package org.omg.cwm.resource.xml;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public  interface ElementTypeContent
    extends RefAssociation
{



    
  public boolean exists(Content content, ElementType elementType)
    throws JmiException;
    
  public Content getContent(ElementType elementType)
    throws JmiException;
    
  public Collection getElementType(Content content)
    throws JmiException;
    
  public boolean add(Content content, ElementType elementType)
    throws JmiException;

  public boolean remove(Content content, ElementType elementType)
    throws JmiException;

}

package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface DocumentDescribes
   extends RefAssociation {
   /**
    * Tests whether a link already joins the given ModelElement and Document in this association.
    */
   boolean exists(ModelElement modelElement, Document description) throws JmiException;

   /**
    * Get the collection of Documents describing the given
    * ModelElement.
    */
   Collection getDocument(ModelElement modelElement) throws JmiException;

   /**
    * Gets the ModelElements described by the given Document.
    */
   Collection getModelElement(Document document) throws JmiException;

   /**
    * Create a link between the two elements on the association.
    */
   boolean add(ModelElement modelElement, Document description) throws JmiException;

   /**
    * Remove the link between the two elements on the association.
    */
   boolean remove(ModelElement modelElement, Document description) throws JmiException;
}

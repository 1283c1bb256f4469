package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Content type has maximum multiplicity of one, and no attributes.
 * Content has either content {Attributes} (but not when the content type is
 * ANY or EMPTY) or is owned by or client of a choice ModelElement. 
 * A content also contains a choice ModelElement if it is not a element
 * that has comlexType definition.
 */
public interface ContentClass extends RefClass {
   /**
    * Creates an instance of this class.
    */
   public Content createContent();

   /**
    * Creates an instance of this class.
    */
   public Content createContent(String name__, VisibilityKind visibility, ContentType type, OccurrenceType occurrence) throws JmiException;
}

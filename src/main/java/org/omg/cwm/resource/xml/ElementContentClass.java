package org.omg.cwm.resource.xml;

/**
 * Class proxy for 'ElementContent'.
 */
public interface ElementContentClass
  extends javax.jmi.reflect.RefClass
{

  /**
   * Creates an instance of class 'ElementContent'.
   */
               org.omg.cwm.resource.xml.ElementContent createElementContent();

  /**
   * Creates an instance of class 'ElementContent'.
   */
               org.omg.cwm.resource.xml.ElementContent createElementContent(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.xml.ContentType contentType, org.omg.cwm.resource.xml.OccurrenceType occurrence, org.omg.cwm.resource.xml.ElementOrderType order)
    throws javax.jmi.reflect.JmiException;

}

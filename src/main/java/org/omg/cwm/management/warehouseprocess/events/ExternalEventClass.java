package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for ExternalEvent instances; both create methods produce objects without a default
 * identifier.
 */
public interface ExternalEventClass extends RefClass {

  /** 
   * Creates a new instance with undefined attribute values and without a default identifier.
   * @return  a new instance with undefined attribute values and without a default identifier.
   */
  public ExternalEvent createExternalEvent();

  /** 
  * Creates a new instance with defined attribute values without a default identifier.
  * @param  name The name of the ModelElement
  * @param  visibility The visibility of the ModelElement
  * @param  description Description of the ExternalEvent.
  * @return  a new instance with defined attribute values without a default identifier.
  */
  public ExternalEvent createExternalEvent( String name, VisibilityKind visibility, String description ) throws JmiException;

}

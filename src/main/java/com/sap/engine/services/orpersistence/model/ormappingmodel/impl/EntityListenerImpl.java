/*
 * Models an entity listener by its full class name and a map from callback event to the name of
 * the method that handles it. The map starts empty and is filled only through the protected field.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.CallbackEvent;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EntityListenerImpl implements EntityListener, Serializable {
  
  protected String className = null; // full name
  // key - callback event, value - method name
  protected Map<CallbackEvent, String> callbacks = new HashMap<CallbackEvent, String>(); 

  private static final long serialVersionUID = 1L;
  
  /**
   * 
   * @param className - full name of the entity listener class
   */
  protected EntityListenerImpl(String className) {
    this.className = className;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener#getClassName()
   */
  @Override
  public String getClassName() {
    return className;
  }
  
  @Override
  public String getCallbackMethodName(CallbackEvent event) {
    // Returns null for any event that has no method registered.
    return callbacks.get(event);
  }

  public String toString() {
    StringBuilder str = new StringBuilder("[EntityListener(class=");
    // The map is printed through HashMap.toString, so entries appear in hash order rather than
    // event order.
    str.append(className).append(", callbacks =").append(callbacks).append(")]");
    return str.toString();
  }
}

package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * One callback method, given by its declaring class and its method name.
 */
public interface EntityCallback {
  /**
   * The names of the callback methods of the embeddable class are included with the names of the callback methods 
   * of the other entity listener classes in a single ordering based on the order in which they are specified in 
   * the EntityListeners annotation. All the default listener callback methods for the embeddable class appear 
   * ahead of the callback methods for the embeddable class. 
   * 
   * @return declaring class name for callback using @PostLoad annotation
   */
  public String getDeclaringClassName();
  /**
   * Method name only; the class that holds it comes from getDeclaringClassName().
   */
  public String getCallbackMethodName();
}

/*
 * Provides one shared resource accessor whose bundle name is this class's own fully qualified
 * name, resolved through Class.forName once and cached in resourceAccessorClass.
 */
package com.sap.engine.services.webservices.espbase.query.exceptions;

public class ResourceAccessor extends com.sap.localization.ResourceAccessor {
  private static ResourceAccessor instance = new ResourceAccessor();
  static Class                    resourceAccessorClass;
  private ResourceAccessor() {
    super((resourceAccessorClass == null
        ? (resourceAccessorClass = classForName("com.sap.engine.services.webservices.espbase.query.exceptions.ResourceAccessor"))
        : resourceAccessorClass).getName());
  }
  
  public static synchronized ResourceAccessor getInstance() {
    return instance;
  }  

  /**
   * A missing class is rethrown as NoClassDefFoundError, so the failure surfaces as an Error
   * instead of a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

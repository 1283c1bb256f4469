/*
 * Caches classes loaded by name through one application class loader, so repeated lookups of the
 * same name skip the loader.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.tc.logging.Location;

import java.util.concurrent.ConcurrentHashMap;

public class BusinessClasses {

  public static final Location location = Location.getLocation(BusinessClasses.class.getPackage().getName());

  private ClassLoader appLoader;
  private ConcurrentHashMap<String, Class> appClasses = new ConcurrentHashMap<String, Class>();

  /**
   * Loads the class through the application loader and caches it by name.
   * 
   * @param className
   */
  public Class getClass(String className) throws ClassNotFoundException {
    Class appClass = appClasses.get(className);

    if (appClass == null) {
      // Passing false loads the class without running static initializers. setAppLoader must be
      // called first, since a null loader makes forName use the bootstrap loader.
      appClass = Class.forName(className, false, appLoader);
      appClasses.put(className, appClass);

      if (location.bePath()) {
        location.logT(200, "P4/EJB classes' cache is active for loader " + this.appLoader
            + " and caching class " + className + ". Current cache size is " + this.appClasses.size()
            + " classes.");
      }
    }

    return appClass;
  }

  /**
   * Replacing the loader does not clear entries cached through the earlier one.
   */
  public void setAppLoader(ClassLoader appLoader) {
    this.appLoader = appLoader;
  }

}

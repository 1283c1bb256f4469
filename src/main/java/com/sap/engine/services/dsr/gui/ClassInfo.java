/*
 * Serializable record of an object's class name and of the class name of that class's loader.
 */
package com.sap.engine.services.dsr.gui;

import java.io.Serializable;

public class ClassInfo implements Serializable {

  private String name;
  private String loader;

  public ClassInfo() {}

  public ClassInfo(Object o) {
    Class c = o.getClass();
    this.name = c.getName();
    // Records the loader's class, not a particular loader instance.
    this.loader = c.getClassLoader().getClass().getName();
  }

  public ClassInfo(String name, String loader) {
    this.name = name;
    this.loader = loader;
  }

  public String getName() {
    return name;
  }

  public String getLoader() {
    return loader;
  }

}

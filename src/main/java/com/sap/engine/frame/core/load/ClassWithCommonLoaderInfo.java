/*
 * ClassInfo variant that links a class and its loader to an array of Component entries rather than
 * a single one.
 */
package com.sap.engine.frame.core.load;

public final class ClassWithCommonLoaderInfo extends ClassInfo {

  //////////////////VARS////////////////////////////////

  private Component[] components;

  ///////////////////////CONSTR//////////////////////////////

  public ClassWithCommonLoaderInfo() {}

  public ClassWithCommonLoaderInfo(String className, String loaderName, Component[] components) {
    super(className,  loaderName);
    this.components = components;
  }

  ///////////////////PUBLIC INTERF///////////////////////////

  public Component[] getComponents() {
    // Returns the stored array itself, so callers can change its entries.
    return components;
  }

  }

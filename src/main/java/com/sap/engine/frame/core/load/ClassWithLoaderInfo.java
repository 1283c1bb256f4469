/*
 * ClassInfo variant that ties a class and its loader to one Component and exposes that component's
 * fields directly.
 */
package com.sap.engine.frame.core.load;

public final class ClassWithLoaderInfo extends ClassInfo {
    static final long serialVersionUID = -2575540392015948819L;

  private Component component;

  public ClassWithLoaderInfo(){}

  public ClassWithLoaderInfo(String className, String loaderName, Component component){
    super(className, loaderName);
    this.component = component;
  }

  public Component getComponent() {
    return component;
  }

  /**
   * These shortcuts dereference component, so on an instance built with the no-argument
   * constructor they throw NullPointerException.
   */
  public String getComponentCsnComponent(){
    return component.getCsnComponent();
  }

  public String getComponentName() {
    return component.getName();
  }

  public int getComponentType() {
    return component.getType();
  }

}//class ClassWithLoaderInfo

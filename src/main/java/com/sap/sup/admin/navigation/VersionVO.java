package com.sap.sup.admin.navigation;

/** A version of a component that a navigation link is made for ("Independent" for any). */
public class VersionVO {
  private final String name;
  private final ComponentVO component;

  public VersionVO(String name, ComponentVO component) {
    this.name = name;
    this.component = component;
  }

  public String getName() {
    return name;
  }

  public ComponentVO getComponent() {
    return component;
  }
}

package com.sap.sup.admin.navigation;

/** A software component that a navigation link is made for ("Independent" for any). */
public class ComponentVO {
  private final String name;

  public ComponentVO(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

package com.sap.engine.services.security.domains;

import java.io.Serializable;

/**
 * One permission granted to a protection domain, as the protection domains list it to their
 * remote callers: the permission's class name, its target name and its actions (null for a
 * permission without actions).
 */
public class PRecord implements Serializable {

  private String className = null;
  private String name = null;
  private String actions = null;

  public PRecord(String className, String name, String actions) {
    this.className = className;
    this.name = name;
    this.actions = actions;
  }

  public String getClassName() {
    return className;
  }

  public String getName() {
    return name;
  }

  public String getActions() {
    return actions;
  }

  public String toString() {
    return className + " " + name + ((actions != null) ? " " + actions : "");
  }
}

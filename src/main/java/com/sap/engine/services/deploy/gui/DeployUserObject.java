package com.sap.engine.services.deploy.gui;

import javax.swing.Icon;

/**
 * Name, type code and icon of a node of the deploy tree; the type code picks the icon that
 * TreeRenderer shows, and toString supplies the node's text.
 */
public class DeployUserObject {

  private String name;
  private int type;
  private Icon icon;

  public DeployUserObject(String name, int type, Icon icon) {
    this.name = name;
    this.type = type;
    this.icon = icon;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String toString() {
    return name;
  }
}

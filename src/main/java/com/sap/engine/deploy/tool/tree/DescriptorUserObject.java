/*
 * Value stored as a tree node's user object, holding a name, a type code and an icon.
 */
package com.sap.engine.deploy.tool.tree;

import javax.swing.Icon;

public class DescriptorUserObject implements NodeConstants {

  protected String objectName;
  protected int objectType;
  protected Icon nodeIcon;

  public DescriptorUserObject(String name, int type) {
    super();
    objectName = name;
    objectType = type;
  }

  public void setType(int type) {
    objectType = type;
  }

  public int getType() {
    return objectType;
  }

  public void setName(String name) {
    objectName = name;
  }

  public String getName() {
    return objectName;
  }

  public Icon getIcon() {
    return nodeIcon;
  }

  public void setIcon(Icon icon) {
    nodeIcon = icon;
  }

  /**
   * DefaultMutableTreeNode's toString returns its user object's toString, so this name becomes the
   * label shown in the tree.
   */
  public String toString() {
    return objectName;
  }

}

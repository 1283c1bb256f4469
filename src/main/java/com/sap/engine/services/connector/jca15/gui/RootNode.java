/*
 * The root node of the connector tree. It has a fixed name and a shared icon, and toString returns
 * that name so the tree displays it.
 */
package com.sap.engine.services.connector.jca15.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class RootNode extends DefaultMutableTreeNode {

  /**
   * Loaded once at class initialization, from a path relative to this class's package.
   */
  public static final Icon ROOT_ICON = new ImageIcon(RootNode.class.getResource("images/root.gif"));

  private String rootName = null;
  private DefaultMutableTreeNode connectorApps =  null;


  public RootNode(String name) {
    rootName = name;
  }

  public Icon getIcon() {
    return ROOT_ICON;
  }

  public String getName() {
    return rootName;
  }

  public String toString() {
    return getName();
  }

 
}

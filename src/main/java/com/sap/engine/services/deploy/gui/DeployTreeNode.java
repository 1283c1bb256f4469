package com.sap.engine.services.deploy.gui;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A tree node that keeps its children sorted by name, ignoring case, and stores name, type and
 * icon in a DeployUserObject.
 */
public class DeployTreeNode extends DefaultMutableTreeNode {

  private String name;
  private int type;
  private Icon icon;

  private int level=0;

  /**
   * Default constructor
   */
  public DeployTreeNode() {
    super();
  }

  /**
   * @param name the node name
   * @param type the node type, also used as the initial node level
   * @param icon the node icon
   */
  public DeployTreeNode(String name,int type,Icon icon) {
    this.name = name;
    this.type = type;
    // The level starts equal to the type and can be changed apart from it through setNodeLevel.
    level = type;
    this.icon = icon;
    setUserObject(new DeployUserObject(name,type,icon));
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Icon getIcon() {
    return this.icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setNodeLevel(int level) {
    this.level = level;
  }

  public int getNodeLevel() {
    return this.level;
  }

  public Object clone() {
    // Makes a new node with no children and no parent; only the level is copied over the
    // constructor's default.
    DeployTreeNode node = new DeployTreeNode(name,type,icon);
    node.setNodeLevel(level);
    return node;
  }

  /**
   * Adds a new node as a child of this node.
   * The added nodes are sorted in case-insensitive alphabetical order.
   * @param newChild A child node which will be inserted as child of this node.
   */
  public void add(MutableTreeNode newChild) {
    int i = 0;
    // Finds the first child whose name sorts after the new one; ties go after existing equal
    // names.
    for(i=0;i<getChildCount();i++) {
      if(((DeployTreeNode)getChildAt(i)).getName().compareToIgnoreCase(((DeployTreeNode)newChild).getName())>0) break;
    }
    // When the node is already a child, insert first removes it, so every later index shifts down
    // by one.
    if(newChild != null && newChild.getParent() == this)
      i--;
    insert(newChild, i);
  }
}

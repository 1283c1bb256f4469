/*
 * Holds one tree node's display state, copied from a NodeInfo: icon, text, version, and the leaf
 * and action flags. It also tracks two client-side flags: whether the node's children have been
 * fetched, and whether an expansion is under way. toString returns the text, so the tree and the
 * renderer display it. The stored leaf flag drives both isLeaf and getAllowsChildren, taking the
 * place of DefaultMutableTreeNode's answers that depend on the children.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.services.apptracing.common.NodeInfo;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeNodeImpl extends DefaultMutableTreeNode {
  
  //--------------------------------------------------------------------------------------------------------------------
  //  private members
  //--------------------------------------------------------------------------------------------------------------------
  
  private final int nodeId;  // this id is never changed. It always corresponds to this instance.
  private Icon icon;
  /**
   * The only constructor overwrites these defaults.
   */
  private String text = "???";
  private int version = -1;
  private boolean childrenAreCached;
  private boolean isLeaf, isAllowingActions;
  private boolean isBeingExpanded;
  
  //--------------------------------------------------------------------------------------------------------------------
  //  ctor
  //--------------------------------------------------------------------------------------------------------------------
  
  TreeNodeImpl(int nodeId, NodeInfo info) {
    this.nodeId = nodeId;
    String iconName = info.getIconName();
    // If NodeInfo gives no icon name, the node has a null icon.
    icon = iconName == null ? null : IconLoader.load(iconName);
    text = info.getStringValue();
    version = info.getVersion();
    // A new node always starts with its children not yet fetched; callers mark them as fetched
    // with setChildrenAreCached.
    childrenAreCached = false;
    isLeaf = info.isLeaf();
    isAllowingActions = info.isAllowingActions();
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  //  package private API
  //--------------------------------------------------------------------------------------------------------------------
  
  int getNodeId() {
    return nodeId;
  }

  Icon getIcon() {
    return icon;
  }
  
  void setText(String text) {
    this.text = text;
  }
  
  public String toString() {
    return text;
  }
  
  int getVersion() {
    return version;
  }
  
  /**
   * The renderer shows the version in its debug text.
   */
  void setVersion(int version) {
    this.version = version;
  }
  
  void setLeaf(boolean isLeaf) {
    this.isLeaf = isLeaf;
  }
  
  /**
   * The answer comes from the stored flag, not from the child count, so a node whose children have
   * not been loaded yet can still show as expandable.
   */
  public boolean isLeaf() {
    return isLeaf;
  }
  
  boolean getChildrenAreCached() {
    return childrenAreCached;
  }

  void setChildrenAreCached(boolean childrenAreCached) {
    this.childrenAreCached = childrenAreCached;
  }
  
  boolean isBeingExpanded() {
    return isBeingExpanded;
  }
  
  /**
   * While this flag is set, the renderer draws the node in the highlight colour.
   */
  void setBeingExpanded(boolean isBeingExpanded) {
    this.isBeingExpanded = isBeingExpanded;
  }
  
  boolean isAllowingActions() {
    return isAllowingActions;
  }
  
  void setAllowingActions(boolean isAllowingActions) {
    this.isAllowingActions = isAllowingActions;
  }

  //--------------------------------------------------------------------------------------------------------------------
  //  public methods
  //--------------------------------------------------------------------------------------------------------------------
  
  public void setIcon(Icon icon) {
    this.icon = icon;
  }
  
  /**
   * Returning false for leaves makes DefaultMutableTreeNode's insert throw IllegalStateException
   * when a child is added to a leaf node.
   */
  public boolean getAllowsChildren() {
    return !isLeaf;
  }
  
}

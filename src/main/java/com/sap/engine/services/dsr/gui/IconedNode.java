/*
 * Tree node carrying its own icon, a type code and a fixed leaf flag, plus the ids or plugin data
 * needed to look up details for the class, method or handler it shows.
 */
package com.sap.engine.services.dsr.gui;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

final class IconedNode extends DefaultMutableTreeNode {

  // icons
  private final Icon icon;

  // types
  private final int type;

  // leaf indicator
  private final boolean isLeaf;

  // class ID
  private int classId;
  // method ID
  private int methodId;

  // tracing plugin info
  private TracingPluginInfo pluginInfo;
  // handler index in the plugin info
  private int handlerIndex;

  /**
   * Children are allowed, but isLeaf reports the flag given here, whether or not children exist.
   */
  public IconedNode(Object userObject, Icon icon, int type, boolean isLeaf) {
    super(userObject, true);
    this.icon = icon;
    this.type = type;
    this.isLeaf = isLeaf;
  }

  public Icon getIcon() {
    return icon;
  }

  public int getType() {
    return type;
  }

  /**
   * Zero until setClassId is called; methodId and handlerIndex likewise start at zero and
   * pluginInfo at null.
   */
  public int getClassId() {
    return classId;
  }

  public void setClassId(int classId) {
    this.classId = classId;
  }

  public boolean isLeaf() {
    return isLeaf;
  }

  public TracingPluginInfo getPluginInfo() {
    return pluginInfo;
  }

  public void setPluginInfo(TracingPluginInfo pluginInfo) {
    this.pluginInfo = pluginInfo;
  }

  public int getHandlerIndex() {
    return handlerIndex;
  }

  public void setHandlerIndex(int handlerIndex) {
    this.handlerIndex = handlerIndex;
  }

  public int getMethodId() {
    return methodId;
  }

  public void setMethodId(int methodId) {
    this.methodId = methodId;
  }

}

package com.sap.engine.services.apptracing.common;

import java.io.Serializable;

/**
 * An object of this class is sent from the server to the client as a result 
 * on an getNodeInfos(int[]) invocation. 
 * It contains the data necessary for the client to create the node itself
 * and for it to request all necessary data according this node's type and id.
 */
public final
class NodeInfo implements Serializable {

  /**
   * Use this version only for serialization.
   */
  private final static long serialVersionUID = 5011622039978921069L;


  /**
   * Sent whole to the client, so it can create a tree node without another call.
   */
  public NodeInfo(
    String stringValue, 
    String iconName, 
    boolean isLeaf, 
    int version, 
    boolean isAllowingActions) {
    this.stringValue = stringValue;
    this.iconName = iconName;
    this.isLeaf = isLeaf;
    // version is a snapshot taken when the object is built and does not change after that.
    this.version = version;
    this.isAllowingActions = isAllowingActions;
  }

  public String getStringValue() {
    return this.stringValue;
  }

  public String getIconName() {
    return this.iconName;
  }

  public boolean isLeaf() {
    return this.isLeaf;
  }

  /**
   * Returns the version of this node.
   */
  public int getVersion() {
    return this.version;
  }

  /**
   * When false, the client need not ask getActions for this node.
   */
  public boolean isAllowingActions() {
    return this.isAllowingActions;
  }

  private final String stringValue;
  private final String iconName;
  private final boolean isLeaf;
  private final int version;
  private final boolean isAllowingActions;

}

/*
 * Common base of every node in the cluster tree, built on DefaultMutableTreeNode. Each node
 * carries a display name, an optional instance prefix, a removable flag and an optional element
 * name; subclasses fix the name through the constants here and choose their own icon.
 */
package com.sap.engine.configtool.visual.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * Represents abstract tree node.
 *
 *
 */

public abstract class AbstractNode extends DefaultMutableTreeNode {

  protected static final String ROOT_NODE_NAME = "config tool";
  protected static final String CLUSTER_DATA_NODE_NAME = "cluster-data";
  /**
   * Prefix only; InstanceNode appends the instance prefix to it to form the full node name.
   */
  protected static final String INSTANCE_NODE_NAME = "instance_";
  protected static final String MANAGERS_NODE_NAME = "managers";
  protected static final String SERVICES_NODE_NAME = "services";
  protected static final String SEC_STORE_NODE_NAME = "secure store";
  protected static final String UME_CONFIG_NODE_NAME = "UME LDAP data";

  /**
   * Used both as the visible label and as the key that ClusterTree matches when it looks up or
   * removes nodes, so renaming a node changes what those lookups find.
   */
  private String name;
  /**
   * Null for nodes outside any instance, such as the root, the cluster-data node and global
   * elements.
   */
  private String instancePrefix;
  private boolean isRemovable;
  /**
   * Set only by callers; it stays null unless setElementName is called, and subclasses may
   * override the getter.
   */
  private String elementName;

  public AbstractNode(String name, String instancePrefix, boolean isRemovable) {
    this.name = name;
    this.instancePrefix = instancePrefix;
    this.isRemovable = isRemovable;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getInstancePrefix() {
    return instancePrefix;
  }

  public void setInstancePrefix(String instancePrefix) {
    this.instancePrefix = instancePrefix;
  }

  public boolean isRemovable() {
    return isRemovable;
  }

  public void setElementName(String elementName) {
    this.elementName = elementName;
  }

  public String getElementName() {
    return this.elementName;
  }


  /**
   * Each subclass supplies the icon for its node type; ElementNode returns null for element types
   * it does not know.
   */
  public abstract Icon getIcon();
}

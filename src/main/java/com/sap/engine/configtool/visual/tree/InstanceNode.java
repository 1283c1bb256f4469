/*
 * Tree node for one instance. It holds the Instance object and names itself from the instance
 * prefix.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the Instance tree node.
 *
 *
 */

public class InstanceNode extends AbstractNode {

  private Instance instance;

  public InstanceNode(Instance instance) {
    // For example, prefix "ID1" gives the node name "instance_ID1", which is the name ClusterTree
    // lookups must use; the node itself is never removable.
    super(INSTANCE_NODE_NAME+instance.getInstancePrefix(), instance.getInstancePrefix(), false);
    this.instance = instance;
  }

  public Instance getInstance() {
    return this.instance;
  }

  public Icon getIcon() {
    return ImageHolder.INSTANCE_ICON;
  }
}

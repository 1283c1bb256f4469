/*
 * Tree node that heads the cluster configuration branch, with a fixed name, no instance prefix, no
 * removal, and the cluster icon.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the ClusterData tree node.
 *
 *
 */

public class ClusterDataNode extends AbstractNode {

  public ClusterDataNode() {
    super(CLUSTER_DATA_NODE_NAME, null, false);
  }

  public Icon getIcon() {
    return ImageHolder.CLUSTER_ICON;
  }
}

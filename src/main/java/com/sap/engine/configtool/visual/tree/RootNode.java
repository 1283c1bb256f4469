/*
 * Hidden top of the cluster tree that holds all branches, using the cluster icon.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents root tree node.
 *
 *
 */

public class RootNode extends AbstractNode {

  public RootNode() {
    super(ROOT_NODE_NAME, null, false);
  }

  public Icon getIcon() {
    return ImageHolder.CLUSTER_ICON;
  }
}

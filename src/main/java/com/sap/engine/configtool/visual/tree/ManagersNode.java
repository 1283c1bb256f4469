/*
 * Grouping node placed above an element's manager nodes, with a fixed name; it takes its prefix
 * and removable flag from its element.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the Managers tree node.
 *
 *
 */


public class ManagersNode extends AbstractNode {

  public ManagersNode(String instancePrefix, boolean isRemovable) {
    super(MANAGERS_NODE_NAME, instancePrefix, isRemovable);
  }

  public Icon getIcon() {
    return ImageHolder.MANAGERS_ICON;
  }
}

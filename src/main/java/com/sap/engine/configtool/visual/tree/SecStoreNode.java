/*
 * Top-level node standing for the secure store data, with a fixed name and its own icon;
 * ClusterTree keeps it when cluster data is reloaded.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the SecureStore tree node.
 *
 *
 */

public final class SecStoreNode extends AbstractNode {

  public SecStoreNode() {
    super(SEC_STORE_NODE_NAME, null, false);
  }

  public Icon getIcon() {
    return ImageHolder.SECURE_STORE_ICON;
  }
}

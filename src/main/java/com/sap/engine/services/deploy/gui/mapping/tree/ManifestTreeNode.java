package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.lib.jar.InfoObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of the archive's manifest, shown by its file path; selecting it opens the manifest
 * panel.
 */
public class ManifestTreeNode extends DefaultMutableTreeNode {

  /**
   * Manifest entry behind the node.
   */
  private InfoObject infoObj = null;

  /**
   * @param entryName the manifest's entry name in the archive
   * @param filePath the path shown for the node
   */
  public ManifestTreeNode(String entryName, String filePath) {
    infoObj = new InfoObject(entryName, filePath);
  }

  public String toString() {
    return infoObj.getFilePath();
  }
}

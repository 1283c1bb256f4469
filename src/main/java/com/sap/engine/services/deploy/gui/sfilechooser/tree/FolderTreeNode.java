/*
 * Tree node for a folder, shown by the folder's own name and compared by absolute path.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.tree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

public class FolderTreeNode extends DefaultMutableTreeNode {
  private File path;

  public FolderTreeNode(File path) {
    this.path = path;
  }

  public String getAbsolutePath() {
    return this.path.getAbsolutePath();
  }

  public File getFile() {
    return this.path;
  }

  public String toString() {
    // Shows only the last path element, so "C:\data\logs" displays as "logs".
    return this.path.getName();
  }

  public boolean equals(Object obj) {
    if(!(obj instanceof FolderTreeNode)) return false;
    if(obj == null) return false;
    // A relative File and an absolute File naming the same folder compare equal, since both sides
    // are made absolute first.
    return this.path.getAbsolutePath().equals(((FolderTreeNode)obj).getAbsolutePath());
  }

  public int hashCode() {
    // Hashes the absolute path, consistent with equals, so equal nodes share a hash code.
    return this.path.getAbsolutePath().hashCode();
  }
}

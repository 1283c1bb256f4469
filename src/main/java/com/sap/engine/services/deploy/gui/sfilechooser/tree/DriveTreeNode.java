/*
 * Tree node that wraps a DriveObject, displays the drive's name, and treats nodes with the same
 * drive name as equal.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.tree;

import com.sap.engine.services.deploy.gui.sfilechooser.DriveObject;

import javax.swing.tree.DefaultMutableTreeNode;

public class DriveTreeNode extends DefaultMutableTreeNode {
  private DriveObject drvObj;

  public DriveTreeNode(DriveObject drvObj) {
    this.drvObj = drvObj;
  }

  //Default DriveTreeNode
  public DriveTreeNode() {
    // Used when no drive is given; the node then shows "System".
    this.drvObj = new DriveObject("System", 2);
  }

  public String toString() {
    return this.drvObj.getName();
  }

  public DriveObject getDriveObject() {
    return this.drvObj;
  }

  public boolean equals(Object obj) {
    if(obj instanceof DriveTreeNode) {
      if(obj == null) return false;
      // Two nodes without drive objects count as equal; a single missing drive object makes them
      // unequal.
      if (this.drvObj == null && ((DriveTreeNode)obj).getDriveObject() == null) return true;
      if (this.drvObj == null || ((DriveTreeNode)obj).getDriveObject() == null) return false;
      return this.drvObj.getName().equals(((DriveTreeNode)obj).getDriveObject().getName());
    }
    return false;
  }

  public int hashCode() {
    return (this.drvObj != null)?this.drvObj.hashCode(): 0;
  }
}
